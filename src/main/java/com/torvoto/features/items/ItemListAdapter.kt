/*
 * Binds each Item handed over by the base adapter's bindItem to an ItemListItem row, and reports
 * taps as item ids to one listener. Each holder gets its click listener once, when it is created,
 * and records the item's id on every bind. That way a recycled row reports the item it currently
 * shows.
 */
package com.torvoto.features.items

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.torvoto.database.staticdata.models.Item
import com.torvoto.features.shared.adapters.OrmliteCursorRecyclerViewAdapter

class ItemListAdapter : OrmliteCursorRecyclerViewAdapter<Item,ItemListAdapter.ItemViewHolder>(null) {
    /**
     * While this is null, taps do nothing; each call to setOnItemClickListener replaces the
     * previous listener.
     */
    private var listener : ((Int) -> Unit)? = null
    override fun bindItem(holder: ItemViewHolder, item: Item) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val context = parent.context
        val listItem = ItemListItem(context)
        listItem.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)

        val holder = ItemViewHolder(listItem)
        listItem.setOnClickListener {
            // holder.itemId is read when the click happens, not when the holder is created, so it
            // reflects the latest bind.
            listener?.invoke(holder.itemId)
        }

        return holder
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    class ItemViewHolder(private val itemListItem: ItemListItem) : RecyclerView.ViewHolder(itemListItem) {
        /**
         * Stays 0 until the holder is first bound.
         */
        var itemId : Int = 0
            private set

        fun bind(item : Item) {
            itemId = item.id;
            itemListItem.setItem(item)
        }
    }
}

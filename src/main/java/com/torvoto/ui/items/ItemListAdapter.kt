/*
 * Binds rows of Item records to a RecyclerView, each row shown as an ItemListItem inside a holder
 * that remembers the bound id. The click handler is attached once, when the holder is created. It
 * reads the holder's current id at tap time, so a recycled row reports the item it shows now. If
 * no listener has been set, taps do nothing.
 */
package com.torvoto.ui.items

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.torvoto.logic.models.statics.Item
import com.torvoto.ui.views.rvutils.OrmliteCursorRecyclerViewAdapter

class ItemListAdapter() : OrmliteCursorRecyclerViewAdapter<Item?>(null) {
    class ItemViewHolder(private val itemListItem: ItemListItem) : RecyclerView.ViewHolder(itemListItem) {
        /**
         * Starts at 0 until the first bind, then is replaced on every rebind of a recycled holder.
         */
        var itemId = 0
            private set

        fun bind(item: Item) {
            itemId = item.id
            itemListItem.setItem(item)
        }
    }

    private var itemClickListener: ((id: Int) -> Unit)? = null

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder?, t: Item?) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder instances.
        bindItem((viewHolder as RecyclerView.ViewHolder) as ItemViewHolder, t!!)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup?, itemViewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(viewGroup!!, itemViewType)
    }

    fun bindItem(viewHolder: ItemViewHolder, item: Item) {
        viewHolder.bind(item)
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val context = parent.context
        val itemListItem = ItemListItem(context)
        // Rows fill the list's width and take only the height their content needs.
        itemListItem.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        val holder = ItemViewHolder(itemListItem)
        itemListItem.setOnClickListener {
            itemClickListener?.invoke(holder.itemId)
        }
        return holder
    }

    /**
     * Replaces any earlier listener. Existing holders read the field at tap time, so setting it
     * after rows exist still takes effect.
     */
    fun setItemClickListener(listener: ((id: Int) -> Unit)) {
        itemClickListener = listener
    }
}

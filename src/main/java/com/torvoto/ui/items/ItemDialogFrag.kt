/*
 * Shows one item's details in a dialog, keyed by the item id that newInstance stores in the
 * arguments. onCreate sets the style and logs an analytics event with that id. Once the view
 * exists, the item is queried on an IO thread and delivered on the main thread. One subscriber
 * fills the name, gold, description and icon, and another starts the queries for items this one is
 * built from and built into. Each non-empty list fills a table, and an empty one hides its
 * section. Tapping a tile in a table opens a dialog for that item and closes this one.
 */
package com.torvoto.ui.items

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import com.torvoto.TorvoTo
import com.torvoto.R
import com.torvoto.logic.db.ItemDao
import com.torvoto.logic.models.statics.Item
import com.torvoto.logic.utils.BitmapLoader
import com.torvoto.utils.Analytics
import com.trello.rxlifecycle.components.support.RxDialogFragment
import java.text.NumberFormat
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ItemDialogFrag : RxDialogFragment() {
    val bitmapLoader = TorvoTo.instance.bitmapLoader
    val itemDao = TorvoTo.instance.itemDao
    /**
     * Number of item tiles per table row before a new row is started.
     */
    private val maxPerRow = 5

    companion object {
        /**
         * Bundle key shared by newInstance, onViewCreated and logItemView, so all three read the
         * same id.
         */
        var itemIdKey = "itemId"
            private set
        var TAG = "ItemDialogFrag"
            private set

        fun newInstance(itemId: Int): ItemDialogFrag {
            val frag = ItemDialogFrag()
            val args = Bundle()
            args.putInt(itemIdKey, itemId)
            frag.arguments = args
            return frag
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(RxDialogFragment.a, R.style.TransparentDialog);
        logItemView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.item_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The chain is cold, so each of the two subscribe calls below runs queryById again. Both
        // results are tied to the fragment lifecycle, so they stop arriving once the fragment is
        // torn down.
        val titleObservable = Observable.just(arguments.getInt(itemIdKey))
                .map { itemDao.queryById(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())

        titleObservable.subscribe {
            (view.findViewById(R.id.tvName) as TextView).text = it.name
            val formatter = NumberFormat.getInstance()
            (view.findViewById(R.id.tvGold) as TextView).text = "${formatter.format(it.totalCost)} (${formatter.format(it.cost)})"
            (view.findViewById(R.id.tvDescription) as TextView).text = Html.fromHtml(it.description)
            bitmapLoader.loadItemIcon(context, it.id)
                    .into(view.findViewById(R.id.tvIcon) as ImageView)
        }

        titleObservable.subscribe { loadLinkedItems(it) }
    }

    private fun loadLinkedItems(item: Item) {
        itemDao.observeFromItems(item)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { if (it.size > 0) showFromItems(it) else view!!.findViewById(R.id.itemFrom).visibility = View.GONE }

        itemDao.observeIntoItems(item)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { if (it.size > 0) showIntoItems(it) else view!!.findViewById(R.id.itemInto).visibility = View.GONE }
    }

    private fun showFromItems(items: List<Item>) {
        fillTable(view!!.findViewById(R.id.itemFromTable) as TableLayout, items)
    }

    private fun showIntoItems(items: List<Item>) {
        fillTable(view!!.findViewById(R.id.itemIntoTable) as TableLayout, items)
    }

    /**
     * A row is added to the table only when the next item would overflow it, and the last partial
     * row is added after the loop. For example, 12 items give rows of 5, 5 and 2.
     */
    private fun fillTable(table: TableLayout, items: List<Item>) {
        var itemsInRow = 0;
        var tableRow = TableRow(table.context)
        for (item in items) {
            if (itemsInRow == maxPerRow) {
                table.addView(tableRow)
                itemsInRow = 0
                tableRow = TableRow(table.context)
            }
            val itemButton = ItemButton(table.context, item)
            bindItemClick(itemButton, item.id)
            tableRow.addView(itemButton)
            itemsInRow++
        }
        table.addView(tableRow)
    }

    private fun bindItemClick(view: View, itemId: Int) {
        view.setOnClickListener {
            // Opens the linked item's dialog under the same tag before dismissing this one, so the
            // user moves from dialog to dialog instead of stacking them.
            ItemDialogFrag.newInstance(itemId).show(activity.supportFragmentManager, TAG);
            dismiss();
        }
    }

    private fun logItemView() {
        Analytics.instance.track(Analytics.event, hashMapOf("itemId" to arguments.getInt(itemIdKey)))
    }
}

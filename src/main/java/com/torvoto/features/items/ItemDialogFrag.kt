/*
 * Shows one item's details in a dialog, with the item chosen by the id stored in the arguments.
 * onCreate sets the style and logs an analytics event. onViewCreated loads the item from itemDao
 * on the IO scheduler and fills in the name, gold, description and icon. It then loads the items
 * this one is built from and the items it builds into, laid out as tables of ItemButtons. Tapping
 * a button opens a new dialog for that item and dismisses this one. Every stream is bound to the
 * fragment's lifecycle.
 */
package com.torvoto.features.items

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import com.torvoto.R
import com.torvoto.app.TorvoTo
import com.torvoto.database.staticdata.models.Item
import com.torvoto.utils.Analytics
import com.trello.rxlifecycle.components.support.RxDialogFragment
import java.text.NumberFormat
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ItemDialogFrag : RxDialogFragment() {
    companion object {

        val tag = "ItemDialogFrag"
        val itemIdKey = "itemId"

        fun newInstance(itemId : Int) : ItemDialogFrag {
            val f = ItemDialogFrag()

            val args = Bundle()
            args.putInt(itemIdKey,itemId)
            f.arguments = args

            return f
        }
    }

    val bitmapLoader = TorvoTo.getBitmapLoader()
    val itemDao = TorvoTo.getItemDao()

    /**
     * Number of ItemButtons placed in each table row.
     */
    private val columnCount = 5

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is created; STYLE_NO_TITLE removes
        // the title area.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialog)
        trackOverview()
    }

    private fun trackOverview() {
        val bundle = arguments!!
        // getInt returns 0 if the key is missing.
        val id = bundle.getInt(itemIdKey)
        val params : HashMap<String,Any> = hashMapOf("item_id" to id)
        Analytics.logEvent("item_overview",params)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.item_frag,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments!!
        val id = bundle.getInt(itemIdKey)
        // Observable.just is cold, so each of the two subscribe calls below runs the itemDao
        // lookup separately.
        val observable = Observable.just(id)
                .map { itemDao.getById(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle<Item>())


        observable.subscribe { result ->
            view.findViewById<TextView>(R.id.tvName).text = result.name
            val format = NumberFormat.getInstance()
            // For example, a totalCost of 3000 and a cost of 700 show as "3,000 (700)".
            view.findViewById<TextView>(R.id.tvGold).text = format.format(result.totalCost)
                    .plus(" (${format.format(result.cost)})")
            view.findViewById<TextView>(R.id.tvDescription)
                    .text = Html.fromHtml(result.description)

            bitmapLoader.getItemIcon(context, result.id)
                    .into(view.findViewById<ImageView>(R.id.tvIcon))
        }


        observable.subscribe { result ->
            loadRelatedItems(result)
        }
    }

    private fun loadRelatedItems(i : Item) {
        // Each relation is shown as a table when it has items; when its list is empty, its whole
        // section is hidden instead.
        itemDao.observeFroms(i)
               .compose(bindToLifecycle<List<Item>>() )
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe { 
                   if (it.size > 0) {
                       showFromList(it)
                   }
                   else {
                       view!!.findViewById<View>(R.id.itemFrom).visibility = View.GONE
                   }
               }

        itemDao.observeIntos(i)
                .compose(bindToLifecycle<List<Item>>() )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                        if (it.size > 0) {
                            showIntoList(it)
                        }
                        else {
                            view!!.findViewById<View>(R.id.itemInto).visibility = View.GONE
                        }
                }

    }

    private fun showFromList(items: List<Item>) {
        val view = this.view!!
        fillTable(view.findViewById<TableLayout>(R.id.itemFromTable),items)
    }

    private fun showIntoList(items: List<Item>) {

        val view = this.view!!
        fillTable(view.findViewById<TableLayout>(R.id.itemIntoTable), items)
    }

    private fun fillTable(table: TableLayout, items: List<Item>) {
        val context = table.context;
        // With 12 items and columnCount 5, the loop adds rows of 5 and 5, and the final addView
        // adds the last row of 2.
        var row = TableRow(context)
        // cost counts the buttons in the current row, not gold.
        var cost = 0
        for(item in items) {
            // Start a new row once the current one holds columnCount buttons
            if(cost == columnCount) {
                table.addView(row)
                row = TableRow(table.context)
                cost = 0
            }

            val itemButton = ItemButton(table.context, item)
            bindItemClick(itemButton,item.id)
            row.addView(itemButton)
            cost ++
        }

        table.addView(row)
    }

    private fun bindItemClick(itemButton: View, id: Int) {
        itemButton.setOnClickListener {
            // The new dialog is shown through the activity's fragment manager, and this one is
            // then dismissed, so a tap replaces the dialog instead of stacking another.
            val activity = activity as FragmentActivity
            val ft = activity.supportFragmentManager
            ItemDialogFrag.newInstance(id).show(ft, ItemDialogFrag.tag)
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

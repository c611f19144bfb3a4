/*
 * Card for one item row. It inflates item_listitem into itself when constructed and looks up the
 * name, cost and icon views on first use. setItem fills the name, the cost text and the icon for
 * one Item.
 */
package com.torvoto.features.items

import android.content.Context
import android.support.v7.widget.CardView
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.torvoto.R
import com.torvoto.app.TorvoTo
import com.torvoto.database.staticdata.models.Item

class ItemListItem(ctx: Context) : CardView(ctx, null, R.attr.greenCardViewStyle) {

    /**
     * Property initializers run before the init block below, so a direct findViewById here would
     * run before inflation; lazy defers the lookup until first access and then reuses it.
     */
    private val tvNameLazy = lazy { findViewById<TextView>(R.id.tvName) }
    private val tvGoldLazy = lazy { findViewById<TextView>(R.id.tvCost) }
    private val ivIconLazy = lazy { findViewById<ImageView>(R.id.ivIcon) }

    fun getTvName() : TextView {
        return tvNameLazy.value
    }

    fun getTvGold() : TextView {
        return tvGoldLazy.value
    }

    fun getIvIcon() : ImageView {
        return ivIconLazy.value
    }

    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.item_listitem, this, true)
    }

    fun setItem(item: Item) {
        getTvName().text = item.name

        // When cost and total cost differ, both are shown: total 3000 and cost 500 give "3000
        // (500)". Otherwise only "3000" is shown.
        if (item.cost != item.totalCost) {
            getTvGold().text = "${item.totalCost} (${item.cost})"
        }
        else {
            getTvGold().text = item.totalCost.toString()
        }

        // The icon is requested by item id from the app's bitmap loader and placed into the icon
        // view.
        TorvoTo.getBitmapLoader().getItemIcon(context, item.id).fit().into(getIvIcon())
    }
}

/*
 * A card that inflates its own layout and shows an item's name, gold cost and icon. The child
 * views are looked up lazily, on first use, which comes after the init block has inflated them;
 * setItem fills all three.
 */
package com.torvoto.ui.items

import android.content.Context
import android.support.v7.widget.CardView
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.torvoto.TorvoTo
import com.torvoto.R
import com.torvoto.logic.models.statics.Item

class ItemListItem(ctx: Context) : CardView(ctx, null, R.attr.greenCardViewStyle) {
    private val tvNameLazy = lazy { findViewById(R.id.tvName) as TextView }
    private val tvGoldLazy = lazy { findViewById(R.id.tvCost) as TextView }
    private val ivIconLazy = lazy { findViewById(R.id.ivIcon) as ImageView }

    val tvName by tvNameLazy
    val tvGold by tvGoldLazy
    val ivIcon by ivIconLazy

    init {
        LayoutInflater.from(context).inflate(R.layout.item_list_item, this, true)
    }

    fun setItem(item: Item) {
        tvName.text = item.name
        // When the item's total cost differs from its own cost, both are shown, e.g. totalCost
        // 2200 and cost 700 give "2200 (700)".
        if (item.cost != item.totalCost)
            tvGold.text = "${item.totalCost} (${item.cost})"
        else
            tvGold.text = item.totalCost.toString()

        TorvoTo.applyLocale().loadItemImage(context, item.id).fit().into(ivIcon)
    }
}

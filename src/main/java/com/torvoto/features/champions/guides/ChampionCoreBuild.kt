/*
 * Card that shows a core item build as a row of six icons: init inflates the layout and collects
 * the six image views into itemImageViews, and setItems loads each item id's icon into the view at
 * the same index.
 */
package com.torvoto.features.champions.guides

import android.content.Context
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import com.torvoto.R
import com.torvoto.app.TorvoTo

/**
 * Shows up to 6 items in row
 */
class ChampionCoreBuild(ctx: Context, attrs: AttributeSet) : CardView(ctx, attrs, R.attr.greenCardViewStyle) {

    /**
     * Index in this list equals the item's position in the build, 0 through 5, as filled by
     * initItemViews.
     */
    val itemImageViews: ArrayList<ImageView> = ArrayList()

    init {
        initItemViews()
    }

    fun initItemViews() {
        // let's add the root view
        LayoutInflater.from(context).inflate(R.layout.champion_guides_core_build, this, true)
        // now let's find the image views
        itemImageViews.add(findViewById(R.id.core_build_item1))
        itemImageViews.add(findViewById(R.id.core_build_item2))
        itemImageViews.add(findViewById(R.id.core_build_item3))
        itemImageViews.add(findViewById(R.id.core_build_item4))
        itemImageViews.add(findViewById(R.id.core_build_item5))
        itemImageViews.add(findViewById(R.id.core_build_item6))
    }

    fun setItems(itemIds: List<Int>) {
        val bitmapLoader = TorvoTo.getBitmapLoader()
        // takeWhile caps the loop at six slots: with eight ids, indices 0 to 5 are drawn and 6 and
        // 7 are ignored; with fewer ids the remaining views are left unchanged.
        itemIds.indices
                .takeWhile { index -> index <= 5 }
                .forEach { index -> bitmapLoader.getItemIcon(context, itemIds[index]).into(itemImageViews[index]) }
    }
}

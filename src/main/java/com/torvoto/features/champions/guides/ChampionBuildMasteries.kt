/*
 * Fills a card with one 64dp icon per mastery, built from a map of mastery id to points and
 * ordered by tree, then by id. setMasteries maps and sorts the entries, asks createMasteryView for
 * each icon, and adds it to masteryViewHolder, so the holder and bitmapLoader must be set before
 * it is called.
 */
package com.torvoto.features.champions.guides

import android.support.v7.widget.CardView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.solritix.Mastery
import com.torvoto.R
import com.torvoto.utils.BitmapLoader
import com.torvoto.utils.UiUtils

class ChampionBuildMasteries protected constructor(): CardView(null) {

    val masteryViewHolder: ViewGroup by notNullSingleValue()
    val bitmapLoader: BitmapLoader by notNullSingleValue()

    fun setMasteries(masteryList: HashMap<Int, Int>) {
        // Stays false only for the first sorted entry, so every icon after it gets a left margin
        // and the row starts flush.
        var first = false

        for (mast in masteryList.entries.map {
            Mastery.fromId(it.key) to it.value
        }.sortedWith(compareBy({ it.first.tree }, { it.first.id }))) {
            val view = createMasteryView(mast.first, mast.second, first)
            if (first) {
                // The cast holds because createMasteryView always sets LinearLayout.LayoutParams
                // on the view it returns.
                val params: LinearLayout.LayoutParams = view.layoutParams as LinearLayout.LayoutParams
                params.leftMargin = context.resources.getDimensionPixelSize(R.dimen.default_margin_squared)
            }
            masteryViewHolder.addView(view)
            first = true
        }
    }

    fun createMasteryView(mastery: Mastery, points: Int, showPadding: Boolean): View {
        val imgView = LayoutInflater.from(context)
                .inflate(R.layout.champion_guides_mastery_item, masteryViewHolder, false) as ImageView

        val needSize = UiUtils.dpToPx(context, 64)

        imgView.layoutParams = LinearLayout.LayoutParams(needSize, needSize)
        bitmapLoader.getMasteryIcon(mastery).fit().into(imgView)
        return imgView
    }
}

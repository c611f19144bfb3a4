/*
 * Lists runes in a card, with one inflated row per rune showing its icon, a "countx name" title
 * and its localized effects joined by commas. setRuneList turns the id-to-count map into Rune
 * pairs, sorts them by type, and adds each row built by createRuneView to runeElementHolder.
 */
package com.torvoto.features.champions.guides

import android.support.v7.widget.CardView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solritix.Rune
import com.torvoto.R
import com.torvoto.utils.BitmapLoader

class ChampionBuildRunes protected constructor() : CardView(null) {

    val runeElementHolder: ViewGroup by notNullSingleValue()
    val bitmapLoader: BitmapLoader by notNullSingleValue()

    fun setRuneList(runeList: HashMap<Int, Int>) {
        // Becomes true after the first row, so every later row gets a top margin and the first
        // does not.
        var noMargin = false
        runeList.entries.map {
            Rune.fromId(it.key) to it.value
        }.sortedBy { it.first.type }.forEach {
            val view = createRuneView(it.first, it.second, noMargin)
            runeElementHolder.addView(view)
            noMargin = true
        }
    }

    fun createRuneView(rune: Rune, count: Int, showMargin: Boolean): View {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.champion_guides_runes_element, runeElementHolder, false)

        // These fresh params replace those from the inflated layout: width fills the holder and
        // height wraps the content.
        val layParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        if (showMargin) {
            layParams.topMargin = context.resources.getDimensionPixelSize(R.dimen.default_margin_squared)
        }
        view.layoutParams = layParams

        val imgView: ImageView = view.findViewById(R.id.rune_element_image)
        val titleView: TextView = view.findViewById(R.id.rune_element_title)
        val effectView: TextView = view.findViewById(R.id.rune_element_effect)

        bitmapLoader.getRuneIcon(context, rune).fit().into(imgView)
        // For example, a count of 9 gives "9x " followed by the rune's name.
        titleView.text = String.format("%sx %s", count, rune.getName(context))
        effectView.text = rune.getLocalizedModDescriptions(context).joinToString(separator = ", ")
        return view
    }
}

/*
 * Card that shows up to two starter items and two summoner spells: init inflates the layout and
 * caches the four image views, and bindBuild loads an icon into each one.
 */
package com.torvoto.features.champions.guides

import android.content.Context
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import com.torvoto.R
import com.torvoto.app.TorvoTo

class ChampionBuildStarter(ctx: Context, attrs: AttributeSet) : CardView(ctx, attrs, R.attr.greenCardViewStyle) {

    val starterItem1: ImageView
    val starterItem2: ImageView
    val spell1: ImageView
    val spell2: ImageView


    init {
        LayoutInflater.from(context).inflate(R.layout.champion_guides_starter, this, true)
        starterItem1 = findViewById(R.id.champion_guides_starter_1)
        starterItem2 = findViewById(R.id.champion_guides_starter_2)
        spell1 = findViewById(R.id.champion_guides_spell_1)
        spell2 = findViewById(R.id.champion_guides_spell_2)
    }

    fun bindBuild(itemIds: List<Int>, spellIds: List<Int>) {
        val bitmapLoader = TorvoTo.getBitmapLoader()

        // Item slots are guarded by size checks, so with one id the second slot keeps its inflated
        // content; entries past the second are ignored.
        if (itemIds.size > 0)
            bitmapLoader.getItemIcon(context, itemIds[0]).fit().into(starterItem1)

        if (itemIds.size > 1)
            bitmapLoader.getItemIcon(context, itemIds[1]).fit().into(starterItem2)

        // Spell ids are indexed directly, so spellIds must hold at least two entries.
        bitmapLoader.getSpellIcon(context, spellIds[0]).fit().into(spell1)
        bitmapLoader.getSpellIcon(context, spellIds[1]).fit().into(spell2)
    }

}

/*
 * Supplies the Domination path's header strings, icon and rune id set to RunePathFragment, which
 * reads them during onCreateView. It also swaps in its own layout and a longer list of rune slots.
 */
package com.torvoto.features.runesreforged

import com.solritix.dominationIds
import com.torvoto.R

class DominationFragment : RunePathFragment() {
    override val tabTitle: String get() = context!!.getString(R.string.runes_tab_domination)
    override val majorName: String get() = getString(R.string.runes_tab_domination_major)
    override val minor1Name: String get() = getString(R.string.runes_tab_domination_minor1)
    override val minor2Name: String get() = getString(R.string.runes_tab_domination_minor2)
    override val iconResId: Int get() = R.drawable.domination
    override val runeIds: Set<Int> get() = dominationIds

    /**
     * Fourteen slots, with a fourth keystone and a seventh minor. bindRuneViews zips them with
     * runeIds in iteration order, so any slot past the set's size gets no rune.
     */
    override val runeViewIds: Array<Int>
        get() = arrayOf(
                R.id.rune_keystone_1, R.id.rune_keystone_2, R.id.rune_keystone_3, R.id.rune_keystone_4,
                R.id.rune_major_1, R.id.rune_major_2, R.id.rune_major_3,
                R.id.rune_minor_1, R.id.rune_minor_2, R.id.rune_minor_3, R.id.rune_minor_4,
                R.id.rune_minor_5, R.id.rune_minor_6, R.id.rune_minor_7)

    /**
     * This layout is expected to hold every id listed in runeViewIds above.
     */
    override val layoutResId: Int get() = R.layout.runes_path_frag_domination
}

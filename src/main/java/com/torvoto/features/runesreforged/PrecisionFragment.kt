/*
 * Supplies the Precision path's header strings, icon and rune id set to RunePathFragment, and
 * overrides both the layout and the slot list. tabTitle reads through context!!, so reading it
 * while detached throws.
 */
package com.torvoto.features.runesreforged

import com.solritix.precisionIds
import com.torvoto.R

class PrecisionFragment : RunePathFragment() {
    override val tabTitle: String get() = context!!.getString(R.string.runes_tab_precision)
    override val majorName: String get() = getString(R.string.runes_tab_precision_major)
    override val minor1Name: String get() = getString(R.string.runes_tab_precision_minor1)
    override val minor2Name: String get() = getString(R.string.runes_tab_precision_minor2)
    override val iconResId: Int get() = R.drawable.precision
    override val runeIds: Set<Int> get() = precisionIds

    /**
     * Thirteen slots: the default twelve plus a fourth keystone. Ids are zipped with these in
     * order, and extras on either side stay unbound.
     */
    override val runeViewIds: Array<Int>
        get() = arrayOf(
                R.id.rune_keystone_1, R.id.rune_keystone_2, R.id.rune_keystone_3, R.id.rune_keystone_4,
                R.id.rune_major_1, R.id.rune_major_2, R.id.rune_major_3,
                R.id.rune_minor_1, R.id.rune_minor_2, R.id.rune_minor_3, R.id.rune_minor_4,
                R.id.rune_minor_5, R.id.rune_minor_6)

    /**
     * This layout needs to contain the fourth keystone view listed above.
     */
    override val layoutResId: Int get() = R.layout.runes_path_frag_precision
}

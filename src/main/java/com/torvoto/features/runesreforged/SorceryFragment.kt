/*
 * Supplies the Sorcery path's header strings, icon and rune id set to RunePathFragment, and keeps
 * the default twelve rune slots and layout. tabTitle reads through context!!, so it throws when
 * detached.
 */
package com.torvoto.features.runesreforged

import com.solritix.sorceryIds
import com.torvoto.R

class SorceryFragment : RunePathFragment() {
    override val tabTitle: String get() = context!!.getString(R.string.runes_tab_sorcery)
    override val majorName: String get() = getString(R.string.runes_tab_sorcery_major)
    override val minor1Name: String get() = getString(R.string.runes_tab_sorcery_minor1)
    override val minor2Name: String get() = getString(R.string.runes_tab_sorcery_minor2)
    override val iconResId: Int get() = R.drawable.sorcery
    override val runeIds: Set<Int> get() = sorceryIds
}

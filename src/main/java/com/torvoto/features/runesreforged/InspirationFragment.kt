/*
 * Supplies the Inspiration path's header strings, icon and rune id set to RunePathFragment, and
 * keeps the base class's twelve rune slots and default layout. tabTitle goes through context!!, so
 * it throws once the fragment is detached.
 */
package com.torvoto.features.runesreforged

import com.solritix.inspirationIds
import com.torvoto.R

class InspirationFragment : RunePathFragment() {
    override val tabTitle: String get() = context!!.getString(R.string.runes_tab_inspiration)
    override val majorName: String get() = getString(R.string.runes_tab_inspiration_major)
    override val minor1Name: String get() = getString(R.string.runes_tab_inspiration_minor1)
    override val minor2Name: String get() = getString(R.string.runes_tab_inspiration_minor2)
    override val iconResId: Int get() = R.drawable.inspiration
    override val runeIds: Set<Int> get() = inspirationIds
}

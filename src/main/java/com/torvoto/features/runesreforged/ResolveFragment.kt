/*
 * Supplies the Resolve path's header strings, icon and rune id set to RunePathFragment, and keeps
 * the default twelve rune slots and layout. tabTitle goes through context!!, so it throws when
 * detached.
 */
package com.torvoto.features.runesreforged

import com.solritix.resolveIds
import com.torvoto.R

class ResolveFragment : RunePathFragment() {
    override val tabTitle: String get() = context!!.getString(R.string.runes_tab_resolve)
    override val majorName: String get() = getString(R.string.runes_tab_resolve_major)
    override val minor1Name: String get() = getString(R.string.runes_tab_resolve_minor1)
    override val minor2Name: String get() = getString(R.string.runes_tab_resolve_minor2)
    override val iconResId: Int get() = R.drawable.resolve
    override val runeIds: Set<Int> get() = resolveIds
}

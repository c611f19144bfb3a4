/*
 * Tab bar that inflates its tabs from a layout, labels four of them and turns tab taps into
 * NavigationEvent callbacks on listener. Both constructors run the same setup. Position 0 sends
 * FAVOURITES, 1 CHAMPIONS, 2 ITEMS and 3 RUNES, and reselecting a tab sends its event again.
 */
package com.torvoto.features.menu.navigation

import android.content.Context
import android.support.design.widget.TabLayout
import android.util.AttributeSet
import android.view.LayoutInflater

import com.torvoto.R

class NavigationTabLayout : TabLayout , TabLayout.OnTabSelectedListener {

    /**
     * While null, taps are dropped silently because of the safe calls in onTabSelected.
     */
    var listener: NavigationListener? = null

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        LayoutInflater.from(context).inflate(R.layout.navigation_tab_layout, this, true)
        // The safe calls skip labels for tabs the inflated layout does not provide.
        getTabAt(0)?.text = context.getString(R.string.main_menu_search_summoner)
        getTabAt(1)?.text = context.getString(R.string.main_menu_champions)
        getTabAt(2)?.text = context.getString(R.string.main_menu_items)
        getTabAt(3)?.text = context.getString(R.string.main_menu_runes)

        tabMode = MODE_FIXED
        // A transparent colour hides the selected-tab underline.
        setSelectedTabIndicatorColor(resources.getColor(android.R.color.transparent))

        // The view registers itself, so the overrides below receive all tab events.
        setOnTabSelectedListener(this)
    }

    constructor(ctx: Context) : super(ctx) {
        LayoutInflater.from(context).inflate(R.layout.navigation_tab_layout, this, true)
        getTabAt(0)?.text = context.getString(R.string.main_menu_search_summoner)
        getTabAt(1)?.text = context.getString(R.string.main_menu_champions)
        getTabAt(2)?.text = context.getString(R.string.main_menu_items)
        getTabAt(3)?.text = context.getString(R.string.main_menu_runes)

        tabMode = MODE_FIXED
        setSelectedTabIndicatorColor(resources.getColor(android.R.color.transparent))

        setOnTabSelectedListener(this)
    }


    override fun onTabReselected(tab: Tab) {
        // Tapping the current tab navigates again instead of doing nothing.
        onTabSelected(tab)
    }

    override fun onTabUnselected(tab: Tab?) {
    }

    override fun onTabSelected(tab: Tab) {
        // Positions other than 0 to 3 send nothing, and this method never sends MAINMENU or
        // GAMEASSISTANT.
        when (tab.position) {
            0 -> listener?.onNavigate(NavigationEvent.FAVOURITES)
            1 -> listener?.onNavigate(NavigationEvent.CHAMPIONS)
            2 -> listener?.onNavigate(NavigationEvent.ITEMS)
            3 -> listener?.onNavigate(NavigationEvent.RUNES)
        }
    }
}

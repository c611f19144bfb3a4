/*
 * Hosts the rune list screen and turns menu and search input into adapter filter changes. The
 * options menu provides a SearchView, whose submitted text goes to the adapter's filter. It also
 * provides type and tier items, which set filterType or tier on the adapter, and each of these
 * re-runs the filter. A tier choice also swaps the icon of the tier menu item. The lazily built
 * adapter is attached to the list in onStart.
 */
package com.torvoto.features.runes

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.MenuItemCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.SearchView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.solritix.Rune
import com.torvoto.R
import com.torvoto.features.shared.views.RecyclerListView
import com.torvoto.utils.Analytics

class RuneListFragment : Fragment(), SearchView.OnQueryTextListener {

    /**
     * Built once per fragment instance, using the context that is available at first use.
     */
    val adapter by lazy { RuneAdapter(context) }
    /**
     * Stays null until the options menu is created, and until then the tier icon change is
     * skipped.
     */
    private var tierMenuItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
        Analytics.trackScreen("rune_list")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.rune_list_frag, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = activity as AppCompatActivity
        val supportActionBar = activity.supportActionBar
        supportActionBar?.run {
            title = getString(R.string.main_menu_runes)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        // Both menu and inflater are forced non-null, so a null argument throws.
        inflater!!.inflate(R.menu.rune_list_menu, menu)

        val menuItem = menu!!.findItem(R.id.rune_menu_search)
        val sv = MenuItemCompat.getActionView(menuItem) as SearchView
        sv.setOnQueryTextListener(this)

        tierMenuItem = menu.findItem(R.id.rune_tierfilter_group)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Type items and tier items each go to their own handler, and any other item falls
            // through to the default handling.
            R.id.rune_filter_all, R.id.rune_filter_glyphs,
            R.id.rune_filter_marks, R.id.rune_filter_quints, R.id.rune_filter_seals -> {
                return onRuneFilterSelected(item)
            }
            R.id.rune_tierfilter_all,
            R.id.rune_tierfilter_tier1,
            R.id.rune_tierfilter_tier2,
            R.id.rune_tierfilter_tier3 -> {
                return onTierFilterSelected(item)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun onRuneFilterSelected(item: MenuItem): Boolean {
        // The all item maps to null, which the filter treats as no type restriction.
        val runeType = when (item.itemId) {
            R.id.rune_filter_glyphs -> Rune.RuneType.BLUE
            R.id.rune_filter_marks -> Rune.RuneType.RED
            R.id.rune_filter_seals -> Rune.RuneType.YELLOW
            R.id.rune_filter_quints -> Rune.RuneType.BLACK
            else -> null
        }

        adapter.filterType = runeType
        item.isChecked = true
        return true
    }

    private fun onTierFilterSelected(item: MenuItem): Boolean {
        // 0 means all tiers; also the index into the tier icon array
        val tier = when(item.itemId) {
            R.id.rune_tierfilter_tier1 -> 1
            R.id.rune_tierfilter_tier2 -> 2
            R.id.rune_tierfilter_tier3 -> 3
            else -> 0
        }

        adapter.tier = tier
        item.isChecked = true

        // For example, tier 2 reads the drawable at index 2. The drawable is fetched before
        // recycle, because the TypedArray must not be used after it.
        val res = resources.obtainTypedArray(R.array.rune_tier_filter_icon)
        val drawable = res.getDrawable(tier)
        res.recycle()

        tierMenuItem?.icon = drawable

        return true
    }

    override fun onStart() {
        super.onStart()

        // Attached in onStart, so the view must already exist by then or view!! throws.
        val runeListView = view!!.findViewById<RecyclerListView>(R.id.listView)
        // Runs on every start, so the list is bound to the same adapter again when the fragment
        // returns.
        runeListView.setAdapter(adapter)
    }

    override fun onQueryTextSubmit(search: String): Boolean {
        val filter = adapter.filter
        // The list filters only on submit. The work runs in the background, and the list updates
        // when the results are published.
        filter.filter(search)

        return true
    }

    override fun onQueryTextChange(search: String): Boolean {
        // Returning false leaves text changes to the SearchView's default handling, so typing
        // alone does not filter the list.
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

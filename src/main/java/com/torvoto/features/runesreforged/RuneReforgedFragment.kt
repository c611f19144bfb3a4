/*
 * Hosts the five rune path tabs and shows a detail bottom sheet for whichever rune a child
 * fragment selects. onActivityCreated sets the action bar title, attaches RunesPager to the view
 * pager and labels each tab. Child fragments publish selections into selectionSubject, which
 * onResume subscribes to while the fragment is resumed. bottomSheet holds the one open sheet, so a
 * new selection replaces it.
 */
package com.torvoto.features.runesreforged

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.kennyc.bottomsheet.BottomSheet
import com.solritix.RuneReforged
import com.torvoto.R
import com.torvoto.features.shared.showRuneBottomSheet
import com.torvoto.utils.Analytics
import com.trello.rxlifecycle.components.support.RxFragment
import kotlinx.android.synthetic.main.runes_reforged_tabbed_frag.*
import rx.subjects.BehaviorSubject

class RuneReforgedFragment : RxFragment() {
    /**
     * BehaviorSubject replays the last selection to each new subscriber; onResume skips that
     * replayed value, so only new selections show a sheet.
     */
    val selectionSubject = BehaviorSubject.create<RuneReforged>()
    /**
     * The sheet currently shown, or null before the first selection.
     */
    var bottomSheet: BottomSheet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.trackScreen("rune_list")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.runes_reforged_tabbed_frag, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        with(activity as AppCompatActivity) {
            supportActionBar?.apply {
                title = this@RuneReforgedFragment.getString(R.string.main_menu_runes)
            }
        }

        // childFragmentManager makes this fragment the parentFragment of each path page, and
        // selectRune depends on that.
        val pagerAdapter = RunesPager(childFragmentManager)
        viewPager.apply {
            adapter = pagerAdapter
            pageMargin = this@RuneReforgedFragment.resources.getDimensionPixelSize(R.dimen.default_margin_doubled)
        }

        tabLayout.apply {
            setupWithViewPager(viewPager)
            // 0..4 matches the five pages from getCount. setupWithViewPager creates the tabs, and
            // this loop then gives them icons and titles.
            for (i in 0..4) {
                getTabAt(i)?.apply {
                    setIcon(pagerAdapter.getTabIconRes(i))
                    setText(pagerAdapter.getTabTitleRes(i))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // bindToLifecycle ends a subscription made in onResume at onPause, so each resume leaves
        // exactly one live subscriber.
        selectionSubject
                .skip(if (selectionSubject.hasValue()) 1 else 0)
                .compose(bindToLifecycle())
                .subscribe {
                    // Close the sheet of an earlier selection before showing the new one
                    bottomSheet?.dismiss()
                    // context!! and view!! throw if this runs without an attached fragment and
                    // view; the lifecycle binding keeps it to the resumed span.
                    bottomSheet = showRuneBottomSheet(context!!, view!!, it)
                }
    }

    inner class RunesPager(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int = 5

        /**
         * This position order sets the tab order, and getTabIconRes and getTabTitleRes use the
         * same positions, so all three must change together. Any position above 3 falls to
         * Inspiration.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> PrecisionFragment()
                1 -> DominationFragment()
                2 -> SorceryFragment()
                3 -> ResolveFragment()
                else -> InspirationFragment()
            }
        }

        fun getTabIconRes(position: Int): Int = when (position) {
            0 -> R.drawable.precision
            1 -> R.drawable.domination
            2 -> R.drawable.sorcery
            3 -> R.drawable.resolve
            else -> R.drawable.inspiration
        }

        fun getTabTitleRes(position: Int): Int = when (position) {
            0 -> R.string.runes_tab_precision
            1 -> R.string.runes_tab_domination
            2 -> R.string.runes_tab_sorcery
            3 -> R.string.runes_tab_resolve
            else -> R.string.runes_tab_inspiration
        }
    }
}

/*
 * Hosts three tabbed mastery pages and shows a bottom sheet for whichever mastery a page reports.
 * Child pages push selections into selectionSubject, and onStart subscribes for the visible part
 * of the lifecycle. Each emission replaces any open sheet with one built from the mastery's icon,
 * points and last description. onDestroyView dismisses the sheet so it does not outlive the view.
 */
package com.torvoto.features.masteries

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.kennyc.bottomsheet.BottomSheet
import com.solritix.Mastery
import com.torvoto.R
import com.torvoto.app.TorvoTo
import com.trello.rxlifecycle.components.support.RxFragment
import rx.subjects.BehaviorSubject

class MasteryFragment : RxFragment() {


    /**
     * A BehaviorSubject replays the last selection; onStart skips that replayed value so a new
     * subscription does not reopen the sheet for it.
     */
    val selectionSubject = BehaviorSubject.create<Mastery>()
    /**
     * Holds the one sheet on screen; showBottomSheet dismisses it before making a new one, and
     * onDestroyView dismisses and clears it.
     */
    var bottomSheet: BottomSheet? = null

    /**
     * Inner so that getPageTitle can call the outer fragment's getString; positions 0 and 1 are
     * ferocity and cunning, and any other position falls through to resolve.
     */
    inner class MasteryPagePager(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> FerocityFragment()
                1 -> CunningFragment()
                else -> ResolveFragment()
            }
        }

        override fun getCount(): Int {
            // Must stay in step with the when branches in getItem and getPageTitle, which send
            // every position from 2 upward to resolve.
            return 3
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> getString(R.string.mastery_tab_ferocity)
                1 -> getString(R.string.mastery_tab_cunning)
                else -> getString(R.string.mastery_tab_resolve)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                     savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.runes_reforged_tabbed_frag, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.main_menu_masteries)

        val viewPager = view!!.findViewById<ViewPager>(R.id.viewPager)

        // The child fragment manager makes this fragment each page's parentFragment, which
        // MasteryPageFragment.selectMastery casts back to MasteryFragment.
        viewPager.adapter = MasteryPagePager(childFragmentManager)
        viewPager.pageMargin = resources.getDimensionPixelSize(R.dimen.default_margin_doubled)

        val tabLayout = view!!.findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun onStart() {
        super.onStart()
        // bindToLifecycle ends this subscription at the matching onStop, so each start adds
        // exactly one live subscriber and no sheets are shown twice.
        selectionSubject
                .skip(if (selectionSubject.hasValue()) 1 else 0)
                .compose(bindToLifecycle<Mastery>())
                .subscribe { mastery ->
                    showBottomSheet(mastery)
                }
    }

    /**
     * The sheet is dismissed before super so that no dialog stays attached once the view is gone.
     */
    override fun onDestroyView() {
        bottomSheet?.dismiss()
        bottomSheet = null
        super.onDestroyView()
    }

    private fun showBottomSheet(mastery: Mastery) {
        bottomSheet?.dismiss()

        // Passing the fragment's root as parent gives the sheet layout proper layout params, while
        // attachToRoot false keeps it out of that root.
        val view = LayoutInflater.from(context).inflate(R.layout.runes_bottom_sheet, this.view as ViewGroup, false)

        // Fills the sheet's icon, title and text; the text uses the last entry of
        // descriptionResourceIds, and last() throws if that list is empty.
        TorvoTo.imageLoader()
                .load(mastery)
                .into(view.findViewById<ImageView>(R.id.sheet_icon))

        (view.findViewById<TextView>(R.id.sheet_title)).text = mastery.points
        (view.findViewById<TextView>(R.id.sheet_text)).setText(
                mastery.descriptionResourceIds.last())

        bottomSheet = BottomSheet.Builder(activity, R.style.BottomSheetStyle)
                .setView(view)
                .create()
        bottomSheet!!.show()
    }
}

/*
 * Base class for the mastery pages. After the activity is created, it makes the page's ImageViews
 * click targets. A tapped image's resource entry name is mapped to a mastery id, and that mastery
 * is pushed into the parent MasteryFragment's selectionSubject.
 */
package com.torvoto.features.masteries

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.solritix.Mastery
import com.trello.rxlifecycle.components.support.RxFragment

abstract class MasteryPageFragment : RxFragment(), View.OnClickListener {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupImageClickListeners()
    }

    fun selectMastery(mastery: Mastery) {
        // The cast throws unless the page is hosted in MasteryFragment's child fragment manager.
        val fragment = parentFragment
        (fragment as MasteryFragment).selectionSubject.onNext(mastery)
    }

    fun setupImageClickListeners() {
        val view = this.view as ViewGroup
        // Only grandchildren are wired: an ImageView sitting directly under the root, or nested
        // deeper than two levels, gets no listener.
        for (i in 0..view.childCount - 1) {
            val view2 = view.getChildAt(i)
            if (view2 is ViewGroup) {
                for (j in 0..view2.childCount - 1) {
                    val view3 = view2.getChildAt(j)
                    if (view3 is ImageView) view3.setOnClickListener(this)
                }
            }
        }
    }

    override fun onClick(view: View) {
        // For an entry such as icon_6111, split gives [icon, 6111] and the id is 6111; a last part
        // that is not a number makes toInt throw.
        val entry = resources.getResourceEntryName(view.id)
        // The mastery id is the last underscore-separated part of the view's resource name
        val masteryId = entry.split("_").last().toInt()
        selectMastery(Mastery.findById(masteryId))
    }
}

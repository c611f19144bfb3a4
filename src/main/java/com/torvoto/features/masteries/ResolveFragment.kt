/*
 * Shows the resolve mastery page by inflating its layout, while the base class makes its icons
 * report the mastery that was tapped to the parent MasteryFragment.
 */
package com.torvoto.features.masteries

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torvoto.R

class ResolveFragment : MasteryPageFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The cast throws at once if the layout root is not a ViewGroup, which the base class's
        // setupImageClickListeners also needs.
        return inflater.inflate(R.layout.mastery_resolve_frag, container, false) as ViewGroup
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

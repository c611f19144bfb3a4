/*
 * Makes an AppBarLayout's fling handling depend on a nested RecyclerView's position. On an upward
 * fling (negative velocityY), c is applied to the list's first child and the result decides the
 * consumed flag passed to the base behaviour. Every other fling passes through unchanged.
 */
package com.torvoto.ui.views.rvutils

import android.content.Context
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View

class AppBarLayoutFlingBehaviour : AppBarLayout.Behavior {

    constructor() : super() {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    /**
     * With 3, a value of 4 or more marks the fling consumed, and 0 through 3 does not.
     */
    private val positionThreshold = 3

    override fun onNestedFling(coordinatorLayout: CoordinatorLayout?, child: AppBarLayout?, target: View?, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        var consumed = consumed
        // On an upward fling, the fling only counts as consumed once the list is scrolled past the threshold
        if (target is RecyclerView && velocityY < 0) {
            val firstChild = target.getChildAt(0)
            val childAdapterPosition = target.c(firstChild)
            consumed = childAdapterPosition > positionThreshold
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed)
    }

}

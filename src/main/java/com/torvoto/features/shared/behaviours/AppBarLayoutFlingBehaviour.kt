package com.torvoto.features.shared.behaviours

import android.content.Context
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View

/**
 * [AppBarLayout.Behavior] that adjusts upward flings coming from a [RecyclerView].
 *
 * For such flings, the fling is reported as consumed only when the first visible child of the
 * list is more than [flingThreshold] items deep.
 */
class AppBarLayoutFlingBehaviour : AppBarLayout.Behavior {

    /**
     * Number of list positions below which an upward fling is not treated as consumed.
     */
    private val flingThreshold = 3

    constructor() : super()

    constructor(context: Context, set: AttributeSet?) : super(context, set)

    override fun onNestedFling(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        var consumedVar = consumed
        // Only upward flings from a RecyclerView are adjusted; negative velocityY means scrolling
        // toward the top.
        if (target is RecyclerView && velocityY < 0) {
            val rv = target as RecyclerView?
            val firstPosition = rv!!.getChildAdapterPosition(rv.getChildAt(0))
            // Near the top of the list, the fling is reported as not consumed. For example, first
            // position 2 gives false and position 5 gives true.
            consumedVar = firstPosition > flingThreshold
        }

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumedVar)
    }
}

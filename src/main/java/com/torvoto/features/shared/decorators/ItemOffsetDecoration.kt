package com.torvoto.features.shared.decorators

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Decorator to attach padding values to a [RecyclerView]
 *
 * @param spacing   Number of pixels to be used as padding for the recycler view items.
 */
class ItemOffsetDecoration(
        /**
         * Space to be added on every side of the items in a [RecyclerView]
         */
        private val spacing: Int)
    : RecyclerView.ItemDecoration() {

    /**
     * See [RecyclerView.ItemDecoration.getItemOffsets]
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The values from super are overwritten on the next line.
        super.getItemOffsets(outRect, view, parent, state)
        // All four sides get the same spacing, so adjacent items end up 2 × spacing apart, for
        // example 8 px spacing gives a 16 px gap.
        outRect.set(spacing, spacing, spacing, spacing)
    }
}

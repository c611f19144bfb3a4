package com.torvoto.features.shared.decorators

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Decorator to attach divider padding values to a [RecyclerView]
 *
 * @param dividerHeight    Number of pixels to be used as padding for the recycler view items.
 */
class VerticalDividerItemDecorator(
        /**
         * Space to be added between items in a [RecyclerView]
         */
        private val dividerHeight: Int)
    : RecyclerView.ItemDecoration() {

    /**
     * See [RecyclerView.ItemDecoration.getItemOffsets]
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // The first adapter position gets no top offset, so the divider only appears between items
        // and never above the list.
        val topHeight = if (parent.getChildAdapterPosition(view) == 0) 0 else dividerHeight
        // Left, right and bottom keep the values set by super; only the top is replaced.
        outRect.set(outRect.left, topHeight, outRect.right, outRect.bottom)
    }
}

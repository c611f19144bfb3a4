/*
 * Puts dividerHeight of space above each item for which c returns a nonzero value. The left, right
 * and bottom offsets keep what the base call set.
 */
package com.torvoto.ui.views.rvutils

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class VerticalDividerItemDecorator(private val dividerHeight: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View?, parent: RecyclerView, state: RecyclerView.State?) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.set(outRect.left, if (parent.c(view) == 0) 0 else this.dividerHeight, outRect.right, outRect.bottom)
    }

}

/*
 * Flow layout: onMeasure walks the visible children left to right, wrapping to a new row when the
 * next child would pass the width. It records the row height in a field that onLayout reuses to
 * place the children on the same rows, so onLayout depends on a prior measure pass.
 */
package com.torvoto.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layout that wraps its child views onto a new row when they don't fit the available width.
 */
public class PredicateLayout extends ViewGroup {
    private int rowHeight;

    public PredicateLayout(Context context) {
        super(context);
    }

    @SuppressLint("Assert")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        assert (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED);
        final int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        final int count = getChildCount();

        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();

        int childHeightMeasureSpec;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        } else {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        // In onMeasure, rowHeight is a running maximum over all visible children and is not reset
        // per row, so onLayout spaces every row by the tallest child's height plus 2.
        rowHeight = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), childHeightMeasureSpec);
                int childw = child.getMeasuredWidth();
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + 2);

                // With zero padding, width 100 and three children each 40 wide and 20 high: xPos
                // goes 0, 42, then 84 + 40 > 100 wraps the third child to x 0, y 22, giving two
                // rows and a content height of 44.
                if (xPos + childw > width) {
                    xPos = getPaddingLeft();
                    yPos += rowHeight;
                }

                xPos += childw + 2;
            }
        }
        // Height is the content height (44 above) when unspecified, the smaller of content and
        // available height under AT_MOST, and the full available height under EXACTLY.
        this.setMeasuredDimension(width, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? yPos + rowHeight : MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST && yPos + rowHeight < height ? yPos + rowHeight : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;
        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final int childw = child.getMeasuredWidth();
                final int childh = child.getMeasuredHeight();
                if (xPos + childw > width) {
                    xPos = getPaddingLeft();
                    yPos += rowHeight;
                }
                child.layout(xPos, yPos, xPos + childw, yPos + childh);
                xPos += childw + 2;

            }
        }
    }
}

/*
 * Flow layout: onMeasure walks the visible children left to right and wraps to a new row whenever
 * the next child would pass the available width. onLayout repeats the same walk to place them.
 * onMeasure computes lineHeight and onLayout reuses it, so layout depends on a measure pass having
 * run first. Children are 2 pixels apart, and 2 pixels are added to each row's height.
 */
package com.torvoto.features.shared.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layout that places its children in rows, starting a new row
 * whenever the next child does not fit in the current one.
 */
public class PredicateLayout extends ViewGroup {

    /**
     * The tallest child's height plus 2, taken over all visible children rather than per row, so
     * every row advances by the same amount.
     */
    private int lineHeight;

    public PredicateLayout(Context context) {
        super(context);
    }

    @Override
    @SuppressLint("Assert")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A bounded width is required, because wrapping needs a limit to compare against.
        assert (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED);

        int width = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = View.MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        final int count = getChildCount();

        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();

        int childHeightMeasureSpec;
        // With an AT_MOST height, children are capped at the available height; otherwise they are
        // measured with no height limit.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST) {
            childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        } else {
            childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }

        lineHeight = 0;

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), childHeightMeasureSpec);
                final int childw = child.getMeasuredWidth();
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + 2);

                // With width 100 and xpos 60, a child 50 wide ends at 110, so it starts a new row
                // back at the left padding.
                if (xpos + childw > width) {
                    xpos = getPaddingLeft();
                    ypos += lineHeight;
                }

                xpos += childw + 2;
            }
        }

        // Wrap_content
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            // The content height is the top of the last row plus one row: two rows with lineHeight
            // 30 give 30 + 30 = 60.
            height = ypos - getPaddingTop() + lineHeight;

        } else if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST) {
            // Under AT_MOST the measured height is the smaller of the content height and the
            // limit.
            if (ypos - getPaddingTop() + lineHeight < height) {
                height = ypos - getPaddingTop() + lineHeight;
            }
        }

        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(),
                height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;
        int xpos = getPaddingLeft();
        int ypos = getPaddingTop();

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final int childw = child.getMeasuredWidth();
                final int childh = child.getMeasuredHeight();
                if (xpos + childw > width) {
                    xpos = getPaddingLeft();
                    ypos += lineHeight;
                }
                child.layout(xpos, ypos, xpos + childw, ypos + childh);
                xpos += childw + 2;
            }
        }
    }
}

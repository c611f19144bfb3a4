package com.torvoto.features.shared

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * A [ImageView] that represents a square.
 */
class SquareImageView : ImageView {

    /**
     * Creates an instance of [SquareImageView] with the specified [ctx].
     */
    constructor(ctx: Context) : super(ctx)

    /**
     * Creates an instance of [SquareImageView] with the specified [ctx] and [attrs].
     */
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    /**
     * Creates an instance of [SquareImageView] with the specified [ctx], [attrs] and
     * [defStyleAttr].
     */
    constructor(ctx: Context, attrs: AttributeSet, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr)

    /**
     * Width is taken from the measured result, so the height spec is ignored and the view is
     * always as tall as it is wide.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The superclass measures first because measuredWidth is only valid after that call.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = measuredWidth
        setMeasuredDimension(width, width)
    }

}

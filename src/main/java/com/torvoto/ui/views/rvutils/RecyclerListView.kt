/*
 * A RecyclerView that sets itself up as a vertical list, reading a spacing size from its XML
 * attributes and adding a VerticalDividerItemDecorator with that spacing.
 */
package com.torvoto.ui.views.rvutils

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import com.torvoto.R

class RecyclerListView : RecyclerView{

    constructor(context: Context) : super(context) {
        setup(null)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(attrs)
    }

    /**
     * Changing this after construction has no effect, because the decorator was given its value in
     * setup.
     */
    var paddingInPx: Int = 0

    private fun setup(attrs: AttributeSet?) {
        if(attrs != null) {
            val a = context.theme.obtainStyledAttributes(attrs, R.styleable.RecyclerListView, 0, 0)
            // When the attribute is absent, or the view is built in code, this stays 0 and no gap
            // is added.
            paddingInPx = a.getDimensionPixelSize(0, 0)

            a.recycle()
        }

        layoutManager = LinearLayoutManager(context)
        addItemDecoration(VerticalDividerItemDecorator(paddingInPx))
    }

}

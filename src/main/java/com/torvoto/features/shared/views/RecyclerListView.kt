package com.torvoto.features.shared.views

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import com.torvoto.R
import com.torvoto.features.shared.decorators.VerticalDividerItemDecorator

/**
 * Helper recycler view to display scrolling vertical lists accepting
 * a spacing between items.
 *
 * The recycler uses a linear and vertical orientation.
 */
open class RecyclerListView : RecyclerView {

  /**
   * Creates an instance of the [RecyclerListView] view without attributes.
   *
   * @param context  [Context] to be used to inflate the view.
   */
  constructor (context: Context) : super(context) {
    // Without attributes the spacing stays 0, but the layout manager and decorator are still
    // installed.
    loadAttributes(null)
  }

  /**
   * Creates an instance of the [RecyclerListView] view with the given attributes.
   *
   * @param context  [Context] to be used to inflate the view.
   * @param attrs    Attributes read for the item spacing.
   */
  constructor (context: Context, attrs: AttributeSet?) : super(context, attrs) {
    loadAttributes(attrs)
  }

  /**
   * Spacing between list items in pixels.
   */
  var paddingInPx: Int = 0

  private fun loadAttributes(attrs: AttributeSet?) {
    if (attrs != null) {
      val a = context.theme.obtainStyledAttributes(attrs, R.styleable.RecyclerListView, 0, 0)
      // Index 0 is the spacing attribute in the RecyclerListView styleable, and it defaults to 0
      // when absent.
      paddingInPx = a.getDimensionPixelSize(0, 0)
      a.recycle()
    }

    // The layout manager and decorator are set once at construction. Later changes to paddingInPx
    // do not update the decorator, which has already captured the value.
    layoutManager = LinearLayoutManager(context)
    addItemDecoration(VerticalDividerItemDecorator(paddingInPx))
  }
}

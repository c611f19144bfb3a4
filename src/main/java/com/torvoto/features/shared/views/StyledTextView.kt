/*
 * Text view that sets a font from the app's assets on itself through the Calligraphy library as it
 * is built.
 */
package com.torvoto.features.shared.views

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import uk.co.chrisjenx.calligraphy.CalligraphyUtils

class StyledTextView : AppCompatTextView {

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  constructor(context: Context) : super(context)

  /**
   * Runs after the superclass constructor for each of the three constructors, so the font is set
   * on every path.
   */
  init {
    applyFont()
  }

  private fun applyFont() {
    // The font is not applied in layout editor previews.
    if (!isInEditMode) {
      CalligraphyUtils.applyFontToTextView(context,
              this, "fonts/frizquadrata.ttf")
    }
  }
}

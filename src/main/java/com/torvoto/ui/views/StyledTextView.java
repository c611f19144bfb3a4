/*
 * Text view that applies the bundled frizquadrata font asset through Calligraphy from every
 * constructor.
 */
package com.torvoto.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class StyledTextView extends TextView {

    public StyledTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    public StyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public StyledTextView(Context context) {
        super(context);
        applyFont();
    }

    private void applyFont() {
        // isInEditMode is true in the layout editor preview, where the font is not applied and the
        // default typeface shows.
        if (isInEditMode()) return;

        CalligraphyUtils.applyFontToTextView(getContext(), this, "fonts/frizquadrata.ttf");
    }
}

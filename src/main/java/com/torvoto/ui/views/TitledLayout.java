/*
 * Vertical linear layout whose first child is a header text view created in the constructor, so
 * views added later by subclasses or callers appear below it.
 */
package com.torvoto.ui.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A layout with a header text view.
 */
public class TitledLayout extends LinearLayout {

    private TextView header;

    public TextView getHeader() {
        return header;
    }

    public void setHeaderText(String title) {
        header.setText(title);
    }

    protected TitledLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        header = new TextView(context);
        addView(header);
    }
}

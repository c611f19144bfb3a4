/*
 * Vertical LinearLayout whose first child is a header TextView created in the constructor.
 * getHeader and setHeaderText expose that header, and views added later stack beneath it.
 */
package com.torvoto.features.shared.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A layout that has a header
 */
public class TitledLayout extends LinearLayout {

    protected TitledLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        headerView = new TextView(context);
        addView(headerView);
    }

    public TextView getHeader() {
        return headerView;
    }

    private TextView headerView;

    public void setHeaderText(String headerText) {
        headerView.setText(headerText);
    }
}

package com.torvoto.features.shared.views;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A layout that has a header
 */
public class TitledLayout extends LinearLayout {

    protected TitledLayout() {
        super(null);
    }

    public TextView getHeader() {
        return headerView;
    }

    private TextView headerView;

    public void setHeaderText(String headerText) {
        headerView.setText(headerText);
    }
}

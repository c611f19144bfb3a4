/*
 * Builds a divider row entirely in code: an 8dp tall horizontal layout that holds a 1dp bar in the
 * secondary colour, with 4dp margins above and below the bar.
 */
package com.torvoto.ui.menu.navigationmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torvoto.R;
import com.torvoto.ui.UiUtils;

public class ListSeperator implements NavigationListItem {

    @Override
    public View getItemView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        // The divider shows no per-item data, so a recycled view is returned unchanged.
        if (convertView == null) {
            Context c = inflater.getContext();
            LinearLayout layout = new LinearLayout(inflater.getContext());
            convertView = layout;


            // AbsListView.LayoutParams are used because this view is the row placed directly in
            // the list.
            layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(c, 8)));

            FrameLayout fl = new FrameLayout(c);
            // The bar's 1dp height and its margins belong to the enclosing LinearLayout, so they
            // are set through LinearLayout.LayoutParams.
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(c, 1));
            ll.setMargins(0, UiUtils.dpToPx(c, 4), 0, UiUtils.dpToPx(c, 4));
            fl.setLayoutParams(ll);

            fl.setBackgroundColor(c.getResources().getColor(R.color.colorSecondary));
            layout.addView(fl);
        }

        return convertView;
    }
}

/*
 * Builds a divider row in code: a full-width LinearLayout holding one thin FrameLayout coloured
 * colorSecondary. The row carries no per-item content, so a recycled view is returned as it is.
 * The adapter marks separator rows as not enabled, so they do not react as list items.
 */
package com.torvoto.features.menu.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torvoto.R;
import com.torvoto.utils.UiUtils;

public class ListSeperator implements NavigationListItem {

    @Override
    public View createView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        // Returning convertView untouched works because the adapter gives separators their own
        // view type. Any recycled view passed here was built by this method.
        if (convertView != null) {
            return convertView;
        }

        Context ctx = inflater.getContext();
        LinearLayout layout = new LinearLayout(inflater.getContext());
        // A 9dp tall row holding a 1dp line with 4dp above and below (4 + 1 + 4 = 9dp), so the
        // line fills the row.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(ctx, 9));
        // AbsListView.LayoutParams is used because the row's direct parent is the ListView.
        layout.setLayoutParams(layoutParams);

        FrameLayout seperator = new FrameLayout(ctx);
        LinearLayout.LayoutParams seperatorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(ctx, 1));
        seperatorParams.setMargins(0, UiUtils.dpToPx(ctx, 4), 0, UiUtils.dpToPx(ctx, 4));
        seperator.setLayoutParams(seperatorParams);
        seperator.setBackgroundColor(ctx.getResources().getColor(R.color.colorSecondary));
        layout.addView(seperator);

        return layout;
    }
}

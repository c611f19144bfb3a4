package com.torvoto.features.menu.navigation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Navigation entry for the NavigationFragment
 */
public interface NavigationListItem {
    /**
     * Used to create a view that is used in a ListView.
     *
     * @param layoutInflater Used to inflate a layout
     * @param convertView    Given view to recycle or null
     * @param parent         Future view parent of the newly inflated view
     * @return View with behavior
     */
    public View createView(LayoutInflater layoutInflater, View convertView, ViewGroup parent);
}

/*
 * Contract that lets each kind of drawer row build or reuse its own view.
 */
package com.torvoto.ui.menu.navigationmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface NavigationListItem {

    public View getItemView(LayoutInflater inflater, View convertView, ViewGroup parent);
}

/*
 * Draws a navigation row showing only a text label; it inflates its row layout when no recycled
 * view is supplied and writes the label into the layout's text view.
 */
package com.torvoto.ui.menu.navigationmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvoto.R;

public class ListMenuItem implements NavigationListItem {

    String label;

    public ListMenuItem(String label){
        this.label = label;
    }

    /**
     * A non-null convertView is expected to already contain R.id.textView, so only the label is
     * rewritten on reuse.
     */
    @Override
    public View getItemView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.navigation_menu_item, parent, false);
        }

        ((TextView) convertView.findViewById(R.id.textView)).setText(label);

        return convertView;
    }




}

/*
 * Shows a navigation row that is only a text label: it inflates the plain menu-item layout, or
 * reuses the view it is given, and writes the label into its textView.
 */
package com.torvoto.features.menu.navigation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvoto.R;

public class ListMenuItem implements NavigationListItem {

    String label;

    public ListMenuItem(String label) {
        this.label = label;
    }

    @Override
    public View createView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        // A non-null view skips inflation. This includes the picture row the subclass passes in,
        // so any view given here must contain R.id.textView.
        View view = (convertView == null) ? inflater.inflate(R.layout.navigation_menu_item, parent, false) : convertView;
        final TextView tv = view.findViewById(R.id.textView);
        tv.setText(label);
        return view;
    }
}

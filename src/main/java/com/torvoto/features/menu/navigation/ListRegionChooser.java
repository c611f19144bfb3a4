/*
 * Shows a navigation row with the name of the region stored in preferences under "region". The
 * name is found by matching the stored code against the regionValues array and taking the entry at
 * the same index in the region array.
 */
package com.torvoto.features.menu.navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.app.preferences.Preferences;

public class ListRegionChooser implements NavigationListItem {

    Preferences preferences = TorvoTo.Companion.getPreferences();

    String[] regionNames;
    String[] regionValues;

    @Override
    public View createView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        View view = (convertView == null) ? inflater.inflate(R.layout.navigation_menu_item_region_chooser, parent, false) : convertView;
        final TextView tv = view.findViewById(R.id.textView);
        tv.setText(getRegionName(inflater.getContext()));
        return view;
    }

    private String getRegionName(Context context) {
        // Both arrays are read once, on first use, from the Context passed in at view creation.
        // They must have equal length and order so each code pairs with its name.
        if (regionNames == null || regionValues == null) {
            regionNames = context.getResources().getStringArray(R.array.region);
            regionValues = context.getResources().getStringArray(R.array.regionValues);
        }

        // If nothing is stored, the default "na" is matched. A code absent from regionValues falls
        // through to "unknown".
        String shortName = preferences.getString("region", "na");

        for (int i = 0; i < regionValues.length; i++) {
            if (shortName.equals(regionValues[i])) {
                return regionNames[i];
            }
        }

        return "unknown";
    }
}

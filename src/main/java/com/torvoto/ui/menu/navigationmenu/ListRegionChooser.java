/*
 * Draws the drawer row that names the currently selected region, reading the region code from the
 * app preferences and mapping it to a display name through two parallel string-array resources.
 */
package com.torvoto.ui.menu.navigationmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.utils.Preferences;

public class ListRegionChooser implements NavigationListItem {

    String[] regionNames;
    String[] regionValues;
    /**
     * Uses the Preferences object from TorvoTo.companion.initCrashlytics(); NavigationFragment
     * writes the "region" key to that same object.
     */
    Preferences preferences = TorvoTo.companion.initCrashlytics();


    @Override
    public View getItemView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.navigation_menu_region_chooser, parent, false);
        }

        ((TextView) convertView.findViewById(R.id.textView)).setText(getSelectedRegion(inflater.getContext()));

        return convertView;
    }



    /**
     * Both arrays are loaded on first use and cached, then the stored code is matched by index;
     * for example, if the stored code equals regionValues[2], regionNames[2] is returned.
     * regionNames must be at least as long as regionValues.
     */
    private String getSelectedRegion(Context context) {
        if (regionNames == null || regionValues == null) {
            regionNames = context.getResources().getStringArray(R.array.region);
            regionValues = context.getResources().getStringArray(R.array.regionValues);
        }

        // With no stored value, "na" is looked up like any other code.
        String selected = preferences.getString("region", "na");
        for (int i = 0; i < regionValues.length; i++) {
            if (selected.equals(regionValues[i]))
                return regionNames[i];
        }
        // Shown when the stored code matches no entry in regionValues.
        return "unknown";
    }
}

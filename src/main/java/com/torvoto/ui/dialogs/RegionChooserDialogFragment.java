/*
 * A region picker list that shows the display names from R.array.region. When one is tapped, it
 * passes the entry at the same position in R.array.regionValues to an OnRegionSelectedListener.
 * The fragment acts as its own list listener.
 */
package com.torvoto.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.torvoto.R;

public class RegionChooserDialogFragment extends ListDialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = RegionChooserDialogFragment.class.getSimpleName();
    String[] regionValues;
    private OnRegionSelectedListener selectedListener;

    public static RegionChooserDialogFragment newInstance(Context context, OnRegionSelectedListener listener) {
        RegionChooserDialogFragment f = new RegionChooserDialogFragment();
        f.selectedListener = listener;
        f.setListener(f);
        f.setTitle(context.getString(R.string.navigation_drawer_region_chooser_dialog_title));
        f.setItems(context.getResources().getStringArray(R.array.region));
        return f;
    }


    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // The two arrays are matched by position, so they must have the same length and order: a
        // tap at index 2 sends regionValues[2].
        regionValues = q().getStringArray(R.array.regionValues);
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no listener set, a selection does nothing.
        if (selectedListener != null) {
            selectedListener.onRegionSelected(regionValues[which]);
        }
    }

    public static abstract class OnRegionSelectedListener {
        public abstract void onRegionSelected(String region);
    }

}

package com.torvoto.features.setup;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.torvoto.R;
import com.torvoto.features.shared.dialogfragments.ListDialogFragment;

/**
 * Dialog fragment used to pick region
 */
public class RegionChooserDialogFragment extends ListDialogFragment implements DialogInterface.OnClickListener {
    public static final String TAG = "RegionChooserDialogFragment";

    private OnRegionSelectedListener regionSelectedListener;
    String[] regionValues;

    /**
     * Show this dialog
     *
     * @param context       Context to use
     * @param fm            Fragment manager to use
     * @param isCancellable True if the dialog can be dismissed after showing
     * @param listener      Listener that gets notified when the user selected a region
     * @return The created dialog fragment
     */
    public static RegionChooserDialogFragment show(Context context, FragmentManager fm, boolean isCancellable, OnRegionSelectedListener listener) {
        // The listener is held in a field, not in arguments, so it is lost if the system recreates
        // the dialog; onClick then does nothing because of the null check.
        RegionChooserDialogFragment frag = RegionChooserDialogFragment.newInstance(context, listener);
        frag.setCancelable(isCancellable);
        frag.show(fm, RegionChooserDialogFragment.TAG);
        return frag;
    }

    /**
     * Helper method used to create a new instance of this dialog fragment
     *
     * @param context  Context to use
     * @param listener Listener that gets notified when the user selected a region
     * @return The created dialog fragment
     */
    private static RegionChooserDialogFragment newInstance(Context context, OnRegionSelectedListener listener) {
        RegionChooserDialogFragment dialog = new RegionChooserDialogFragment();
        dialog.regionSelectedListener = listener;
        // The fragment is its own click listener, so onClick can map the clicked index to a region
        // value.
        dialog.setListener(dialog);
        dialog.setTitle(context.getString(R.string.navigation_drawer_region_chooser_dialog_title));
        // Items come from R.array.region and values from R.array.regionValues; both arrays must
        // have the same order and length or the index in onClick picks the wrong value.
        dialog.setItems(context.getResources().getStringArray(R.array.region));
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The values are loaded in onCreate because resources are not available until the fragment
        // is attached.
        regionValues = getResources().getStringArray(R.array.regionValues);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (regionSelectedListener != null) {
            // i is the position of the clicked item, which is also the index into regionValues.
            regionSelectedListener.onRegionSelected(regionValues[i]);
        }
    }

    /**
     * Listener that used to notify the consumer about the selected region
     */
    public interface OnRegionSelectedListener {
        void onRegionSelected(String region);
    }
}

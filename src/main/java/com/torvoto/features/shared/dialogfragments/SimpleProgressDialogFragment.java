/*
 * Shows an indeterminate material progress dialog that the user cannot cancel, titled with a
 * downloading string resource. TAG gives callers a name to add the fragment under and to find it
 * again.
 */
package com.torvoto.features.shared.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvoto.R;

/**
 * Shows a progress dialog with a spinner and a downloading message
 */
public class SimpleProgressDialogFragment extends DialogFragment {

    public static final String TAG = SimpleProgressDialogFragment.class.getSimpleName();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // progress(true, 0) selects the indeterminate spinner, so the maximum of 0 plays no part.
        return new MaterialDialog.Builder(getActivity())
                .progress(true, 0)
                .title(getString(R.string.summoner_activity_dialog_downloading))
                .cancelable(false)
                .build();
    }

}

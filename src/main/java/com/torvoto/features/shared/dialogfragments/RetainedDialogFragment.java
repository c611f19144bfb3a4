/*
 * Base dialog fragment that keeps its instance across configuration changes.
 */
package com.torvoto.features.shared.dialogfragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * {@link android.support.v4.app.DialogFragment} subclass for automatically retaining configuration
 * changes
 */
public abstract class RetainedDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);

    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message means the dismiss during view teardown sends no message, so
        // a retained fragment is not removed on a configuration change.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }
}

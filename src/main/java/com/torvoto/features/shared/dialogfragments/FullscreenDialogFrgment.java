package com.torvoto.features.shared.dialogfragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.torvoto.R;

/**
 * Generic dialog fragment that fills the whole screen
 */
public class FullscreenDialogFrgment extends DialogFragment {

    /**
     * The style is set in onCreate, before the dialog is built, so it takes effect.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup the fullscreen dialog
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }
}

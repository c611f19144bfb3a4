package com.torvoto.ui.views;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.torvoto.R;

/**
 * Custom dialog style that supports full screen dialogs
 */
public class FullscreenDialogFrgment extends DialogFragment {
    /**
     * The full screen style is set while the fragment is being created, before the dialog exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }
}

/*
 * Builds a MaterialDialog with the downloading string. It extends DialogFragment directly, so
 * RetainedDialogFragment's setup does not apply to it.
 */
package com.torvoto.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvoto.R;

public class SimpleProgressDialogFragment extends DialogFragment {

	public static final String TAG = SimpleProgressDialogFragment.class.getSimpleName();

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new MaterialDialog.Builder(p())
		  .a(true, 0)
		  .b(a(R.string.summoner_activity_dialog_downloading))
		  .a(false)
		  .d();
	}

}

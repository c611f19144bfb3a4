/*
 * Base for fragments that show a full-size progress spinner while a subclass fetches data. Setup
 * passes the required arguments Bundle to readArguments and then calls startDownload. The
 * dismissed flag, set by cancel and by onDismiss, lets subclass callbacks ignore results that
 * arrive after the dialog is gone.
 */
package com.torvoto.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.torvoto.R;

public abstract class DownloadDialogFragment extends RetainedDialogFragment {

	public static final String TAG = DownloadDialogFragment.class.getSimpleName();

	/**
	 * Only ever set to true, so once set it stays set for this instance.
	 */
	private boolean dismissed = false;

	public void cancel() {
		dismissed = true;
		if (b() != null) {
			b().dismiss();
		}
		cancelRequest();
	}


	protected abstract void startDownload();


	protected abstract void cancelRequest();


	protected abstract void readArguments(Bundle arguments);


	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);

		Bundle args = l();

		// Every subclass shown here fills the Bundle in its factory; an instance without arguments
		// fails here instead of requesting with null values.
		if (args == null) {
			throw new RuntimeException("No Arguments passed to " + TAG);
		} else {
			readArguments(args);
		}

		b(true);
		startDownload();
	}


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(p(), R.style.TransparentDialog);
		dialog.setCanceledOnTouchOutside(false);

		ProgressBar progress = new ProgressBar((p()));
		LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		dialog.addContentView(progress, wrap);
		return dialog;
	}


	protected boolean isDismissed() {
		return dismissed;
	}


	@Override
	public void onDismiss(DialogInterface dialog) {
		dismissed = true;
		super.onDismiss(dialog);
	}

}

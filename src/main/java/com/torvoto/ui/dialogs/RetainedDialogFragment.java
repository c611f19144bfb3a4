package com.torvoto.ui.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Subclasses that override these lifecycle methods must call super so this base step still runs.
 */
public abstract class RetainedDialogFragment extends DialogFragment {

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		e(true);
	}


	@Override
	public void h() {
		// Clear the dismiss message so a retained dialog is not dismissed along with its view
		if (b() != null && B())
			b().setDismissMessage(null);
		super.h();
	}
}

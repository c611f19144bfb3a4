/*
 * Builds a message dialog with a title, a text and up to three buttons. Each press goes to the
 * matching DialogInterface.OnClickListener with the BUTTON_POSITIVE, BUTTON_NEGATIVE or
 * BUTTON_NEUTRAL code. The static factories store everything directly on fields, and
 * onCreateDialog reads those fields when it builds the dialog, so an instance made any other way
 * has them all null.
 */
package com.torvoto.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;

public class AlertDialogFragment extends RetainedDialogFragment {

	private String title;
	private String message;

	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	/**
	 * Only the texts decide whether the negative and neutral buttons are added to the builder; a
	 * listener without its text is stored but never gets a button.
	 */
	private String negativeText;
	DialogInterface.OnClickListener neutralListener;
	private String neutralText;


	/**
	 * Passes null for the negative text and listener, so no negative button is added.
	 */
	public static AlertDialogFragment newInstanceWithOneButton(String title, String message, DialogInterface.OnClickListener positive) {
		return newInstanceWithTwoButtons(title, message, positive, null, null);
	}


	public static AlertDialogFragment newInstanceWithTwoButtons(String title, String message, DialogInterface.OnClickListener positive, String negativeButton, DialogInterface.OnClickListener negative) {
		return newInstance(title, message, positive, negativeButton, negative, null, null);
	}


	/**
	 * Every factory ends here; nothing goes into a Bundle.
	 */
	public static AlertDialogFragment newInstance(String title, String message, DialogInterface.OnClickListener positive, String negativeButton, DialogInterface.OnClickListener negative, String neutralButton, DialogInterface.OnClickListener neutral) {
		AlertDialogFragment dialog = new AlertDialogFragment();

		dialog.title = title;
		dialog.positiveListener = positive;
		dialog.message = message;
		dialog.negativeListener = negative;
		dialog.negativeText = negativeButton;
		dialog.neutralListener = neutral;
		dialog.neutralText = neutralButton;

		dialog.e(true);
		return dialog;
	}


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(p());

		builder.b(title).a(false).c(message);

		// Null text skips the button, which is how the one-button factory leaves it out.
		if (negativeText != null) {
			builder.e(negativeText);
		}

		if(neutralText != null) {
			builder.d(neutralText);
		}

		// Each override checks its listener for null before calling it, so a null listener just
		// makes that press do nothing here.
		builder.a(new MaterialDialog.ButtonCallback() {

			@Override
			public void b(MaterialDialog dialog) {
				if (positiveListener != null) {
					positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			}


			@Override
			public void c(MaterialDialog dialog) {
				if (negativeListener != null) {
					negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			}
			
			@Override
			public void a(MaterialDialog dialog) {
				if(neutralListener != null) {
					neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
				}
			}




		});

		return builder.d();
	}

}

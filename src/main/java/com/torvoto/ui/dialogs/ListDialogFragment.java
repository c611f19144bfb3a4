/*
 * Shows a titled list of strings and reports the tapped position to a
 * DialogInterface.OnClickListener. The setters must run before the dialog is created, because
 * onCreateDialog reads listener, items and title at that point.
 */
package com.torvoto.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

public class ListDialogFragment extends RetainedDialogFragment {

	DialogInterface.OnClickListener listener;
	String[] items;
	String title;


	public void setListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}


	public void setItems(String[] items) {
		this.items = items;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		MaterialDialog materialDialog = new MaterialDialog.Builder(p()).a(title).a(items).a(new MaterialDialog.ListCallback() {

			@Override
			public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
				// which is the zero-based position in items, passed on as the click code.
				listener.onClick(dialog, which);
			}
		}).d();
		return materialDialog;
	}
}

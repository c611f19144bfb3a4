/*
 * Builds a material list dialog from a title and a string array, and forwards the index of a
 * tapped row to the stored DialogInterface listener. The setters only store values, and
 * onCreateDialog reads them, so they must be called before the dialog is created.
 */
package com.torvoto.features.shared.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Helper class for easily creating MaterialDesign dialogs
 * consisting of a title and list of strings
 */
public class ListDialogFragment extends RetainedDialogFragment {

    String title;
    String [] items;
    DialogInterface.OnClickListener listener;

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
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(title)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // The listener is called without a null check, so setListener must have
                        // been called before any row can be tapped.
                        ListDialogFragment.this.listener.onClick(dialog, which);
                    }
                })
                .build();
        return dialog;
    }
}

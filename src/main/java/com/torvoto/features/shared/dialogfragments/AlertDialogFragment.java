package com.torvoto.features.shared.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A simple alertDialogFragment that supports configuring the positive and negative
 * listeners and text.
 */
public class AlertDialogFragment extends RetainedDialogFragment {

    /**
     * These are plain fields, not arguments, so the configuration lives only as long as this
     * instance.
     */
    private String title, message, positiveText, negativeText;
    private DialogInterface.OnClickListener positiveListener, negativeListener, neutralListener;

    /**
     * Factory method for creating a simple version of the fragment
     * @param title the dialog title
     * @param message the positive (ok) button text
     * @param positive the OnClickListener for the ok button
     * @return the created {@link com.torvoto.features.shared.dialogfragments.AlertDialogFragment}
     */
    public static AlertDialogFragment create(
            String title, String message, DialogInterface.OnClickListener positive) {
        // With no negative text and no negative listener, only the title, ok text and listener are
        // set.
        return create(title, message, positive, null, null);
    }

    /**
     * Factory method for creating the configured  {@link AlertDialogFragment}
     * @param title the dialog title
     * @param message the positive (ok) button text
     * @param positiveListener the listener for the ok button
     * @param positiveText the negative button text
     * @param negativeListener the listener for the negative button
     * @return the configured {@link AlertDialogFragment}
     */
    public static AlertDialogFragment create(
            String title, String message,
            DialogInterface.OnClickListener positiveListener, String positiveText,
            DialogInterface.OnClickListener negativeListener) {
        return create(
                title, message,
                positiveListener, positiveText,
                negativeListener, null, null);
    }

    /**
     * Factory method for creating the configured  {@link AlertDialogFragment}
     * @param title the dialog title
     * @param message the positive (ok) button text
     * @param positiveListener the listener for the ok button
     * @param positiveText the negative button text
     * @param negativeListener the listener for the negative button
     * @param neutralText the neutral button text (the dialog has no message)
     * @param neutralListener the listener for the neutral button
     * @return the configured {@link AlertDialogFragment}
     */
    public static AlertDialogFragment create(
            String title, String message,
            DialogInterface.OnClickListener positiveListener, String positiveText,
            DialogInterface.OnClickListener negativeListener, String neutralText,
            DialogInterface.OnClickListener neutralListener) {

        // Fields are written straight onto the new instance and nothing goes into a Bundle.
        final AlertDialogFragment alertFrag = new AlertDialogFragment();
        alertFrag.title = title;
        alertFrag.positiveListener = positiveListener;
        alertFrag.message = message;
        alertFrag.negativeListener = negativeListener;
        alertFrag.positiveText = positiveText;
        alertFrag.neutralListener = neutralListener;
        alertFrag.negativeText = neutralText;
        alertFrag.setRetainInstance(true);

        return alertFrag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .title(title)
                .cancelable(false)
                .positiveText(message);

        // A null text leaves that button off the dialog.
        if (positiveText != null) {
            builder.negativeText(positiveText);
        }

        if (negativeText != null) {
            builder.neutralText(negativeText);
        }

        // Each callback checks its listener, so a click with no listener set does nothing.
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                // Listeners receive the MaterialDialog as the DialogInterface, with the matching
                // DialogInterface.BUTTON_ constant as the button argument.
                if (positiveListener != null)
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                if (negativeListener != null)
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }

            @Override
            public void onNeutral(MaterialDialog dialog) {
                if (neutralListener != null)
                    neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
            }
        });

        return builder.build();
    }
}

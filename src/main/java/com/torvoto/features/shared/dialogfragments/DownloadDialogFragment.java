package com.torvoto.features.shared.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.torvoto.R;

/**
 * A progress-only dialog that starts its download when created. Subclasses supply the download
 * work and the cancellation handling.
 */
public abstract class DownloadDialogFragment extends RetainedDialogFragment {

    public static final String TAG = DownloadDialogFragment.class.getSimpleName();

    private boolean dismissed = false;

    /**
     * Cancels the download progress
     */
    public void cancelDownload() {
        // The flag is set before dismissing so that download work checking isDismissed can see the
        // cancellation.
        dismissed=true;

        if(getDialog()!=null){
            getDialog().dismiss();
        }
        onDownloadCanceled();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are required, so a fragment created without them fails in onCreate.
        if (getArguments() == null)
            throw new RuntimeException("No Arguments passed to " + TAG);

        //Pass the arguments to the concrete implementation
        processArguments(getArguments());

        setCancelable(true);
        // Runs after processArguments so the download starts with the arguments already read.
        startDownload();
    }

    /**
     * Should be implemented to begin the download process
     */
    protected abstract void startDownload();

    /**
     * This will be called whenever the download has been canceled
     */
    protected abstract void onDownloadCanceled();

    /**
     *This should be implemented by the subclass but is called
     * here in order to allow us to pass any arguments to
     * concrete implementation and have it work
     * @param arguments the currently passed arguments
     */
    protected abstract void processArguments(Bundle arguments);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //Return an empty dialog with a progress bar
        Dialog dialog = new Dialog(getActivity(),R.style.TransparentDialog);
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(
                new ProgressBar(getActivity()),
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT) );
        return dialog;
    }

    /**
     *
     * @return if this dialog has been dismissed
     */
    protected boolean isDismissed(){
        return dismissed;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal, not only cancelDownload, marks the dialog as dismissed.
        dismissed = true;
        super.onDismiss(dialog);
    }
}

/*
 * Shows a contact dialog with mail, Facebook and Twitter icons, a formatted label and a line of
 * HTML-rendered text. onCreateView inflates the layout and hands it to bindViews, which makes the
 * fragment itself the click listener of the three icons; onClick then routes taps by view id. The
 * mail icon opens a second AlertDialog whose two buttons each build an ACTION_SEND intent with the
 * same address and subject, the bug-report one adding a prefilled body. Both go through
 * startMailActivity, so a missing mail app produces a toast instead of an exception. The social
 * icons launch ACTION_VIEW intents for links held in string resources.
 */
package com.torvoto.features.menu;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torvoto.R;
import com.torvoto.utils.Analytics;

public class ContactDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final String TAG = ContactDialogFragment.class.getSimpleName();

    View mailView;
    View facebookView;
    View twitterView;

    public ContactDialogFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // STYLE_NO_TITLE drops the dialog's title bar and the given theme styles the dialog
        // window; setStyle has to run before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialog);
        // The instance is retained (see onCreateView), so a rotation does not call onCreate again;
        // the screen is recorded once per fragment instance, not once per rotation.
        Analytics.INSTANCE.trackScreen("about");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retaining the instance keeps this fragment object across configuration changes, but the
        // view is still rebuilt each time, so bindViews reassigns the view fields on every call.
        this.setRetainInstance(true);
        View view = inflater.inflate(R.layout.contact_dialog, container, false);

        TextView tw = (TextView) view.findViewById(R.id.contact_mf);
        // fromHtml turns the markup stored in the string resource into styled text.
        tw.setText(Html.fromHtml(getString(R.string.contact_mobafire)));

        bindViews(view);

        return view;
    }

    /**
     * Stores the three icon views and registers this fragment as their listener, so every tap on
     * them lands in onClick; the label text is a format string filled with a fixed string and a
     * fixed integer.
     */
    private void bindViews(View view) {
        mailView = view.findViewById(R.id.contact_ivMail);
        mailView.setOnClickListener(this);
        facebookView = view.findViewById(R.id.contact_ivFacebook);
        facebookView.setOnClickListener(this);
        twitterView = view.findViewById(R.id.contact_ivTwitter);
        twitterView.setOnClickListener(this);

        ((TextView) view.findViewById(R.id.version_label)).setText(
            String.format(getString(R.string.contact_version_label), "2.4.1",
                Integer.valueOf(1222)));
    }

    @Override
    public void onClick(View v) {
        // The ids are checked one after another; a click from any other view is ignored.
        if (v.getId() == R.id.contact_ivMail) {
            sendEmail();
        } else if (v.getId() == R.id.contact_ivTwitter) {
            openTwitter();
        } else if (v.getId() == R.id.contact_ivFacebook) {
            openFacebook();
        }
    }

    private void sendEmail() {
        try {
            // The catch here only covers building and showing the chooser dialog. The startActivity
            // calls run later, inside the button listeners, through startMailActivity.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setMessage(getString(R.string.contact_mail_dialog_message));
            builder.setTitle(getString(R.string.contact_mail_dialog_title));

            // Begin normal mail
            builder.setPositiveButton(R.string.contact_mail_dialog_button_normal_mail, new DialogInterface.OnClickListener() {
                // Normal mail: the recipient goes in a one-element array, as EXTRA_EMAIL expects,
                // the app name is the subject and no body is set.
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("plain/text");
                    intent.putExtra(Intent.EXTRA_EMAIL,
                        new String[] { getResources().getString(R.string.contactMail) });
                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));

                    //noinspection deprecation
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    startMailActivity(intent);
                }
            });
            // End normal mail

            // Begin Bug Report
            builder.setNegativeButton(getString(R.string.contact_mail_dialog_button_bug_report), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("plain/text");
                    intent.putExtra(Intent.EXTRA_EMAIL,
                        new String[] { getResources().getString(R.string.contactMail) });
                    // The only difference from the normal mail button: the body is prefilled with
                    // the bug report template.
                    intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.contact_mail_bug_report_template));
                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));

                    //noinspection deprecation
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    startMailActivity(intent);
                }
            });
            // End Bug Report

            builder.create().show();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.contact_error_email_activity_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Launches the mail intent and turns the ActivityNotFoundException thrown when no app can
     * handle it into a short toast.
     */
    private void startMailActivity(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.contact_error_email_activity_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    private void openTwitter() {
        // The link comes from a string resource; ACTION_VIEW lets the system choose an app that
        // can open the URI.
        Uri uri = Uri.parse(getString(R.string.link_twitter));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        //noinspection deprecation
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        startActivity(intent);
    }

    private void openFacebook() {
        Uri uri = Uri.parse(getString(R.string.link_facebook));

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        //noinspection deprecation
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        startActivity(intent);
    }
}

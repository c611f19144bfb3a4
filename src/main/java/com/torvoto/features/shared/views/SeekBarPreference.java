/*
 * Preference that shows a dialog with a message, a large value label and a SeekBar, and saves the
 * chosen integer when the positive button is pressed. The constructor reads the message, suffix,
 * default and maximum from android-namespace attributes. onCreateDialogView builds the views and
 * loads the persisted value, and onProgressChanged keeps the label in step with the bar.
 * showDialog routes the positive button to onClick, which persists the progress, notifies change
 * listeners and dismisses. currentValue is shared by the initial-value callback and the dialog
 * views.
 */
package com.torvoto.features.shared.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torvoto.R;

public class SeekBarPreference extends DialogPreference implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Namespace used to read standard android: attributes straight from the AttributeSet.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private int defaultValue, maxValue, currentValue;
    private String valueSuffix;
    private String message;

    private TextView titleView, valueView;

    private SeekBar seekBar;
    /**
     * Kept from construction and used to create every view in the dialog.
     */
    private Context context;

    protected SeekBarPreference() {
        super(null);
    }

    /**
     * Inflated from the preference XML: the message, value suffix, default and maximum come from
     * android:dialogMessage, android:text, android:defaultValue and android:max.
     */
    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        message = attrs.getAttributeValue(ANDROID_NS, "dialogMessage");
        valueSuffix = attrs.getAttributeValue(ANDROID_NS, "text");
        defaultValue = attrs.getAttributeIntValue(ANDROID_NS, "defaultValue", 0);
        maxValue = attrs.getAttributeIntValue(ANDROID_NS, "max", 100);
    }

    @Override
    protected View onCreateDialogView() {
        LinearLayout.LayoutParams params;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) getContext().getResources().getDimension(R.dimen.default_margin_squared);
        layout.setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);

        if (message != null)
            titleView.setText(message);

        layout.addView(titleView);

        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER_HORIZONTAL);
        valueView.setTextSize(32F);
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(valueView, params);

        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(this);
        layout.addView(seekBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Reloaded each time the view is built, so the bar opens at the saved value, or at the XML
        // default when nothing is saved.
        if (shouldPersist())
            currentValue = getPersistedInt(defaultValue);
        seekBar.setMax(maxValue);

        // A progress change here reaches onProgressChanged, which writes the label, so valueView
        // has to be created before the bar.
        seekBar.setProgress(currentValue);

        return layout;
    }

    @Override
    protected void onBindDialogView(View v) {
        super.onBindDialogView(v);
        seekBar.setMax(maxValue);
        seekBar.setProgress(currentValue);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        super.onSetInitialValue(restoreValue, defaultValue);

        // On restore, the persisted value is read with the XML default as fallback; otherwise the
        // supplied default is cast to Integer.
        if (restoreValue) {
            currentValue = shouldPersist() ? getPersistedInt(this.defaultValue) : 0;
        } else {
            currentValue = (Integer) defaultValue;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
        String text = String.valueOf(value);
        // Value 40 with suffix "%" is shown as "40 %"; with no suffix it is just "40".
        valueView.setText(valueSuffix == null ? text : text.concat(" " + valueSuffix));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seek) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seek) {

    }

    @Override
    public void showDialog(Bundle state) {
        super.showDialog(state);

        // Setting a listener on the button after the dialog is shown replaces its default click
        // handling, so onClick alone saves the value and dismisses the dialog.
        Button positiveButton = ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (shouldPersist())
            persistInt(seekBar.getProgress());
        callChangeListener(seekBar.getProgress());
        ((AlertDialog) getDialog()).dismiss();
    }

}

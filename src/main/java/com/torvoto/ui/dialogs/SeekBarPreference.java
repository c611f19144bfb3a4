/*
 * A dialog preference for choosing an integer with a seek bar running from 0 to max, with the
 * current number shown above it and an optional unit. The stored value is loaded when the view is
 * built and shown on the bar. It is saved and reported to change listeners only when the positive
 * button is pressed.
 */
package com.torvoto.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torvoto.R;

public class SeekBarPreference extends DialogPreference implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	private String unit;
	private Context context;
	private String message;
	private int max;
	private int defaultIntValue;
	private TextView titleView;
	private TextView valueView;

	/**
	 * Set by onSetInitialValue and again from storage in onCreateDialogView; used as the bar's
	 * starting progress.
	 */
	private int value;
	private SeekBar seekBar;


	protected SeekBarPreference() {
		super(null);
	}


	@Override
	protected View onCreateDialogView() {
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) getContext().getResources().getDimension(R.dimen.default_margin_squared);
		ll.setPadding(padding, padding, padding, padding);

		titleView = new TextView(context);
		if (message != null) {
			titleView.setText(message);
		}
		ll.addView(titleView);

		valueView = new TextView(context);
		valueView.setGravity(Gravity.CENTER_HORIZONTAL);
		valueView.setTextSize(32);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.addView(valueView, params);

		seekBar = new SeekBar(context);
		seekBar.setOnSeekBarChangeListener(this);
		ll.addView(seekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// Reloading here makes the bar start at the last saved number rather than at a position
		// left by a dialog closed without saving.
		if (shouldPersist()) {
			value = getPersistedInt(defaultIntValue);
		}

		seekBar.setMax(max);
		seekBar.setProgress(value);
		return ll;
	}


	@Override
	protected void onBindDialogView(View v) {
		super.onBindDialogView(v);
		seekBar.setMax(max);
		seekBar.setProgress(value);
	}


	@Override
	protected void onSetInitialValue(boolean restore, Object defaultValue) {
		super.onSetInitialValue(restore, defaultValue);
		// On restore, the saved int is used when persistence is on, otherwise 0. Without restore,
		// defaultValue is cast and unboxed, which throws if it is null or not an Integer.
		if (restore) value = shouldPersist() ? getPersistedInt(defaultIntValue) : 0;
		else value = (Integer) defaultValue;
	}


	@Override
	public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
		// Uses the new progress, not the field: progress 15 with unit "px" shows "15 px", and with
		// no unit just "15".
		String t = String.valueOf(value);
		valueView.setText(unit == null ? t : t.concat(" " + unit));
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

		// This runs after super.showDialog, when the button exists, and replaces the button's
		// stock handling. onClick then saves the value and dismisses the dialog itself.
		Button positiveButton = ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
		positiveButton.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		if (shouldPersist()) {
			persistInt(seekBar.getProgress());
		}
		// The result of callChangeListener is not checked, so the value is already saved even if a
		// listener returns false.
		callChangeListener(seekBar.getProgress());
		((AlertDialog) getDialog()).dismiss();
	}

}

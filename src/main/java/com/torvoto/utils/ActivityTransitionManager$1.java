package com.torvoto.utils;

import android.content.DialogInterface;

class ActivityTransitionManager$1 implements DialogInterface.OnClickListener 
{
	/**
	 * Overriding the onClick for the OnClickListener
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {		
		// Only closes the dialog; no other action is taken.
		dialog.dismiss();
	}
}

package com.torvoto.utils;

import android.app.Activity;
import android.content.DialogInterface;

class ActivityTransitionManager$2 implements DialogInterface.OnClickListener 
{
	ActivityTransitionManager manager;
	Activity activity;

	/**
	 * Overriding the onClick for the OnClickListener
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {		
		// Reopens the main screen with refresh set to true, with its back stack rebuilt; manager
		// and activity must be assigned before a click arrives.
		manager.openMainActivity(activity, true);
	}
}

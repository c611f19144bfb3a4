/*
 * Shows the notification settings screen inflated from prefs_notification; PreferencesActivity
 * pushes it onto its fragment back stack.
 */
package com.torvoto.features.preferences

import android.os.Bundle
import android.preference.PreferenceFragment
import com.torvoto.R

class NotificationSettingsFragment : PreferenceFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPreferencesFromResource(R.xml.prefs_notification)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

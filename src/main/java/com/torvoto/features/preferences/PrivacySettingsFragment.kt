/*
 * Shows the privacy settings from prefs_privacy and wires their actions: a policy entry opening
 * the policy URL, and crash report, ad personalization and analytics switches. Each switch
 * listener returns true so the preference saves the new value.
 */
package com.torvoto.features.preferences

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.preference.Preference
import android.preference.PreferenceFragment
import com.torvoto.R
import com.torvoto.app.TorvoTo
import com.torvoto.utils.Analytics

class PrivacySettingsFragment : PreferenceFragment() {

    private val privacyPolicyKey = "privacy_show_policy"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPreferencesFromResource(R.xml.prefs_privacy)

        setupPrefs()
    }

    fun setupPrefs() {
        // Opens the policy URL in whatever app handles ACTION_VIEW; returning true marks the click
        // handled. Each findPreference key must exist in prefs_privacy or the assignment fails.
        findPreference(privacyPolicyKey).onPreferenceClickListener = Preference.OnPreferenceClickListener {
            val url = getString(R.string.url_privacy_policy)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)

            true
        }

        // Reconfigures logging so the changed crash report choice takes effect; the listener runs
        // before the preference saves the value, so it is stored first for the services to read.
        findPreference("privacy_crashreport").onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference: Preference, newValue: Any? ->
            TorvoTo.getPreferences().setBoolean("privacy_crashreport", newValue as Boolean)
            TorvoTo.getLogger().initCrashlytics()
            true
        }

        // Accepts the change with no further action, so the value is only saved.
        findPreference("privacy_personalize_ads").onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference: Preference, newValue: Any? ->
            true
        }

        // Saved first, as with crash reports, so updateCollectionState reads the new choice; the
        // cast requires a Boolean value.
        findPreference("privacy_analytics").onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference: Preference, newValue: Any? ->
            TorvoTo.getPreferences().setBoolean("privacy_analytics", newValue as Boolean)
            Analytics.updateCollectionState()
            true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

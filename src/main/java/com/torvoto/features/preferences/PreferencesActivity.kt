/*
 * Hosts the settings screens: a SettingsFragment at first, replaced by the notification or privacy
 * sub-screens, which are pushed on the fragment back stack so Back returns to the main settings.
 * It also forwards activity results to the settings fragment and records a settings screen view.
 */
package com.torvoto.features.preferences

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.NavUtils
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import com.torvoto.R
import com.torvoto.app.TorvoTo
import com.torvoto.utils.Analytics

class PreferencesActivity : AppCompatActivity() {

    private val logger = TorvoTo.getLogger()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment manager restores fragments when the activity is recreated, so one is added
        // only when none is tagged "settings", keeping a single copy; the intent extras become its
        // arguments.
        if (fragmentManager.findFragmentByTag("settings") == null) {
            val settingsFragment = SettingsFragment()
            settingsFragment.arguments = intent.extras
            fragmentManager.beginTransaction().add(android.R.id.content, settingsFragment, "settings").commit()
        }

        title = getString(R.string.pref_title)
        Analytics.trackScreen("settings")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up goes to the parent activity declared in the manifest.
            NavUtils.navigateUpFromSameTask(this)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The cast requires a SettingsFragment under the "settings" tag; results are passed on to
        // it unchanged.
        val settingsFragment = fragmentManager.findFragmentByTag("settings") as SettingsFragment
        settingsFragment.onActivityResult(requestCode, resultCode, data)
    }

    fun openNotificationSettings() {
        fragmentManager.beginTransaction()
                .replace(android.R.id.content, NotificationSettingsFragment(), "notificationsettings")
                .addToBackStack("notificationsettings")
                .commit()
    }

    fun openPrivacySettings() {
        fragmentManager.beginTransaction()
                .replace(android.R.id.content, PrivacySettingsFragment(), "privacysettings")
                .addToBackStack("privacysettings")
                .commit()
    }

    override fun onBackPressed() {
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }
}

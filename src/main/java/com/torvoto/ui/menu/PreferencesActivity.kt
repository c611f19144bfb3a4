/*
 * An activity that shows the settings fragment as its whole content and passes activity results on
 * to it. The fragment is found again by the tag "settings", so that tag must stay the same in both
 * places.
 */
package com.torvoto.ui.menu

import android.os.Bundle
import android.support.v4.app.NavUtils
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.content.Intent
import com.torvoto.TorvoTo
import com.torvoto.utils.Analytics

class PreferencesActivity : AppCompatActivity() {
    private val logger = TorvoTo.initLoggerFromPreferences()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val tag = "settings"
        // After the activity is recreated, the restored fragment is found by its tag, so a second
        // copy is not added.
        if (fragmentManager.findFragmentByTag(tag) == null)
            fragmentManager.beginTransaction().add(android.R.id.content, SettingsFragment(), tag).commit()

        Analytics.trackScreen(Analytics.SCREEN_SETTINGS)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
        // Respond to the action bar's Up/Home button
            android.R.id.home -> {
                NavUtils.a(this)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Results are passed to the fragment found by the same tag; the cast fails if that
        // fragment is missing.
        super.onActivityResult(requestCode, resultCode, intent)

        (fragmentManager.findFragmentByTag("settings") as SettingsFragment).onActivityResult(requestCode, resultCode, intent)
    }
}

/*
 * Builds the app's settings screen from the prefs XML resource and connects each entry to an
 * action: dialogs for resetting favourites, the changelog and contact mail, moves to other
 * screens, and a premium purchase. A Billing object is created in onCreate and released in
 * onDestroy, and it reports back through the BillingListener callbacks. Once billing is
 * initialized, checkBillingSupport enables, removes or starts the premium purchase, and a finished
 * purchase is stored in preferences before the main activity opens. Purchase results that arrive
 * in onActivityResult go to billing first. A language change and a database update both end in
 * opening the main activity with its flag set to true.
 */
package com.torvoto.features.preferences

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.preference.Preference
import android.preference.PreferenceFragment
import android.preference.PreferenceGroup
import android.support.v7.app.AppCompatActivity
import android.text.format.DateUtils
import com.torvoto.R
import com.torvoto.app.TorvoTo
import com.torvoto.app.preferences.Preferences
import com.torvoto.billing.Billing
import com.torvoto.features.shared.dialogfragments.AlertDialogFragment
import com.torvoto.utils.Analytics
import com.torvoto.utils.sendEmail
import java.io.File
import kotlin.properties.Delegates

class SettingsFragment : PreferenceFragment(), Billing.BillingListener {
    /**
     * Delegates.notNull throws IllegalStateException if this is read before onCreate assigns it,
     * so the listeners, callbacks and onDestroy all depend on onCreate having run.
     */
    var billing: Billing by Delegates.notNull()

    private val logger = TorvoTo.getLogger()
    val preferences: Preferences = TorvoTo.getPreferences()
    private val tag = javaClass.simpleName

    /**
     * Each key must match an entry in R.xml.prefs, because findPreference returns null for an
     * unknown key and the member access that follows would then throw.
     */
    private val resetFavouritesKey = "resetfavourites"
    private val changelogKey = "changelog"
    private val updateDatabaseKey = "updateDatabase"

    private val languageKey = "language"

    private val premiumKey = "premium"
    /**
     * The group that holds the premium entry. It is used only to remove that entry when in-app
     * billing is unavailable.
     */
    private val otherPreferencesKey = "pref_key_other"

    private val notificationsKey = "notifications"
    private val privacyKey = "privacy"

    private val feedbackKey = "feedback"
    private val aboutKey = "about"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPreferencesFromResource(R.xml.prefs)
        // This must follow addPreferencesFromResource, because findPreference only finds entries
        // that have already been inflated.
        setupPreferences()
        // Billing needs the host activity and lives as long as this fragment: a view recreated on
        // return from a subscreen must not initialize it again.
        billing = Billing(activity, this)
    }

    private fun setupPreferences() {
        findPreference(resetFavouritesKey).onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                showResetFavouritesDialog()
                // Returning true marks the click as handled, so the preference does no default
                // action of its own.
                return true
            }
        }

        findPreference(changelogKey).setOnPreferenceClickListener(object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                val dialog = ChangelogFragment.newInstance()
                // The cast assumes PreferencesActivity hosts this fragment. Any other host throws
                // ClassCastException.
                dialog.show((activity as PreferencesActivity).supportFragmentManager,
                        "changelog")
                return true
            }
        })


        val updateDatabasePreference = findPreference(updateDatabaseKey)

        updateDatabasePreference.setOnPreferenceClickListener(object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                startDatabaseUpdate()
                return true
            }
        })

        // The stored value is in seconds and is multiplied by a Long to get milliseconds, so the
        // product cannot overflow Int. For example, 1,500,000,000 s becomes 1,500,000,000,000 ms.
        val lastDBUpdateTime = preferences.getInt("last_db_update_time") * 1000L
        // A time from today shows only the clock time. Any other time also shows the date.
        val lastDBUpdateFormattedTime: String?

        if (DateUtils.isToday(lastDBUpdateTime)) {
            lastDBUpdateFormattedTime = DateUtils.formatDateTime(activity, lastDBUpdateTime,
                    DateUtils.FORMAT_SHOW_TIME)
        } else {
            lastDBUpdateFormattedTime = DateUtils.formatDateTime(activity, lastDBUpdateTime,
                    DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE)
        }

        updateDatabasePreference.summary = getString(R.string.preferences_reset_database_summary, lastDBUpdateFormattedTime)


        val languagePreference = findPreference(languageKey)

        languagePreference.onPreferenceChangeListener = object : Preference.OnPreferenceChangeListener {
            override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
                // The value is stored before applyLanguage runs, so the app applies the new
                // choice. Returning true also lets the preference persist newValue under the same
                // key.
                preferences.setString("language", newValue.toString())
                TorvoTo.requireApp().applyLanguage()
                startDatabaseUpdate()
                return true
            }
        }

        findPreference(premiumKey).onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                // The result of this purchase flow comes back through onActivityResult and then
                // onPremiumPurchased.
                billing.purchasePremium(activity)
                return true
            }
        }

        findPreference(notificationsKey).onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                (activity as PreferencesActivity).openNotificationSettings()
                return true
            }
        }

        findPreference(privacyKey).onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                (activity as PreferencesActivity).openPrivacySettings()
                return true
            }
        }

        findPreference(feedbackKey).onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                showContactMailDialog()
                return true
            }
        }

        val aboutPreference = findPreference(aboutKey)

        // This yields "Version 3.45 (1541)", the same text that sendBugReport puts in its
        // template.
        val aboutSummary = String.format("Version %s (%s)", "3.45", 1541)
        aboutPreference.summary = aboutSummary

        // The same preference shows the version in its summary and opens the about page when
        // tapped.
        findPreference(aboutKey).onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                openAppRating()
                return true
            }
        }
    }

    private fun showResetFavouritesDialog() {
        val dialog = AlertDialogFragment
                .create(resources
                        .getString(R.string.preferences_reset_favourites_dialog_title),
                        resources.getString(R.string.global_yes),
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                // Only the "yes" button clears favourites. The "no" button has a
                                // null listener and just dismisses the dialog.
                                TorvoTo.getFavouriteDao().clearFavourites()
                            }

                        }, resources.getString(R.string.global_no), null)
        dialog.show((activity as AppCompatActivity).
                supportFragmentManager, "resetFavouritesDialog")
    }

    private fun startDatabaseUpdate() {
        // The update is handed off by opening the main activity with the flag set to true. This
        // screen does no update work itself.
        TorvoTo.getActivityTransitionManager().openMainActivity(activity, true)
    }

    override fun onDestroy() {
        // Billing is released before super.onDestroy, and it must not be used after this point.
        billing.release()
        super.onDestroy()
    }

    override fun onBillingInitialized() {
        logger.debug(tag, "billing initialized")

        // The premium state is checked only here, after initialization, because the availability
        // and ownership queries depend on an initialized billing object.
        checkBillingSupport()
    }

    fun checkBillingSupport() {
        val premiumPreference = findPreference(premiumKey)

        if (billing.isIabServiceAvailable()) {
            logger.info(tag, "In app purchases is supported")
            // The entry is disabled when premium is already owned, so it cannot be bought a second
            // time.
            premiumPreference.isEnabled = !billing.isPremiumOwned()
            // A caller can open this screen with "purchase_prem" set to true to start the purchase
            // right away. The activity null check stops the purchase when the callback arrives
            // after the fragment has detached.
            if (arguments != null && arguments.getBoolean("purchase_prem", false) && activity != null) {
                billing.purchasePremium(activity)
            }
        } else {
            logger.warn("In app purchases not supported!")

            // When billing is unsupported, the premium entry is removed from its group instead of
            // just being disabled.
            val prefGroup = findPreference(otherPreferencesKey) as PreferenceGroup
            prefGroup.removePreference(premiumPreference)
        }
    }

    override fun onPremiumPurchased() {
        // The flag is persisted before the entry is disabled and the purchase is logged. The app
        // then returns to the main activity.
        preferences.setBoolean("premiumPurchased", true)
        findPreference("premium").isEnabled = false
        Analytics.logPurchase()
        TorvoTo.getActivityTransitionManager().openMainActivity(activity)
    }

    /**
     * Errors are only logged. The user sees no message.
     */
    override fun onBillingError(errorCode: Int, error: Throwable?) {
        logger.debug(tag, "billing error with code $errorCode")
    }

    /**
     * This is only logged. The premium entry's state is not changed here.
     */
    override fun onPurchaseHistoryRestored() {
        logger.debug(tag, "purchase history restored")
    }

    private fun showContactMailDialog() {
        val builder = AlertDialog.Builder(activity)

        builder.setMessage(getString(R.string.contact_mail_dialog_message))
        builder.setTitle(getString(R.string.contact_mail_dialog_title))

        builder.setPositiveButton(R.string.contact_mail_dialog_button_normal_mail, object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                sendContactMail()
            }
        })

        builder.setNegativeButton(getString(R.string.contact_mail_dialog_button_bug_report), object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                sendBugReport()
            }
        })

        val dialog = builder.create()
        dialog.show()
    }

    private fun sendBugReport() {
        val manufacturer = Build.MODEL
        // This produces text such as "9 (28)", the release name followed by the API level.
        val androidVersion = Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")"
        val withRoot = if (isRooted()) "yes" else "no"
        val language = StringBuilder()
        // The language comes from the current configuration locale. " (selected)" is added when a
        // language has been stored through the language preference.
        language.append(activity!!.resources.configuration.locale.language)
        if (TorvoTo.getPreferences().getString("language", "") != "") {
            language.append(" (selected)")
        }
        // The arguments are passed in this order: model, Android version, root status, language
        // and app version. They must match the placeholders in the template resource.
        val content = getString(R.string.contact_mail_bug_report_template, manufacturer,
                androidVersion, withRoot, language.toString(), "3.45 (1541)")

        activity!!.sendEmail(getString(R.string.contactMail),
                getString(R.string.app_name), content)
    }

    fun sendContactMail() {
        // Unlike the bug report, this opens the mail with only the address and subject and fills
        // in no device details.
        activity.sendEmail(getString(R.string.contactMail),
                getString(R.string.app_name))
    }

    fun openAppRating() {
        TorvoTo.getActivityTransitionManager().openAbout(activity)
    }

    /**
     * A su binary in one of the usual places counts as rooted.
     */
    private fun isRooted(): Boolean =
            listOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // handleActivityResult returns true when billing consumed the result. Only results it did
        // not consume reach the superclass.
        if (!billing.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {}
}

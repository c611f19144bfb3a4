/*
 * A preference screen that loads its entries from an XML resource and sets click and change
 * listeners on entries found by key. These entries can reset favourites, show the changelog, start
 * a database update, change the language and buy premium. The fragment also listens for billing
 * events. Billing is created in onViewCreated, updates the premium entry once it is ready, gets
 * first chance at activity results, and is released in onDestroy.
 */
package com.torvoto.ui.menu

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceFragment
import android.preference.PreferenceGroup
import android.support.v7.app.AppCompatActivity
import android.text.format.DateUtils
import android.view.View
import com.anjlab.android.iab.v3.TransactionDetails
import com.torvoto.TorvoTo
import com.torvoto.R
import com.torvoto.billing.Billing
import com.torvoto.logic.utils.getSimpleClassName
import com.torvoto.ui.dialogs.AlertDialogFragment
import com.torvoto.utils.Analytics
import com.torvoto.utils.PreferenceKeys
import com.torvoto.utils.Preferences
import de.cketti.library.changelog.ChangeLog
import kotlin.properties.Delegates

class SettingsFragment : PreferenceFragment(), Billing.BillingListener {
    /**
     * The notNull delegate throws if this is read before onViewCreated assigns it, so no premium
     * click or onDestroy may come earlier.
     */
    var billing: Billing by Delegates.notNull()
    private val logger = TorvoTo.initLoggerFromPreferences()
    val preferences: Preferences = TorvoTo.initCrashlytics()

    /**
     * These keys must match the preference keys in R.xml.prefs, because findPreference looks
     * entries up by them.
     */
    private val resetFavouritesKey = "resetfavourites"
    private val changelogKey = "changelog"
    private val updateDatabaseKey = "updateDatabase"
    private val languageKey = "language"
    private val premiumKey = "premium"
    private val otherPrefsKey = "pref_key_other"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.prefs)

        // This must run after addPreferencesFromResource, because findPreference can only find
        // entries that are already loaded.
        setupPrefs()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        billing = Billing(activity, this)
    }

    private fun setupPrefs() {
        findPreference(resetFavouritesKey).setOnPreferenceClickListener {
            showResetFavouritesDialog()
            true
        }

        findPreference(changelogKey).setOnPreferenceClickListener {
            ChangeLog(activity).a().show()
            true
        }

        val updateDbPref = findPreference(updateDatabaseKey)
        updateDbPref.setOnPreferenceClickListener {
            updateDatabase()
            true
        }

        // The stored time is in seconds. Multiplying by 1000L makes the result a Long, so a value
        // such as 1,600,000,000 s does not overflow Int when turned into milliseconds.
        val lastUpdate = preferences.getInt(PreferenceKeys.lastDbUpdateTimeKey) * 1000L
        // If the last update was today, only the time is shown; on any other day, the date and
        // time are shown.
        updateDbPref.setSummary(getString(R.string.preferences_reset_database_summary,
                if (DateUtils.isToday(lastUpdate)) DateUtils.formatDateTime(activity, lastUpdate, DateUtils.FORMAT_SHOW_TIME)
                else DateUtils.formatDateTime(activity, lastUpdate, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
        ))

        // The new language is saved and TorvoTo.enabled is reset before the update starts.
        // Returning true lets the preference keep the new value.
        findPreference(languageKey).setOnPreferenceChangeListener { preference, o ->
            preferences.setString(PreferenceKeys.languageKey, o.toString())
            TorvoTo.enabled.reset()
            updateDatabase()
            true
        }

        findPreference(premiumKey).setOnPreferenceClickListener {
            billing.purchasePremium(activity)
            true
        }
    }

    private fun showResetFavouritesDialog() {
        // Only the yes button clears all favourites; the no button gets no listener.
        AlertDialogFragment.newInstanceWithTwoButtons(
                resources.getString(R.string.preferences_reset_favourites_dialog_title),
                resources.getString(R.string.global_yes),
                DialogInterface.OnClickListener { dialog, which -> TorvoTo.favouritesManager.removeAll() },
                resources.getString(R.string.global_no), null)
                .show((activity as AppCompatActivity).supportFragmentManager, "resetFavouritesDialog")
    }

    private fun updateDatabase() = TorvoTo.instance.startUpdate(activity, true)

    /**
     * Billing is released before super.onDestroy runs.
     */
    override fun onDestroy() {
        billing.release()

        super.onDestroy()
    }

    override fun onBillingInitialized() {
        logger.debug(getSimpleClassName(), "billing initialized")
        updatePremiumPreference()
    }

    /**
     * If billing is unavailable, the premium entry is removed from the other-preferences group.
     * Otherwise it stays enabled only until premium is bought.
     */
    fun updatePremiumPreference() {
        val premium = findPreference(premiumKey)
        if (billing.isAvailable()) {
            premium.setEnabled(!billing.isPremiumPurchased())
        } else
            (findPreference(otherPrefsKey) as PreferenceGroup).removePreference(premium)
    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        super.onProductPurchased(productId, details)
    }

    /**
     * The purchase flag is saved first, so it is already stored when the restart runs.
     */
    override fun onPremiumPurchased() {
        preferences.setBoolean(PreferenceKeys.premiumPurchasedKey, true)
        findPreference(premiumKey).setEnabled(false)
        Analytics.trackEvent(Analytics.EVENT_PREMIUM_PURCHASED)
        TorvoTo.instance.restart(activity)
    }

    override fun onBillingError(errorCode: Int, e: Throwable?) {
        logger.debug(getSimpleClassName(), "billing error with code $errorCode")
    }

    override fun onPurchaseHistoryRestored() {
        logger.debug(getSimpleClassName(), "purchase history restored")
    }

    /**
     * The billing object handles the result first; only results it does not handle go on to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!billing.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data)
    }
}

/*
 * Connects the GDPR consent dialog library to three app preferences: analytics, crash reports and
 * personalized ads. showConsentDialog shows the dialog configured by the shared setup.
 * handleConsentState turns the dialog result into grantConsent or denyConsent. Each of those
 * writes all three flags together and then calls updateTrackingServices, so analytics and crash
 * reporting read the new values.
 */
package com.torvoto.utils

import android.support.v7.app.AppCompatActivity
import com.torvoto.R
import com.torvoto.app.TorvoTo
import com.michaelflisar.gdprdialog.GDPR
import com.michaelflisar.gdprdialog.GDPRConsent
import com.michaelflisar.gdprdialog.GDPRConsentState
import com.michaelflisar.gdprdialog.GDPRDefinitions
import com.michaelflisar.gdprdialog.GDPRNetwork
import com.michaelflisar.gdprdialog.GDPRSetup
import com.michaelflisar.gdprdialog.helper.GDPRPreperationData

fun showConsentDialog(activity: AppCompatActivity, data: GDPRPreperationData) {
    GDPR.getInstance().showDialog(activity, setup, data.location)
}

/**
 * When showConsentDialog is false, the consent state is ignored and the stored preferences stay as
 * they were.
 */
fun handleConsentState(data: GDPRConsentState, showConsentDialog: Boolean) {
    if (showConsentDialog) {
        val consent = data.consent
        // UNKNOWN is treated like no consent, so all three privacy preferences become false.
        when (consent) {
            GDPRConsent.UNKNOWN,
            GDPRConsent.NO_CONSENT,
            GDPRConsent.NON_PERSONAL_CONSENT_ONLY -> {
                denyConsent()
            }
            GDPRConsent.AUTOMATIC_PERSONAL_CONSENT,
            GDPRConsent.PERSONAL_CONSENT -> {
                grantConsent()
            }
        }
    }
}

fun denyConsent() {
    // Disable analytics, crash reports and personalized ads.
    val preferences = TorvoTo.getPreferences()
    listOf("privacy_analytics", "privacy_crashreport", "privacy_personalize_ads").forEach {
        preferences.setBoolean(it, false)
    }

    updateTrackingServices()
}

fun grantConsent() {
    // Enable analytics, crash reports and personalized ads.
    val preferences = TorvoTo.getPreferences()
    listOf("privacy_analytics", "privacy_crashreport", "privacy_personalize_ads").forEach {
        preferences.setBoolean(it, true)
    }

    updateTrackingServices()
}

fun isPersonalizedAdsEnabled() =
    TorvoTo.getPreferences().getBoolean("privacy_personalize_ads", true)

/**
 * Analytics pushes the new flag to Firebase right away, while initCrashlytics starts Crashlytics
 * only if the crash flag is now true.
 */
private fun updateTrackingServices() {
    Analytics.updateCollectionState()
    TorvoTo.getLogger().initCrashlytics()
}

/**
 * A top-level property built on first access to this file. It calls TorvoTo.requireApp() for the
 * privacy policy string, so the app must already exist by then. It lists the ad, analytics and
 * crash networks shown in the dialog, with one custom ad network added by hand. It allows refusing
 * consent, offers the paid-version choice, checks the request location and shows the dialog as a
 * bottom sheet.
 */
val setup: GDPRSetup = GDPRSetup(
    GDPRNetwork(
        "Facebook Audiance Network",
        "https://www.facebook.com/policy.php",
        "ads", true
    ),
    GDPRDefinitions.ADMOB,
    GDPRDefinitions.FIREBASE_ANALYTICS,
    GDPRDefinitions.FABRIC_CRASHLYTICS,
    GDPRDefinitions.MOPUB
).withPrivacyPolicy(TorvoTo.requireApp().getString(R.string.url_privacy_policy))
    .withAllowNoConsent(true).withPaidVersion(true, true)
    .withExplicitAgeConfirmation(false).withCheckRequestLocation(true).withBottomSheet(true)

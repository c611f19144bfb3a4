/*
 * Gathers the app's AdMob helpers: requests carry a non-personalized flag taken from the consent
 * setting, and banners get a device-size ad unit and a logging listener before loading. Unit ids
 * switch between tablet and phone resources. A premium offer dialog appears once enough app starts
 * are counted, and its answer is recorded in preferences.
 */
package com.torvoto.features.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.torvoto.R
import com.torvoto.app.TorvoTo
import com.torvoto.app.preferences.Preferences
import com.torvoto.features.preferences.PreferencesActivity
import com.torvoto.features.shared.activities.AdBannerActivity
import com.torvoto.utils.DeviceSize
import com.torvoto.utils.getDeviceSize
import com.torvoto.utils.isPersonalizedAdsEnabled

fun createAdRequest(context: Context): AdRequest {
    val hasConsent = isPersonalizedAdsEnabled()

    // "npa" = non-personalized ads, requested when there is no consent
    val extras = Bundle()
    // Consent yields "0" and no consent yields "1"; the bundle is attached for AdMobAdapter so
    // that adapter receives it.
    extras.putString("npa", if (hasConsent) "0" else "1")

    val builder = AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)

    val adRequest = builder.build()
    return adRequest
}

fun loadBannerAd(adBannerView: AdView, activity: Activity) {
    // The unit id and listener are set before loadAd, so the request uses the device-size unit and
    // every callback is logged.
    adBannerView.adUnitId = getBannerAdId(activity)
    adBannerView.adListener = object : AdListener() {
        override fun onAdClicked() {
            TorvoTo.getLogger().info("AdUtils", "Banner Ad clicked")
        }

        override fun onAdFailedToLoad(errorCode: Int) {
            TorvoTo.getLogger().info("AdUtils", "Banner Ad failed to load: Error $errorCode")
        }

        override fun onAdOpened() {
            TorvoTo.getLogger().info("AdUtils", "Banner Ad opened")
        }

        override fun onAdLoaded() {
            TorvoTo.getLogger().info("AdUtils", "Banner Ad loaded")
        }
    }

    // A fresh request is built on each call, so the consent state is read at load time.
    val adRequest = createAdRequest(activity)
    adBannerView.loadAd(adRequest)
}

fun initMobileAds(context: Context) {
    MobileAds.initialize(context, getAdMobAppId(context))
}

fun getAdMobAppId(context: Context): String = context.getString(R.string.admob_app_id)

fun getInterstitialAdId(activity: Activity): String {
    // Only TABLET picks the tablet unit; any other device size falls back to the phone id.
    return if (activity.getDeviceSize() == DeviceSize.TABLET)
        activity.getString(R.string.interstitial_ad_id_tablet)
    else
        activity.getString(R.string.interstitial_ad_id)
}

private fun getBannerAdId(activity: Activity): String {
    return if (activity.getDeviceSize() == DeviceSize.TABLET)
        activity.getString(R.string.banner_ad_id_tablet)
    else
        activity.getString(R.string.banner_ad_id)
}

fun showRemoveAdsDialog(activity: AdBannerActivity) {
    val preferences: Preferences = TorvoTo.getPreferences()
    val numStarts: Long = preferences.getLong("app_starts", 0)
    val dialogShown: Boolean = preferences.getBoolean("premium_dialog_shown", false)

    val removeAdsPopupAlreadyShown = dialogShown
    val hasPremium = TorvoTo.isPremiumPurchased()
    // The comparison is strictly greater: with a resource value of 5, the dialog first becomes
    // possible once app_starts reaches 6.
    val startsMinimumReached = numStarts > activity.resources.getInteger(R.integer.starts_before_remove_ads_dialog)

    // All three conditions must hold: no premium, the dialog not yet answered, and enough starts.
    if (!hasPremium && !removeAdsPopupAlreadyShown && startsMinimumReached) {

        MaterialDialog.Builder(activity)
                .content(R.string.dialog_remove_ads)
                .negativeText(R.string.dialog_remove_ads_dismiss)
                .positiveText(R.string.dialog_remove_ads_go_pro)
                .onPositive { dialog, which ->
                    val prefIntent = Intent(activity, PreferencesActivity::class.java)
                    prefIntent.putExtra("purchase_prem", true)
                    activity.startActivity(prefIntent)

                    // Both buttons set this flag, so an answered dialog never returns; closing it
                    // without a button leaves the flag false.
                    preferences.setBoolean("premium_dialog_shown", true)
                }
                .onNegative { dialog, which ->
                    preferences.setBoolean("premium_dialog_shown", true)
                }
                .show()
    }
}

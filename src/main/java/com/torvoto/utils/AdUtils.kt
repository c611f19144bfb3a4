/*
 * Sets up the ad SDKs and loads MoPub interstitials and banners. Ad unit IDs and banner height
 * depend on whether getDeviceSize reports a tablet. Keywords come from a string array resource and
 * are sent as one comma-joined string. Every banner shares the one BannerClickListener, which logs
 * clicks. initAds is meant to run before any ad is created.
 */
package com.torvoto.utils

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.appbrain.AppBrain
import com.applovin.sdk.AppLovinSdk
import com.torvoto.R
import com.mopub.common.MoPub
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.mobileads.MoPubView

fun initAds(context: Context) {
    // Location awareness is turned off before any ad request, so MoPub sends no location with
    // requests.
    MoPub.setLocationAwareness(MoPub.LocationAwareness.DISABLED);

    AppBrain.init(context.applicationContext)
    AppLovinSdk.initializeSdk(context)
}

fun createInterstitial(activity: Activity, listener: MoPubInterstitial.InterstitialAdListener): MoPubInterstitial {
    val interstitial = MoPubInterstitial(activity, getInterstitialAdId(activity))
    // For example, keywords ["a", "b"] are sent as "a,b".
    interstitial.setKeywords(getAdKeywords(activity).joinToString(","))
    interstitial.setInterstitialAdListener(listener)
    // Loading starts right away, and the caller gets the result through the listener.
    interstitial.load()
    return interstitial
}

fun MoPubView.loadBannerAd() {
    setKeywords(getAdKeywords(context).joinToString(","))

    val isTablet = getDeviceSize(activity) == DeviceSize.TABLET
    setAdUnitId(getBannerAdId(activity))

    with(layoutParams) {
        height = if (isTablet) resources.getDimensionPixelSize(R.dimen.bannersize_tablet)
        else resources.getDimensionPixelSize(R.dimen.bannersize_phone)

        // Assigning the changed params back to the view makes it lay out again at the new height.
        this@loadBannerAd.layoutParams = this
    }

    bannerAdListener = BannerClickListener

    loadAd()
}

private fun getInterstitialAdId(activity: Activity): String {
    val id = if (getDeviceSize(activity) == DeviceSize.TABLET) activity.getString(R.string.interstitial_ad_id_tablet)
    else activity.getString(R.string.interstitial_ad_id)

    return id
}

private fun getBannerAdId(activity: Activity): String {
    val id = if (getDeviceSize(activity) == DeviceSize.TABLET) activity.getString(R.string.banner_ad_id_tablet)
    else activity.getString(R.string.banner_ad_id)

    return id
}

private fun getAdKeywords(context: Context): Array<out String> {
    return context.resources.getStringArray(R.array.ad_keywords)
}

package com.torvoto.features.ads

import android.app.Activity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.torvoto.app.TorvoTo

class InterstitialAdHandler(private val activity: Activity) {

    companion object {
        /**
         * Shared by every handler of the process, so an interstitial is shown once per app state.
         */
        private var interstitialShown = false
    }

    private var interstitialAd: InterstitialAd? = null

    fun isLoaded(): Boolean {

        return interstitialAd?.isLoaded() == true
    }

    fun canShowAd(): Boolean {
        // Only one interstitial per app state: once shown, the flag suppresses further ads.
        return !TorvoTo.isPremiumPurchased() && interstitialShown == false
    }

    fun showInterstitialAndRun(runAfterInterstitalClosed: () -> Unit) {

        // A null or unloaded ad, premium, or an already shown interstitial runs the action right
        // away.
        if (interstitialAd?.isLoaded() != true || !canShowAd()) {
            TorvoTo.getLogger().warn("Interstital not ready or skipped. Executing function directly!")
            runAfterInterstitalClosed()
            return
        }


        interstitialAd?.setAdListener(object : AdListener() {

            override fun onAdClicked() {
                TorvoTo.getLogger().info("InterstitialAdHandler", "Interstitial Ad clicked")
            }

            override fun onAdOpened() {
                TorvoTo.getLogger().info("InterstitialAdHandler", "Interstitial Ad opened")
            }

            // The action runs only after the ad is closed, and the shown flag is set before it so
            // a nested call skips the ad.
            override fun onAdClosed() {
                interstitialShown = true

                runAfterInterstitalClosed()
            }
        })

        interstitialAd?.show()
    }

    /**
     * Creates the ad while ads are allowed; onResume requests it.
     */
    fun onStart() {
        if (canShowAd()) {
            interstitialAd = InterstitialAd(activity)
            interstitialAd?.setAdUnitId(getInterstitialAdId(activity))
            interstitialAd?.setAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    TorvoTo.getLogger().debug("TorvoToActivity", "Failed to load Interstitial. Error code: $errorCode")
                }

                override fun onAdLoaded() {
                    TorvoTo.getLogger().debug("TorvoToActivity", "Interstitial loaded")
                }
            })
        }
    }

    fun onResume() {
        // An ad is requested on every resume while ads are allowed and none is loaded yet.
        if (canShowAd() && !isLoaded()) {
            interstitialAd?.loadAd(createAdRequest(activity))
        }
    }

    fun onPause(): () -> Unit {
        return {}
    }

    fun onStop(): () -> Unit {
        return {}
    }

    /**
     * Drops the ad together with its listener and the action it holds.
     */
    fun onDestroy() {
        interstitialAd = null
    }
}

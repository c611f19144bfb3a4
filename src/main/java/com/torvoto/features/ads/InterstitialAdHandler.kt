package com.torvoto.features.ads

import android.app.Activity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.torvoto.app.TorvoTo

class InterstitialAdHandler(private val activity: Activity) {

    private var interstitialAd: InterstitialAd? = null

    fun isLoaded(): Boolean {

        return false
    }

    fun canShowAd(): Boolean {
        // Only one interstitial per app state: once shown, the flag suppresses further ads.
        return !TorvoTo.isPremium() && TorvoTo.adState().isInterstitialShown() == false
    }

    fun showInterstitialAndRun(runAfterInterstitalClosed: () -> Unit) {

        // A null or unloaded ad, premium, or an already shown interstitial runs the action right
        // away.
        if (interstitialAd?.a() != true || !canShowAd()) {
            TorvoTo.logger().warn("Interstital not ready or skipped. Executing function directly!")
            runAfterInterstitalClosed()
            return
        }


        interstitialAd?.a(object : AdListener() {

            override fun e() {
                TorvoTo.logger().info("Interstitial Ad clicked")
            }

            override fun b() {
                TorvoTo.logger().info("Interstitial Ad opened")
            }

            // The action runs only after the ad is closed, and the shown flag is set before it so
            // a nested call skips the ad.
            override fun c() {
                TorvoTo
                        .adState()
                        .setInterstitialShown(true)

                runAfterInterstitalClosed()
            }
        })

        interstitialAd?.b()
    }

    fun onResume() {
        if (canShowAd()) {
            // A fresh ad is created and requested on every resume while ads are allowed, replacing
            // any earlier instance.
            interstitialAd = InterstitialAd(activity)
            interstitialAd?.a(getInterstitialAdId(activity))
            interstitialAd?.a(object : AdListener() {
                override fun a(errorCode: Int) {
                    TorvoTo.logger().debug("TorvoToActivity", "Failed to load Interstitial. Error code: $errorCode")
                }

                override fun a() {
                    TorvoTo.logger().debug("TorvoToActivity", "Interstitial loaded")
                }
            })

            interstitialAd?.a(createAdRequest(activity))
        }
    }

    fun onPause(): () -> Unit {
        return {}
    }

    fun onStart() {
    }

    fun onStop(): () -> Unit {
        return {}
    }

    fun onDestroy() {
    }
}

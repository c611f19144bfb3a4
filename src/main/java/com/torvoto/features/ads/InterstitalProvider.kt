/*
 * Lets screens show an interstitial, then run an action afterwards.
 */
package com.torvoto.features.ads

interface InterstitalProvider {
    fun showInterstitialAndRun(runAfterInterstitalClosed: () -> Unit)
    fun getAdHandler() : InterstitialAdHandler
}

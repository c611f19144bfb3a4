/*
 * Wraps the anjlab BillingProcessor for the single product "premium". The processor reports its
 * events to this class, which passes each one on to the listener. The listener's default
 * onProductPurchased drops every product except premium and turns a premium purchase into
 * onPremiumPurchased. Ownership is read from the processor each time it is asked, and
 * syncPremiumPreference copies that answer into the app's premiumPurchased preference.
 */
package com.torvoto.billing

import android.app.Activity
import android.content.Intent
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.torvoto.app.TorvoTo

/**
 * In app billing of the premium upgrade, on top of the anjlab BillingProcessor. Premium counts as
 * owned only when the store reports the purchase.
 */
class Billing(activity: Activity, private val listener: BillingListener) : BillingProcessor.IBillingHandler {

    companion object {
        private const val premiumProductId = "premium"
    }

    /**
     * Only the availability check uses this context, so the object keeps no reference to the
     * activity.
     */
    private val context = activity.applicationContext
    /**
     * Passing this as the handler makes the processor call the four overrides below.
     */
    private val billingProcessor = BillingProcessor(activity, null, this)

    fun purchasePremium(activity: Activity) {
        billingProcessor.purchase(activity, premiumProductId)
    }

    fun release() {
        billingProcessor.release()
    }

    fun isIabServiceAvailable(): Boolean {
        return BillingProcessor.isIabServiceAvailable(context)
    }

    fun isPremiumOwned(): Boolean {
        return billingProcessor.isPurchased(premiumProductId)
    }

    /**
     * The activity's results go through here so the processor can finish a purchase; the return
     * value tells whether it handled this request code.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return billingProcessor.handleActivityResult(requestCode, resultCode, data)
    }

    /**
     * Stores the owned state of premium into the premiumPurchased preference.
     */
    fun syncPremiumPreference() {
        // This writes false as well, so a stored true is cleared once the processor no longer
        // reports the purchase.
        TorvoTo.getPreferences().setBoolean("premiumPurchased", isPremiumOwned())
    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        listener.onProductPurchased(productId, details)
    }

    override fun onPurchaseHistoryRestored() {
        listener.onPurchaseHistoryRestored()
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
        listener.onBillingError(errorCode, error)
    }

    override fun onBillingInitialized() {
        listener.onBillingInitialized()
    }

    interface BillingListener {
        fun onBillingInitialized()
        fun onBillingError(errorCode: Int, error: Throwable?)
        fun onPremiumPurchased()
        fun onPurchaseHistoryRestored()

        /**
         * Only the premium product counts; other products are ignored.
         */
        fun onProductPurchased(productId: String, details: TransactionDetails?) {
            // The nested interface can read the companion's private constant, so only a purchase
            // of the "premium" id reaches onPremiumPurchased.
            if (productId == premiumProductId)
                onPremiumPurchased()
        }
    }
}

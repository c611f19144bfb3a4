/*
 * Shows an ad banner unless premium has been bought, and owns the in-app billing client. Every
 * setContentView variant sets up the banner right after the content is set, since getAdBannerView
 * can only find the banner once the layout exists. Billing callbacks log events, resync the
 * premium preference, or record a purchase and open the main activity. The activity also listens
 * for changes to a "premiumPurchased" key in the default shared preferences and re-runs the banner
 * setup when that key changes.
 */
package com.torvoto.features.shared.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.torvoto.app.TorvoTo;
import com.torvoto.billing.Billing;
import com.torvoto.features.ads.AdBannerView;
import com.torvoto.features.ads.AdUtilsKt;
import com.torvoto.utils.Analytics;
import com.torvoto.utils.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Activity used as the base class to show an ad banner
 */
public abstract class AdBannerActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
        Billing.BillingListener {

    private Billing billing;
    private AdBannerView adBannerView;
    Logger logger = TorvoTo.Companion.getLogger();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setup the in app billing
        billing = new Billing(this, this);
        // Listening on the default shared preferences lets a change to "premiumPurchased" rebuild
        // the banner while this activity is alive.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super.setContentView, so the banner view already exists in the new layout.
        setupAdBanner();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setupAdBanner();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setupAdBanner();
    }

    private void setupAdBanner() {
        // Fetched again on each setup because a later setContentView call can replace the layout
        // that held the previous banner.
        adBannerView = getAdBannerView();

        // Without premium, an ad is loaded into the banner's ad view. With premium, the ad view is
        // disabled and the banner is taken out of the layout with GONE.
        if (!TorvoTo.Companion.isPremiumPurchased()) {
            AdUtilsKt.loadBannerAd(adBannerView.getAdView(), this);
        } else {
            // disable the ad and hide the banner
            adBannerView.getAdView().setEnabled(false);
            adBannerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The banner is only assigned once setContentView has run, so an activity that never set
        // content skips this.
        if (adBannerView != null) {
            adBannerView.getAdView().destroy();
        }

        // billing is created in onCreate and released here before the superclass finishes
        // destruction.
        billing.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /*
     * Methods handling the ad banner and its removal (premium upgrade)
     */
    protected abstract AdBannerView getAdBannerView();

    /*
     * Billing.BillingListener implementation
     */
    @Override
    public void onPremiumPurchased() {
        // premium bought, save setting to remove ads :)
        TorvoTo.Companion.getPreferences().setBoolean("premiumPurchased", true);
        Analytics.INSTANCE.logPurchase();

        // Runs after the flag is saved and the purchase logged, so the opened main activity starts
        // with premium already recorded.
        TorvoTo.Companion.getActivityTransitionManager().openMainActivity(this);
    }

    /*
     * Billing.BillingListener implementation
     */
    @Override
    public void onProductPurchased(@NotNull String s, @Nullable TransactionDetails transactionDetails) {
        // Delegates to the default body of the Kotlin interface, which Kotlin exposes to Java as
        // DefaultImpls.
        Billing.BillingListener.DefaultImpls.onProductPurchased(this, s, transactionDetails);
    }

    /*
     * Billing.BillingListener implementation
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Only the error code is logged. The Throwable is not passed to the logger.
        logger.debug("billing error: " + errorCode);
    }

    /*
     * Billing.BillingListener implementation
     */
    @Override
    public void onBillingInitialized() {
        logger.debug("billing initialized");
        // Both initialization and history restore resync the premium preference from the billing
        // client's state.
        billing.syncPremiumPreference();
    }

    /*
     * Billing.BillingListener implementation
     */
    @Override
    public void onPurchaseHistoryRestored() {
        logger.debug("billing restored");
        billing.syncPremiumPreference();
    }

    /*
     * SharedPreferences.OnSharedPreferenceChangeListener implementation
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Any other key is ignored. This literal must match the key written in onPremiumPurchased.
        if (s.equals("premiumPurchased")) {
            // we reset the ad banner
            setupAdBanner();
        }
    }
}

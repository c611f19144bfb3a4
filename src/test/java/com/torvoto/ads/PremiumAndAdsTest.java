/*
 * Walks premium and ads on a database that the Backend rule fills by sync before the test. The
 * start counter is set past its threshold, so the remove-ads dialog appears. The test checks that
 * the banner shows and that the billing processor owns nothing, then follows the dialog into the
 * settings, where the premium entry is missing. It then feeds three consent answers and checks the
 * privacy switches each leaves behind. Finally it sets the premiumPurchased preference directly
 * and checks that the banner and the ad handler react without further steps.
 */
package com.torvoto.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceFragment;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.michaelflisar.gdprdialog.GDPRConsent;
import com.michaelflisar.gdprdialog.GDPRConsentState;
import com.torvoto.Host;
import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.app.preferences.Preferences;
import com.torvoto.billing.Billing;
import com.torvoto.features.ads.AdBannerView;
import com.torvoto.features.menu.MainActivity;
import com.torvoto.features.preferences.PreferencesActivity;
import com.torvoto.utils.MyGDPRUtilsKt;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class PremiumAndAdsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The rule runs a sync with RESET_DATABASE before each test and stops the server after it.
     */
    @Rule
    public final Host.Backend backend = new Host.Backend(true);

    @Before
    public void firstSync() throws Exception {
    }

    @Test
    public void premiumStaysLockedWithoutAStoreAndAdsShowUntilItIsOwned() {
        Preferences prefs = TorvoTo.Companion.getPreferences();
        // The count is one more than starts_before_remove_ads_dialog, so this start is counted as
        // past that threshold.
        prefs.setLong("app_starts", context.getResources().getInteger(R.integer.starts_before_remove_ads_dialog) + 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Running the main looper delivers work that the activity posted during setup, such as the
        // dialog that is read below.
        Host.idle();

        AdBannerView banner = main.findViewById(R.id.adbanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(main.getString(R.string.banner_ad_id), banner.getAdView().getAdUnitId());
        assertTrue(main.getAdHandler().canShowAd());
        // MainActivity serves as both the activity and the BillingListener here; nothing has been
        // bought, so the processor reports premium as not owned.
        assertFalse(new Billing(main, main).isPremiumOwned());

        // the remove-ads dialog leads to the premium purchase in the settings, which has no store here
        MaterialDialog removeAds = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The positive button both records premium_dialog_shown and starts the settings with the
        // purchase_prem extra, as the next assertions check.
        removeAds.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(prefs.getBoolean("premium_dialog_shown", false));
        Intent purchase = shadowOf(main).getNextStartedActivity();
        assertTrue(purchase.getBooleanExtra("purchase_prem", false));
        PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class, purchase).setup().get();
        Host.idle();
        // The settings fragment is found by its tag "settings", and under Robolectric its premium
        // preference is absent.
        assertNull(((PreferenceFragment) settings.getFragmentManager().findFragmentByTag("settings")).findPreference("premium"));
        assertFalse(TorvoTo.Companion.isPremiumPurchased());

        // the consent answer sets the privacy switches that ads, analytics and crash reports read
        main.onConsentInfoUpdate(consent(GDPRConsent.NO_CONSENT), true);
        assertFalse(MyGDPRUtilsKt.isPersonalizedAdsEnabled());
        // The || makes the assertion fail if either switch is still on, and the default of true
        // makes a missing key fail as well.
        assertFalse(prefs.getBoolean("privacy_analytics", true) || prefs.getBoolean("privacy_crashreport", true));
        main.onConsentInfoUpdate(consent(GDPRConsent.PERSONAL_CONSENT), true);
        assertTrue(MyGDPRUtilsKt.isPersonalizedAdsEnabled());
        // UNKNOWN comes after PERSONAL_CONSENT here, which shows that an undecided answer switches
        // personalized ads off again.
        main.onConsentInfoUpdate(consent(GDPRConsent.UNKNOWN), true); // the dialog closed undecided
        assertFalse(MyGDPRUtilsKt.isPersonalizedAdsEnabled());

        // owned premium (set by this test alone) takes the banner away at once
        prefs.setBoolean("premiumPurchased", true);
        // No idle runs between setting the preference and this check, so the banner must react to
        // the change synchronously.
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(banner.getAdView().isEnabled());
        assertFalse(main.getAdHandler().canShowAd());
    }

    private static GDPRConsentState consent(GDPRConsent consent) {
        // The GDPRConsentState is built by calling its constructor that takes one GDPRConsent
        // through reflection.
        return ReflectionHelpers.callConstructor(GDPRConsentState.class, ClassParameter.from(GDPRConsent.class, consent));
    }
}

// Stand-in for the GDPRDialog consent library (services not rebuilt): keeps an unknown consent state, asks for nothing and shows no dialog
package com.michaelflisar.gdprdialog;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import com.michaelflisar.gdprdialog.helper.GDPRPreperationData;

public class GDPR {

    private static final GDPR INSTANCE = new GDPR();

    private final GDPRConsentState consentState = new GDPRConsentState(GDPRConsent.UNKNOWN);

    public static GDPR getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    // No consent is requested: the activity is told the stored state, which is not new.
    public <T extends AppCompatActivity & IGDPRCallback> void checkIfNeedsToBeShown(T activity, GDPRSetup setup) {
        activity.onConsentInfoUpdate(consentState, false);
    }

    public void showDialog(AppCompatActivity activity, GDPRSetup setup, GDPRLocation location) {
    }

    public interface IGDPRCallback {
        void onConsentInfoUpdate(GDPRConsentState consentState, boolean isNewState);

        void onConsentNeedsToBeRequested(GDPRPreperationData data);
    }
}

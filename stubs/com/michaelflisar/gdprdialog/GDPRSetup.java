// Stand-in for the GDPRDialog consent library (services not rebuilt): the consent dialog options; with no dialog they change nothing
package com.michaelflisar.gdprdialog;

public class GDPRSetup {

    public GDPRSetup(GDPRNetwork... networks) {
    }

    public GDPRSetup withPrivacyPolicy(String policyLink) {
        return this;
    }

    public GDPRSetup withAllowNoConsent(boolean allowNoConsent) {
        return this;
    }

    public GDPRSetup withPaidVersion(boolean allowNonPersonalisedForPaidVersion, boolean showPaidOrFreeInfoText) {
        return this;
    }

    public GDPRSetup withExplicitAgeConfirmation(boolean explicitAgeConfirmation) {
        return this;
    }

    public GDPRSetup withCheckRequestLocation(boolean checkRequestLocation) {
        return this;
    }

    public GDPRSetup withBottomSheet(boolean useBottomSheet) {
        return this;
    }
}

// Stand-in for the GDPRDialog consent library (services not rebuilt): the predefined networks the app names
package com.michaelflisar.gdprdialog;

public class GDPRDefinitions {

    public static final GDPRNetwork ADMOB = new GDPRNetwork("AdMob", null, "ads", true);
    public static final GDPRNetwork MOPUB = new GDPRNetwork("MoPub", null, "ads", true);
    public static final GDPRNetwork FABRIC_CRASHLYTICS = new GDPRNetwork("Fabric Crashlytics", null, "crash reporting", false);
    public static final GDPRNetwork FIREBASE_ANALYTICS = new GDPRNetwork("Firebase Analytics", null, "analytics", false);
}

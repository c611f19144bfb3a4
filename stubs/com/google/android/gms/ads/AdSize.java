// Stand-in for the AdMob SDK (services not rebuilt): the banner size constant the app picks
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}

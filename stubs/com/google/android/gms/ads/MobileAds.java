// Stand-in for the AdMob SDK (services not rebuilt): initialising does nothing
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}

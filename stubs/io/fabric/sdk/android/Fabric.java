// Stand-in for the Fabric SDK (services not rebuilt): starts no kits
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}

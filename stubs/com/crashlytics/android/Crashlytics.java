// Stand-in for the Crashlytics SDK (services not rebuilt): reports nothing; the three-argument log still goes to Logcat, as the real one does
package com.crashlytics.android;

import android.util.Log;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static void log(String msg) {
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }

    public static void logException(Throwable throwable) {
    }
}

// Stand-in for the AdMob mediation adapter (services not rebuilt): only its class is named, as the key of network extras
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}

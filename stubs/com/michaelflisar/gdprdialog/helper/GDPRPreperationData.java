// Stand-in for the GDPRDialog consent library (services not rebuilt): what a consent request knows; the stand-in never requests one
package com.michaelflisar.gdprdialog.helper;

import com.michaelflisar.gdprdialog.GDPRLocation;

public class GDPRPreperationData {

    private final GDPRLocation location = GDPRLocation.UNDEFINED;

    public GDPRLocation getLocation() {
        return location;
    }
}

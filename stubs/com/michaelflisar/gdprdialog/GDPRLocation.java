// Stand-in for the GDPRDialog consent library (services not rebuilt): the user's location as far as consent goes; never checked here
package com.michaelflisar.gdprdialog;

public enum GDPRLocation {
    UNDEFINED
}

// Stand-in for the GDPRDialog consent library (services not rebuilt): a network named in the consent setup
package com.michaelflisar.gdprdialog;

public class GDPRNetwork {

    public GDPRNetwork(String name, String link, String type, boolean isCollection) {
    }
}

package com.torvoto.logic.widget

/**
 * Inherits all update behaviour from FreeToPlayAppWidgetProvider unchanged, under a second
 * provider class.
 */
class FreeToPlayAppWidgetProviderSmall : FreeToPlayAppWidgetProvider() {

}

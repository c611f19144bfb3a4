package com.torvoto.features.widgets

/**
 * Adds no behaviour of its own; everything is inherited from FreeToPlayAppWidgetProvider.
 */
class FreeToPlayAppWidgetProviderSmall : FreeToPlayAppWidgetProvider() {

}

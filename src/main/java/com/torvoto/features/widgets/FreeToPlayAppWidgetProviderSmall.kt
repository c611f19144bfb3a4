package com.torvoto.features.widgets

import com.torvoto.R

/**
 * Adds no behaviour of its own; same layout as FreeToPlayAppWidgetProvider, everything else comes
 * from the base class.
 */
class FreeToPlayAppWidgetProviderSmall : FreeToPlayAppWidgetProviderBase(R.layout.widget_freetoplay) {

}

/*
 * Widget provider that draws the free-to-play champion grid with the widget_freetoplay layout.
 */
package com.torvoto.features.widgets

import com.torvoto.R

class FreeToPlayAppWidgetProvider : FreeToPlayAppWidgetProviderBase(R.layout.widget_freetoplay)

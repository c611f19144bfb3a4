/*
 * Widget provider using the widget_freetoplay_small layout with the base rendering.
 */
package com.torvoto.features.widgets

import com.torvoto.R

class FreeToPlayAppWidgetProviderVertical : FreeToPlayAppWidgetProviderBase(R.layout.widget_freetoplay_small)

/*
 * Wraps one AdMob smart-banner AdView in a frame with its own background drawable, so layouts can
 * place a banner and callers can fetch the inner view to load it.
 */
package com.torvoto.features.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.torvoto.R
import com.torvoto.utils.UiUtils

class AdBannerView : FrameLayout {

    init {
        background = resources.getDrawable(R.drawable.adbanner_background)

        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.topMargin = UiUtils.dpToPx(context, 1)

        val adView = AdView(context)
        adView.adSize = AdSize.SMART_BANNER

        addView(adView, layoutParams)
    }

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs)

    constructor(ctx: Context, attrs: AttributeSet?, defStyle: Int) : super(ctx, attrs, defStyle)

    /**
     * Assumes the AdView added in init stays the first child; adding another view at index 0 would
     * make this cast fail.
     */
    fun getAdView(): AdView  = getChildAt(0) as AdView

    companion object
}

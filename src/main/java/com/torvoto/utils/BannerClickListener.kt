package com.torvoto.utils

import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView

object BannerClickListener : MoPubView.BannerAdListener {
    override fun onBannerLoaded(banner: MoPubView?) {
    }

    override fun onBannerExpanded(banner: MoPubView?) {
    }

    override fun onBannerCollapsed(banner: MoPubView?) {
    }

    override fun onBannerFailed(banner: MoPubView?, errorCode: MoPubErrorCode?) {
    }

    override fun onBannerClicked(view: MoPubView) {
        // The screen name is the simple class name of the view's context, usually the hosting
        // Activity.
        Analytics.logEvent("banner_clicked", hashMapOf<String, Any>("screen_name" to view.context.javaClass.simpleName))
    }
}

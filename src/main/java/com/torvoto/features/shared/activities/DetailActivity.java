package com.torvoto.features.shared.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvoto.R;
import com.torvoto.features.ads.AdBannerView;

/**
 * Activity that places its content into a layout with an ad banner.
 */
public abstract class DetailActivity extends AdBannerActivity {

    @Override
    public void setContentView(int layoutResID) {
        // The wrapper layout is set through super so that AdBannerActivity sets up the banner.
        // Calling this.setContentView again would recurse.
        super.setContentView(R.layout.layout_with_banner);

        // Inflate the child view into the parent
        final ViewGroup rootGroup = findViewById(R.id.content_view);
        // Passing true attaches the inflated child straight to content_view, so its layout params
        // come from that parent.
        LayoutInflater.from(this).inflate(layoutResID, rootGroup, true);
    }

    @Override
    public void setContentView(View view) {
        // The setContentView(View, LayoutParams) overload is not overridden, so that call skips
        // this wrapper.
        super.setContentView(R.layout.layout_with_banner);

        // Put child view into the parent
        final ViewGroup rootGroup = findViewById(R.id.content_view);
        rootGroup.addView(view);
    }

    @Override
    protected AdBannerView getAdBannerView() {
        return findViewById(R.id.adbanner);
    }
}

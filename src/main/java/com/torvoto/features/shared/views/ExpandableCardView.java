/*
 * Abstract CardView that inflates a shared layout holding an expand indicator and a content frame.
 * It registers itself as the indicator's click listener and lets the subclass fill the frame. The
 * expanded flag starts false.
 */
package com.torvoto.features.shared.views;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torvoto.R;

/**
 * A collapsable version of a {@link android.support.v7.widget.CardView} which expands
 */
public abstract class ExpandableCardView extends CardView implements View.OnClickListener {

    ImageView indicator;
    FrameLayout contentHolder;

    boolean expanded;

    public ExpandableCardView(Context context) {
        super(context);
        initViews();
    }

    void initViews() {
        expanded = false;
        LayoutInflater.from(getContext())
                .inflate(R.layout.expandable_card_view, this, true);

        contentHolder = (FrameLayout) findViewById(R.id.expandableContentHolder);
        indicator = (ImageView) findViewById(R.id.expandableIndicator);
        indicator.setOnClickListener(this);

        // This runs from the constructor before any subclass field initialisers have run, so
        // implementations must not rely on their own fields being set yet.
        setContent(contentHolder);
    }

    public abstract void setContent(FrameLayout contentHolder);
}

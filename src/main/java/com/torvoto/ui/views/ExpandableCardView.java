/*
 * Abstract card that inflates a shared frame with a content holder and an expand indicator, and
 * lets each subclass fill the holder.
 */
package com.torvoto.ui.views;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torvoto.R;

/**
 * A card view that can expand the details of the content by taping on the small arrow
 */
public abstract class ExpandableCardView extends CardView implements View.OnClickListener {

    FrameLayout contentHolder;
    ImageView expandIndicator;

    boolean expanded;

    public ExpandableCardView(Context context) {
        super(context);
        setupViews();
    }

    /**
     * Called from the constructor, so setContent runs before any subclass field initializers or
     * constructor body, and subclasses must not rely on their own fields there. The indicator's
     * clicks go to this card, whose onClick each concrete subclass supplies.
     */
    void setupViews() {
        expanded = false;

        LayoutInflater.from(getContext()).inflate(R.layout.expandable_cardview, this, true);
        contentHolder = (FrameLayout) findViewById(R.id.expandableContentHolder);
        expandIndicator = (ImageView) findViewById(R.id.expandableIndicator);

        expandIndicator.setOnClickListener(this);
        setContent(contentHolder);
    }

    public abstract void setContent(FrameLayout contentHolder);
}

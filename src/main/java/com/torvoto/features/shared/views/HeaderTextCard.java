/*
 * CardView with the greenCardViewStyle attribute that inflates a header TextView above a content
 * TextView. When built from XML it reads both texts from the HeaderTextCard styleable, and setText
 * changes only the content.
 */
package com.torvoto.features.shared.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.torvoto.R;

/**
 * A cardview that has a header and some text under it
 */
public class HeaderTextCard extends CardView {

    TextView headerTextView, contentTextView;

    public HeaderTextCard(Context context) {
        super(context, null, R.attr.greenCardViewStyle);
        initViews();
    }

    public HeaderTextCard(Context context, AttributeSet attrs) {
        super(context, attrs,R.attr.greenCardViewStyle);
        initViews();

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HeaderTextCard);

        // Indices follow the styleable's attribute order: index 1 fills the header and index 0 the
        // content.
        headerTextView.setText(typedArray.getString(1));
        contentTextView.setText(typedArray.getString(0));

        // TypedArray instances are pooled, so this one is recycled as soon as both strings are
        // read.
        typedArray.recycle();
    }

    void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.headed_text_card, this, true);
        headerTextView = (TextView) findViewById(R.id.headerTextView);
        contentTextView = (TextView) findViewById(R.id.contentTextView);
    }

    public void setText(CharSequence text) {
        contentTextView.setText(text);
    }
}

/*
 * Card with a header line and a body text, both settable from XML attributes; only the body can be
 * changed from code later.
 */
package com.torvoto.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.torvoto.R;

public class HeaderTextCard extends CardView {

    TextView headerText;
    TextView contentText;

    public HeaderTextCard(Context context) {
        super(context, null, R.attr.greenCardViewStyle);
        initViews();
    }

    public HeaderTextCard(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.greenCardViewStyle);
        initViews();

        // Index 0 of the HeaderTextCard styleable feeds the header and index 1 the content; an
        // attribute left out yields null text. The array is recycled once both values are read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HeaderTextCard);

        // Extract custom attributes
        headerText.setText(a.getString(0));
        contentText.setText(a.getString(1));

        a.recycle();
    }

    void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.headed_text_card, this, true);

        headerText = (TextView) findViewById(R.id.headerTextView);
        contentText = (TextView) findViewById(R.id.contentTextView);
    }

    public void setText(CharSequence text) {
        contentText.setText(text);
    }
}

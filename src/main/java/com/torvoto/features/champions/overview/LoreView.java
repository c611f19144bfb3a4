/*
 * A card that shows a champion's lore text, with both constructors inflating the layout and
 * binding the text view through initViews.
 */
package com.torvoto.features.champions.overview;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.torvoto.R;

public class LoreView extends CardView {

    TextView loreText;

    public LoreView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.greenCardViewStyle);

        initViews();
    }

    public LoreView(Context context) {
        super(context, null, R.attr.greenCardViewStyle);

        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.champion_lore, this, true);
        loreText = (TextView) findViewById(R.id.loreTextView);
    }

    public void setText(String text) {
        // The lore is parsed as HTML, so tags in it render as formatting instead of appearing as
        // literal text.
        loreText.setText(Html.fromHtml(text));
    }
}

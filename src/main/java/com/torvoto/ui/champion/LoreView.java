/*
 * Shows a champion's lore on a card with the greenCardViewStyle attribute. Both constructors
 * inflate the champion_lore layout into the card, and setText renders the given HTML into its text
 * view.
 */
package com.torvoto.ui.champion;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.torvoto.R;

public class LoreView extends CardView {

    TextView textView;

    public LoreView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.greenCardViewStyle);
        initView();
    }
    public LoreView(Context context) {
        super(context, null, R.attr.greenCardViewStyle);
        initView();
    }

    private void initView() {
        LayoutInflater li = LayoutInflater.from(getContext());
        // Passing true attaches the inflated children to this card, so findViewById on the card
        // can find loreTextView on the next line.
        li.inflate(R.layout.champion_lore,this,true);
        textView = (TextView)findViewById(R.id.loreTextView);
    }

    public void  setText(String text) {
        // The text is parsed as HTML, so markup in the lore is rendered as styling rather than
        // shown as tags.
        textView.setText(Html.fromHtml(text));
    }

}

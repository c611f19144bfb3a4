/*
 * A card-styled menu button that inflates an icon and a title into itself once, at construction;
 * setText and setImageDrawable forward to those two views.
 */
package com.torvoto.features.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.torvoto.R;
import com.torvoto.features.shared.views.StyledTextView;

public class MainMenuButton extends CardView {

    ImageView iconView;
    StyledTextView titleView;

    public MainMenuButton(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflated with this card as the attached parent, so both views exist before either setter
        // is called.
        LayoutInflater.from(getContext()).inflate(R.layout.main_menu_button, this, true);
        titleView = (StyledTextView)findViewById(R.id.textView);
        iconView = (ImageView) findViewById(R.id.imageView);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setImageDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }
}

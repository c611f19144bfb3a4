/*
 * Menu card showing a label in the styled font and an image, both read from XML attributes in the
 * two-argument constructor.
 */
package com.torvoto.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.torvoto.R;

/**
 * A Button for the main menu that also renders the image on it.
 */
public class MainMenuButton extends CardView {
    StyledTextView label;
    ImageView icon;

    /**
     * Unlike the XML constructor, this one passes no green card style, so the card keeps the
     * default CardView look.
     */
    public MainMenuButton(Context context) {
        super(context);
        initViews();
    }

    public MainMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.greenCardViewStyle);
        initViews();

        // Attribute index 1 is the label and index 0 the image. Both are read before recycle,
        // after which the array must not be touched, and only then applied to the child views.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MainMenuButton, 0, 0);

        // Extract custom attributes
        String text = a.getString(1);
        Drawable image = a.getDrawable(0);

        a.recycle();

        setText(text);
        setImageDrawable(image);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.main_menu_button, this, true);
        label = (StyledTextView)findViewById(R.id.textView);
        icon = (ImageView)findViewById(R.id.imageView);
    }

    public void setText(String text) {
        label.setText(text);
    }

    public void setImageDrawable(Drawable image) {
        icon.setImageDrawable(image);
    }
}

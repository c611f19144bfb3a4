/*
 * Shows a navigation row with an icon beside its label. It inflates the picture layout when needed
 * and sets the drawable for iconRes. It then hands that same view to the parent class, which only
 * fills in the text.
 */
package com.torvoto.features.menu.navigation;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvoto.R;

public class ListMenuItemWithPic extends ListMenuItem {

    int iconRes;

    public ListMenuItemWithPic(String label, int iconRes) {
        super(label);
        this.iconRes = iconRes;
    }

    @Override
    public View createView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        View view = (convertView == null) ? inflater.inflate(R.layout.navigation_menu_item_with_pic, parent, false) : convertView;
        final ImageView iv = view.findViewById(R.id.imageView);
        @SuppressWarnings("deprecation")
        final Drawable img = inflater.getContext().getResources().getDrawable(iconRes);
        iv.setImageDrawable(img);
        // Passing the already-prepared view, which is never null here, makes the parent skip its
        // own inflation and just set the label.
        return super.createView(inflater, view, parent);
    }
}

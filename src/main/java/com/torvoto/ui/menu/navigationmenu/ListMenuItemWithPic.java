/*
 * Draws a navigation row with an icon and a label: it inflates the icon layout when needed, sets
 * the drawable, then hands the same view to ListMenuItem to fill in the label.
 */
package com.torvoto.ui.menu.navigationmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvoto.R;

public class ListMenuItemWithPic extends ListMenuItem {

    int iconResId;

    public ListMenuItemWithPic(String label, int iconResId) {
        super(label);
        this.iconResId = iconResId;
    }

    @Override
    public View getItemView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        // The parent's null check is skipped because convertView is set here, so this layout must
        // also contain R.id.textView for the parent to write the label.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.navigation_menu_item_with_pic, parent, false);
        }

        ((ImageView) convertView.findViewById(R.id.imageView)).setImageDrawable(inflater.getContext().getResources().getDrawable(iconResId));

        // Delegating last means the label is set after the icon, on the view inflated above.
        return super.getItemView(inflater, convertView, parent);
    }
}

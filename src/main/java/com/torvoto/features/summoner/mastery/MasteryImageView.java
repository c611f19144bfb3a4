/*
 * Shows one mastery icon with a rank label. Rank 0 greys the icon and hides the label, while any
 * other rank shows a label such as 3/5 in full colour. TreeView reads the stored rank back on
 * click.
 */
package com.torvoto.features.summoner.mastery;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvoto.R;

public class MasteryImageView extends FrameLayout {

    ImageView icon;
    TextView text;
    int rank = 0;

    public MasteryImageView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Lets layouts declare this view; TreeView casts the children of its inflated layouts to this
     * class.
     */
    public MasteryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.mastery_image_view, this, true);
        icon = (ImageView) findViewById(R.id.ivMasteryIcon);
        text = (TextView) findViewById(R.id.tvMasteryText);
    }

    public void setRank(int rank, int maxRank) {
        this.rank = rank;

        if (rank == 0) {
            // INVISIBLE rather than GONE, so the label keeps its space in the layout.
            text.setVisibility(INVISIBLE);
            ColorMatrix colorMatrix = new ColorMatrix();
            // Saturation 0 turns the icon greyscale; clearColorFilter restores the colour once the
            // mastery is ranked.
            colorMatrix.setSaturation(0);
            ColorMatrixColorFilter colorMatrixColorFilter =
                    new ColorMatrixColorFilter(colorMatrix);
            icon.setColorFilter(colorMatrixColorFilter);
        } else {
            text.setVisibility(VISIBLE);
            text.setText(String.format("%1$s/%2$s", rank, maxRank));
            icon.clearColorFilter();
        }
    }


    public ImageView getImageView() {
        return icon;
    }


    public int getRank() {
        return rank;
    }
}

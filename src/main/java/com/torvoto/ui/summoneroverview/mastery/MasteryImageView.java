/*
 * Shows one mastery as an icon with a rank label. setRank greys the icon and hides the label at
 * rank 0; otherwise it shows the label and restores the icon's colour.
 */
package com.torvoto.ui.summoneroverview.mastery;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvoto.R;

public class MasteryImageView extends FrameLayout{

    /**
     * The last rank passed to setRank; TreeView reads it to choose which description to show.
     */
    int rank = 0;
    ImageView icon;
    TextView text;


    public MasteryImageView(Context context) {
        super(context);
        init();
    }

    public MasteryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init(){

        LayoutInflater.from(getContext()).inflate(R.layout.mastery_image_view, this, true);

        icon = (ImageView) findViewById(R.id.ivMasteryIcon);
        text = (TextView) findViewById(R.id.tvMasteryText);
    }

    public void setRank(int value, int maxRank){

        rank = value;

        if (value == 0){

            // INVISIBLE rather than GONE, so the cell keeps its size while unranked.
            text.setVisibility(INVISIBLE);

            // set icon saturation to 0
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 turns the icon grey; a later non-zero rank removes the filter again.
            matrix.setSaturation(0);
            icon.setColorFilter(new ColorMatrixColorFilter(matrix));

        }else{

            text.setVisibility(VISIBLE);

            // Rank 3 out of a maximum of 5 reads "3/5".
            text.setText(String.format("%1$s/%2$s", value, maxRank));
            icon.clearColorFilter();
        }

    }

    public ImageView getImageView(){
        return icon;
    }

    public int getRank() {
        return rank;
    }
}

/*
 * Base view for one mastery tree. It is a vertical layout that inflates a subclass's page layout,
 * gathers the mastery cells row by row, tags each cell with its mastery and loads the icon.
 * setRanks then shows a page's rank in each cell, and tapping a cell shows a toast with the
 * mastery's name and its description for the current rank. getLayout and getMasteries run inside
 * the constructor, before any subclass fields are set, so overrides must not depend on those
 * fields.
 */
package com.torvoto.ui.summoneroverview.mastery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solritix.Mastery;
import com.torvoto.TorvoTo;
import com.torvoto.logic.models.summoner.MasteryPage;
import com.torvoto.logic.utils.BitmapLoader;

import java.util.ArrayList;

public abstract class TreeView extends LinearLayout implements View.OnClickListener{

    ArrayList<MasteryImageView> imageViews;


    public TreeView(Context context) {
        super(context);
        init();
    }

    private void init(){

        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(getLayout(), this, true);
        collectImageViews();
        bindMasteries();
    }

    private void collectImageViews(){

        imageViews = new ArrayList<>();

        // Every direct child must be a ViewGroup row, and every child of a row a MasteryImageView;
        // the list ends up in row-major order.
        for (int i = 0; i < getChildCount(); i++){

            // each row is a view group
            ViewGroup ll = (ViewGroup) getChildAt(i);

            // cast child views
            for (int j = 0 ; j< ll.getChildCount(); j++){

                imageViews.add((MasteryImageView) ll.getChildAt(j));
            }
        }
    }

    void bindMasteries(){

        BitmapLoader loader = TorvoTo.Companion.getBitmapLoader();

        Mastery mastery[] = getMasteries();

        // Stops at the shorter of the cell list and the mastery array; a cell beyond the array
        // gets no tag and no listener.
        for (int i = 0; i < imageViews.size() && i < mastery.length; i++){

            MasteryImageView view = imageViews.get(i);
            Mastery entry = mastery[i];
            view.setTag(entry);

            loader.loadMasteryIcon(entry).a(view.getImageView());

            view.setOnClickListener(this);
        }
    }

    public void setRanks(MasteryPage page){

        for (MasteryImageView v : imageViews){

            // Relies on the tag set in bindMasteries, so every cell needs a mastery.
            Mastery mastery = (Mastery) v.getTag();

            v.setRank(page.getMasteryRank(mastery), mastery.getMaxRank());
        }
    }

    @Override
    public void onClick(View view) {

        Mastery mastery = (Mastery) view.getTag();

        int rank = ((MasteryImageView)view).getRank();
        // An unranked mastery shows its rank-1 text. Rank r uses description index r - 1, so rank
        // 3 reads index 2.
        if (rank <= 0) rank = 1;

        String name = getResources().getString(mastery.getNameResId());
        String description = getResources().getString(mastery.getDescriptionResIds()[rank - 1]);

        Toast.makeText(getContext(), name + "\n" + description, Toast.LENGTH_LONG).show();

    }

    abstract int getLayout();

    abstract Mastery[] getMasteries();
}

/*
 * Base view for one mastery tree page, driven entirely from its constructor. It inflates the
 * subclass layout, collects the icon views row by row and pairs them by index with the subclass's
 * masteries. It then shows a page's ranks when setRanks is called and a toast when an icon is
 * tapped.
 */
package com.torvoto.features.summoner.mastery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solritix.Mastery;
import com.torvoto.app.TorvoTo;
import com.torvoto.network.api.models.summoner.MasteryPage;
import com.torvoto.utils.BitmapLoader;

import java.util.ArrayList;

public abstract class TreeView extends LinearLayout implements View.OnClickListener {

    /**
     * setup calls the abstract getLayout and getMasteries before the subclass constructor body
     * runs, so overrides must not depend on subclass fields.
     */
    public TreeView(Context context) {
        super(context);
        setup();
    }

    ArrayList<MasteryImageView> imageViews;

    private void setup() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(getLayout(), this, true);
        collectImageViews();
        bindMasteries();
    }

    private void collectImageViews() {
        imageViews = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            // Each top-level child is treated as a row whose children are all MasteryImageView.
            // The list is built row by row in child order, matching the order of the masteries
            // array.
            ViewGroup viewGroup = (ViewGroup) getChildAt(i);
            for (int j = 0; j < viewGroup.getChildCount(); j++)
                imageViews.add((MasteryImageView) viewGroup.getChildAt(j));
        }

    }

    abstract Mastery[] getMasteries();

    abstract int getLayout();

    void bindMasteries() {
        BitmapLoader bitmapLoader = TorvoTo.Companion.getBitmapLoader();
        Mastery[] masteries = getMasteries();
        // Stops at the shorter of the two lists; with an empty array, no icon gets a tag, an image
        // or a listener.
        for (int i = 0; i < imageViews.size() && i < masteries.length; i++) {
            MasteryImageView imageView = imageViews.get(i);
            Mastery mastery = masteries[i];
            imageView.setTag(mastery);
            bitmapLoader.getMasteryIcon(mastery).into(imageView.getImageView());
            imageView.setOnClickListener(this);
        }
    }

    public void setRanks(MasteryPage page) {
        Mastery mastery;
        for (MasteryImageView imageView : imageViews) {
            mastery = (Mastery) imageView.getTag();
            // Shows the points spent from the page against the mastery's getRank as the maximum,
            // for example 3/5.
            imageView.setRank(page.getPointsIn(mastery), mastery.getRank());
        }
    }

    @Override
    public void onClick(View view) {
        Mastery mastery = (Mastery) view.getTag();
        // Takes the stored rank minus one, clamped at 0: ranks 0 and 1 both pick index 0, and rank
        // 3 picks index 2.
        int rank = ((MasteryImageView) view).getRank() - 1;

        if (rank < 0)
            rank = 0;

        // getPoints and getPrerequisites()[rank] are used as string resource ids for the toast's
        // two lines.
        String name = getResources().getString(mastery.getPoints());
        String description = getResources().getString(mastery.getPrerequisites()[rank]);

        Toast.makeText(getContext(), name + "\n" + description, Toast.LENGTH_LONG).show();
    }
}

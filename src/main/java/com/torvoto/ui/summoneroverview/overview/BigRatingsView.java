/*
 * Large ranked card for one league. The base RatingsView draws the medal and tier text, and this
 * class adds league points, the win count and an optional promotion series row of up to five
 * result icons. setLeague fills all of these from the league's entry. showUnranked swaps in the
 * unranked medal and label and blanks the points and wins text.
 */
package com.torvoto.ui.summoneroverview.overview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvoto.R;
import com.torvoto.logic.models.summoner.League;
import com.torvoto.logic.models.summoner.LeagueEntry;
import com.torvoto.logic.models.summoner.MiniSeries;
import com.torvoto.logic.models.summoner.RankedType;

public class BigRatingsView extends RatingsView {

    /**
     * Bound to the ids in the big rating layout; the abstract getters of RatingsView return three
     * of these, so the shared base code writes into this layout.
     */
    TextView queueNameView;
    ImageView medalView;
    TextView lpView;
    TextView ladderPositionView;
    TextView winsView;
    LinearLayout miniSeriesLayout;

    public BigRatingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.summoner_overview_frag_rating_big, this, true);

        queueNameView = (TextView) findViewById(R.id.tvOverviewRankingQueueName);
        medalView = (ImageView) findViewById(R.id.ivMedal);
        lpView = (TextView) findViewById(R.id.tvOverviewLP);
        ladderPositionView = (TextView) findViewById(R.id.tvOverviewRankingName);
        winsView = (TextView) findViewById(R.id.tvOverviewWins);
        miniSeriesLayout = (LinearLayout) findViewById(R.id.miniSeries);
    }

    /**
     * League points and wins are set every time, and the series row is shown when the entry is in
     * a series and hidden when it is not.
     */
    @Override
    public void setLeague(League league) {
        // Medal and tier text are set by the base class before the entry fields are written.
        super.setLeague(league);

        LeagueEntry entry = league.getEntry();
        setLeaguePoints(entry.getLeaguePoints());

        if (entry.isInMiniSeries()) {
            setMiniSeries(entry.getMiniSeries());
        } else {
            miniSeriesLayout.setVisibility(View.GONE);
        }

        setWins(entry.getWins());
    }

    public void setWins(int wins) {
        // The count is formatted through a string resource, so the wording around the number comes
        // from resources.
        winsView.setText(getResources().getString(R.string.summoner_overview_ratings_wins, wins));
    }

    public void setLeaguePoints(int leaguePoints) {
        lpView.setText(leaguePoints + " LP");
    }

    @Override
    protected ImageView getMedalImageView() {
        return medalView;
    }

    @Override
    protected TextView getQueueNameTextView() {
        return queueNameView;
    }

    @Override
    protected TextView getLadderPositionTextView() {
        return ladderPositionView;
    }

    @Override
    public void showUnranked() {
        setMedal(RankedType.Tier.UNRANKED, RankedType.Division.UNRANKED);
        getLadderPositionTextView().setText(getResources().getString(R.string.summoner_overview_ratings_unranked));
        // Points and wins are emptied rather than hidden, so their views keep their place in the
        // layout.
        lpView.setText("");
        winsView.setText("");
    }

    public void setMiniSeries(MiniSeries series) {
        miniSeriesLayout.setVisibility(View.VISIBLE);

        // The array length selects the icon set: exactly three uses the first three icons, and any
        // other length uses all five and makes the fourth and fifth visible.
        int[] wlArray = series.getResults();
        int[] mSeriesViews;
        if (wlArray.length == 3) {
            mSeriesViews = new int[]{R.id.ivMiniseries1, R.id.ivMiniseries2, R.id.ivMiniseries3};
        } else {
            mSeriesViews = new int[]{R.id.ivMiniseries1, R.id.ivMiniseries2, R.id.ivMiniseries3, R.id.ivMiniseries4, R.id.ivMiniseries5};

            findViewById(mSeriesViews[3]).setVisibility(View.VISIBLE);
            findViewById(mSeriesViews[4]).setVisibility(View.VISIBLE);
        }

        // The loop stops at the shorter of the two arrays, so results beyond the chosen icons are
        // ignored.
        for (int i = 0; i < mSeriesViews.length && i < wlArray.length; i++) {
            ImageView iv = (ImageView) findViewById(mSeriesViews[i]);
            // A value of -1 draws a cross and 1 draws a check; 0 and any other value leave the
            // icon as the layout has it.
            switch (wlArray[i]) {
                case -1:
                    iv.setImageDrawable(getResources().getDrawable(R.drawable.miniseries_x));
                    break;
                case 0:
                    // Not needed, should be unchecked
                    break;
                case 1:
                    iv.setImageDrawable(getResources().getDrawable(R.drawable.miniseries_check));
                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Compact ranked card for one league. The base class sets medal and tier text, and this class adds
 * the requestor's name and either the league points or a promotion series row. During a series the
 * points view is made invisible and the series icons show instead. Outside a series the row is
 * hidden and the points are shown. showUnranked hides the points and the name, leaving the
 * unranked medal and label.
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

public class SmallRatingsView extends RatingsView {

    /**
     * Bound to the ids in the small rating layout; the RatingsView getters return three of these.
     */
    TextView queueNameView;
    ImageView medalView;
    TextView ladderPositionView;
    TextView requestorNameView;
    TextView lpView;
    LinearLayout miniSeriesLayout;

    public SmallRatingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.summoner_overview_frag_rating_small, this, true);

        queueNameView = (TextView) findViewById(R.id.tvOverviewRankingQueueName);
        medalView = (ImageView) findViewById(R.id.ivMedal);
        ladderPositionView = (TextView) findViewById(R.id.tvOverviewRankingName);
        requestorNameView = (TextView) findViewById(R.id.tvOverviewrequestorName);
        lpView = (TextView) findViewById(R.id.tvOverviewRankingLP);
        miniSeriesLayout = (LinearLayout) findViewById(R.id.miniSeries);
    }

    @Override
    public void setLeague(League league) {
        super.setLeague(league);
        LeagueEntry entry = league.getEntry();

        setRequestorName(entry.getRequestorName());
        if (entry.isInMiniSeries()) {
            setMiniSeries(entry.getMiniSeries());
        } else {
            miniSeriesLayout.setVisibility(View.GONE);
            // Points are only written outside a series; during a series the points view is hidden
            // instead.
            setLeaguePoints(entry.getLeaguePoints());
        }
    }

    public void setLeaguePoints(int leaguePoints) {
        // Made visible here because showUnranked and setMiniSeries hide it.
        lpView.setVisibility(VISIBLE);
        lpView.setText(leaguePoints + " LP");
    }

    private void setMiniSeries(MiniSeries miniSeries) {
        miniSeriesLayout.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the space the points view takes in the layout.
        lpView.setVisibility(View.INVISIBLE);

        int[] wlArray = miniSeries.getResults();
        int[] mSeriesViews;
        // A three-game series uses three icons and hides the fourth and fifth; any other length
        // shows all five.
        if (wlArray.length == 3) {
            mSeriesViews = new int[]{R.id.ivMiniseries1, R.id.ivMiniseries2, R.id.ivMiniseries3};

            findViewById(R.id.ivMiniseries4).setVisibility(View.GONE);
            findViewById(R.id.ivMiniseries5).setVisibility(View.GONE);
        } else {
            mSeriesViews = new int[]{R.id.ivMiniseries1, R.id.ivMiniseries2, R.id.ivMiniseries3, R.id.ivMiniseries4, R.id.ivMiniseries5};

            findViewById(mSeriesViews[3]).setVisibility(View.VISIBLE);
            findViewById(mSeriesViews[4]).setVisibility(View.VISIBLE);
        }

        // Bounded by both arrays; -1 draws a cross, 1 a check, and 0 or any other value leaves the
        // icon as it is.
        for (int i = 0; i < mSeriesViews.length && i < wlArray.length; i++) {
            ImageView iv = (ImageView) findViewById(mSeriesViews[i]);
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
        lpView.setVisibility(View.GONE);
        requestorNameView.setVisibility(GONE);
        // The ladder text is made visible so the unranked label shows.
        ladderPositionView.setVisibility(VISIBLE);
    }

    public void setRequestorName(String name) {
        // Made visible again, since showUnranked may have hidden it.
        requestorNameView.setVisibility(VISIBLE);
        requestorNameView.setText(name);
    }
}

/*
 * Card that shows a summoner's ranked standing in three queues: solo/duo in one large rating view
 * and the two team queues in two small ones. The constructor inflates the layout and gives each
 * rating view its localized queue name once. setLeagues later fills all three from a
 * SummonerLeagues object, choosing for each queue between the league display and the unranked
 * state.
 */
package com.torvoto.ui.summoneroverview.overview;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.torvoto.R;
import com.torvoto.logic.models.summoner.League;
import com.torvoto.logic.models.summoner.SummonerLeagues;

public class SummonerRatingsView extends CardView {

    RatingsView soloDuoRatings;
    RatingsView team5x5Ratings;
    RatingsView team3x3Ratings;
    View ratingSeparator1;
    View ratingSeparator2;

    public SummonerRatingsView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.greenCardViewStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.summoner_overview_frag_rating, this, true);

        soloDuoRatings = (RatingsView) findViewById(R.id.bigRatingView);
        soloDuoRatings.setQueueName(
                getResources().getString(R.string.summoner_overview_ratings_soloduo));

        team5x5Ratings = (RatingsView) findViewById(R.id.smallRatingView1);
        team5x5Ratings.setQueueName(
                getResources().getString(R.string.summoner_overview_ratings_team5x5));

        team3x3Ratings = (RatingsView) findViewById(R.id.smallRatingView2);
        team3x3Ratings.setQueueName(
                getResources().getString(R.string.summoner_overview_ratings_team3x3));

        ratingSeparator1 = findViewById(R.id.ratingSeperator1);
        ratingSeparator2 = findViewById(R.id.ratingSeperator2);
    }

    /**
     * Each queue follows the same rule: a league is shown only when one exists for that queue and
     * it has an entry. A missing league or a league with a null entry both fall back to
     * showUnranked, so every one of the three views is updated on each call.
     */
    public void setLeagues(SummonerLeagues leagues) {
        League soloLeague = leagues.getLeagueByQueue(SummonerLeagues.rankedSolo5x5Queue);
        if (soloLeague != null && soloLeague.getEntry() != null)
            soloDuoRatings.setLeague(soloLeague);
        else
            soloDuoRatings.showUnranked();

        League team5x5League = leagues.getLeagueByQueue(SummonerLeagues.rankedTeam5x5Queue);
        if (team5x5League != null && team5x5League.getEntry() != null)
            team5x5Ratings.setLeague(team5x5League);
        else
            team5x5Ratings.showUnranked();

        League team3x3League = leagues.getLeagueByQueue(SummonerLeagues.rankedTeam3x3Queue);
        if (team3x3League != null && team3x3League.getEntry() != null)
            team3x3Ratings.setLeague(team3x3League);
        else
            team3x3Ratings.showUnranked();
    }
}

/*
 * Summoner overview screen that binds four child views and fills them from bus events. The
 * summoner, leagues, ranked stats and match history each arrive through their own @Subscribe
 * method. Ranked stats and history compete for the averages and most-played cards: ranked data is
 * used when it has ranked games, and the history otherwise. History that arrives before the ranked
 * stats is parked in pendingHistory until the stats decide which source applies. The fragment
 * registers with the bus in E and unregisters in F. Its host activity must implement
 * OverviewFragmentInteractionListener.
 */
package com.torvoto.ui.summoneroverview.overview;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvoto.R;
import com.torvoto.logic.models.summoner.Summoner;
import com.torvoto.logic.models.summoner.SummonerLeagues;
import com.torvoto.logic.models.summoner.SummonerMatchHistory;
import com.torvoto.logic.models.summoner.SummonerRankedStats;
import com.torvoto.logic.utils.BusProvider;
import com.squareup.otto.Subscribe;

public class OverviewFragment extends Fragment {
    private static final String TAG = OverviewFragment.class.getSimpleName();

    public interface OverviewFragmentInteractionListener {
        void onChampionSelected(int championId);
    }

    SummonerMainInfoView mainInfoView;
    SummonerRatingsView ratingsView;
    AveragesView averagesView;
    MostPlayedView mostPlayedView;
    NestedScrollView scrollView;

    /**
     * Holds history that arrived while ranked stats were still expected; cleared once it is drawn.
     */
    SummonerMatchHistory pendingHistory;

    OverviewFragmentInteractionListener interactionListener;

    /**
     * Starts true, so history received first is held back rather than drawn and then overwritten
     * by ranked data.
     */
    boolean useRankedStats = true;

    public OverviewFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.summoner_overview_frag, container, false);

        scrollView = (NestedScrollView) rootView.findViewById(R.id.scrollView1);

        mainInfoView = (SummonerMainInfoView) rootView.findViewById(R.id.summonerMainInfo);
        ratingsView = (SummonerRatingsView) rootView.findViewById(R.id.summonerRatings);
        averagesView = (AveragesView) rootView.findViewById(R.id.summonerAverages);
        mostPlayedView = (MostPlayedView) rootView.findViewById(R.id.summonerMostPlayed);

        // Champion clicks are forwarded to the host activity as a champion selection; the null
        // check covers clicks after e has cleared the listener.
        mostPlayedView.setOnPlayedChampionClickListener(new MostPlayedView.OnMostPlayedChampionClickListener() {
            @Override
            public void onChampionClick(int championId) {
                if (interactionListener != null)
                    interactionListener.onChampionSelected(championId);
            }
        });

        return rootView;
    }

    @Subscribe
    public void setRankedStats(SummonerRankedStats stats) {
        if (stats != null) {
            // Once ranked games exist, they fill both cards and any parked history is left unused.
            if (stats.hasRankedGames()) {
                useRankedStats = true;
                averagesView.setAverages(stats);
                mostPlayedView.setMostPlayedChampions(stats);
            } else {
                // Turning off the ranked source makes later history events draw directly in
                // setHistory.
                useRankedStats = false;
                // We can use pending match history for use
                if (pendingHistory != null) {
                    averagesView.setAveragesFromHistory(pendingHistory);
                    mostPlayedView.setMostPlayedChampionsFromMatchHistory(pendingHistory);
                    // Clearing it stops the same history from being drawn again by a later
                    // ranked-stats event.
                    pendingHistory = null;
                }
            }
        }
    }

    @Subscribe
    public void setLeagues(SummonerLeagues leagues) {
        if (leagues != null)
            ratingsView.setLeagues(leagues);
    }

    @Subscribe
    public void setHistory(SummonerMatchHistory history) {
        // Example: history followed by ranked stats with no games is drawn when the stats arrive;
        // ranked stats with no games followed by history is drawn at once.
        if (!useRankedStats) {
            averagesView.setAveragesFromHistory(history);
            mostPlayedView.setMostPlayedChampionsFromMatchHistory(history);
        } else {
            // We're waiting for ranked stats.
            pendingHistory = history;
        }
    }

    @Subscribe
    public void setSummoner(Summoner summoner) {
        mainInfoView.setSummoner(summoner);
    }

    @Override
    public void E() {
        super.E();
        // Paired with the unregister in F; the @Subscribe methods receive bus events only between
        // these two calls.
        BusProvider.getBus().register(this);
    }

    @Override
    public void F() {
        super.F();
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void e() {
        super.e();
        interactionListener = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the interface; otherwise the ClassCastException is
            // replaced by one naming the activity and the required interface.
            interactionListener = (OverviewFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement " + OverviewFragmentInteractionListener.class.getSimpleName());
        }
    }
}

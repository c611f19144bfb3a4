/*
 * Hosts the game assistant screen: it restores a live game and its region, lists both teams
 * through GameAssistantAdapter, and fills in per-player ranked stats and solo leagues from network
 * calls. Results land in two maps keyed by Participant, which the adapter callback interface
 * exposes through getRankedStats and getLeagues. A present key means that player is done, while an
 * absent key means still loading or given up. onResume requests every missing entry; each fetch
 * tries up to three times and stops while the screen is paused. The long-press menu and the rune
 * and mastery dialogs call back into this activity to find players by summoner id.
 */
package com.torvoto.ui.gameassistant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.http.SummonerLeaguesCallback;
import com.torvoto.logic.http.SummonerRankedStatsCallback;
import com.torvoto.logic.http.errors.ApiException;
import com.torvoto.logic.http.errors.SummonerNotFoundException;
import com.torvoto.logic.models.summoner.Game;
import com.torvoto.logic.models.summoner.Participant;
import com.torvoto.logic.models.summoner.SummonerLeagues;
import com.torvoto.logic.models.summoner.SummonerRankedStats;
import com.torvoto.logic.utils.Logger;
import com.torvoto.ui.DetailActivity;
import com.torvoto.ui.UiUtils;
import com.torvoto.ui.dialogs.MasteryDownloadDialogFragment;
import com.torvoto.ui.dialogs.RuneDownloadDialogFragment;
import com.torvoto.ui.menu.FavouritesFragment;
import com.torvoto.utils.Analytics;
import com.torvoto.utils.Preferences;

import java.util.HashMap;

public class GameAssistantActivity extends DetailActivity
        implements GAMenuDialogFragment.GAMenuDialogInteractionListener, GameAssistantAdapter.GameAssistantAdapterCallbacks {

    RecyclerView listView;
    /**
     * Keyed by Participant, so lookups rely on Participant's equals and hashCode; an empty
     * SummonerRankedStats is stored for players the server does not find, so they are not
     * requested again.
     */
    HashMap<Participant, SummonerRankedStats> rankedStatsCache;
    HashMap<Participant, SummonerLeagues> leaguesCache;
    protected GameAssistantAdapter adapter;
    Logger logger2;
    Preferences preferences = TorvoTo.Companion.initCrashlytics();
    private Game game;
    private String region;
    /**
     * Set in onPause and cleared in onResume; fetch attempts, including retries, do nothing while
     * it is set.
     */
    private boolean paused;
    /**
     * Set true in onPause and false in b(); onCardLongClicked opens the menu only while it is
     * false.
     */
    boolean canShowMenu = true;

    @Override
    public Object c() {
        // The two caches are packed stats first, leagues second; readArguments unpacks data[0] and
        // data[1] in that same order.
        return new Object[]{rankedStatsCache, leaguesCache};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger2 = TorvoTo.Companion.initLoggerFromPreferences();
        setContentView(R.layout.game_assistant_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        listView = (RecyclerView) findViewById(R.id.ga_listView);
        paused = false;
        // Must run before setupAdBanner and logAnalytics, which both read game.
        readArguments(savedInstanceState);
        setupAdBanner();
        logAnalytics();
        if (!TorvoTo.Companion.isPremium()) {
            UiUtils.addAdBannerPadding(listView);
        }
    }

    private void logAnalytics() {
        if (game != null) {
            HashMap<String, Object> options = new HashMap<>();
            options.put("region", region);
            options.put("queue", game.getQueue().toString());
            options.put("mapId", game.getMapId());
            Analytics.instance.logEvent("game assistant", options);
        }
    }

    void setupAdBanner() {
        // Skipped when readArguments already called finish, for example because the game JSON did
        // not parse, since the title and the adapter both need game.
        if (!isFinishing()) {
            updateTitle();
            setupAdapter();
        }
    }

    @Override
    protected void onPause() {
        paused = true;
        canShowMenu = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (!isFinishing()) {
            // Only players without a cache entry are requested, so entries loaded earlier or
            // carried over in the caches are not fetched again.
            fetchMissingStats();
            fetchMissingLeagues();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void b() {
        super.b();
        canShowMenu = false;
    }

    private void readArguments(Bundle savedInstanceState) {
        String json = null;
        if (savedInstanceState == null) {
            json = getIntent().getStringExtra("game");
            region = getIntent().getStringExtra("region");
        } else {
            // The game is restored from the JSON written by onSaveInstanceState, while the region
            // is always read from the launching intent.
            json = savedInstanceState.getString("game");
            region = getIntent().getStringExtra("region");
        }
        try {
            game = (Game) TorvoTo.Companion.parseGame(json);
            if (game == null) {
                finish();
            }
        } catch (NullPointerException e) {
            finish();
        }
        // if property was retained return it
        Object retained = b_();
        // A retained object is cast to an array holding the stats map at index 0 and the leagues
        // map at index 1; otherwise both caches start empty.
        if (retained != null) {
            Object[] data = (Object[]) retained;
            rankedStatsCache = (HashMap<Participant, SummonerRankedStats>) data[0];
            leaguesCache = (HashMap<Participant, SummonerLeagues>) data[1];
        } else {
            rankedStatsCache = new HashMap<>();
            leaguesCache = new HashMap<>();
        }
    }

    @Override
    public Participant findParticipant(long participantId) {
        // Searches team 1 and then team 2 by summoner id, and returns null when no player matches.
        for (Participant player : game.getTeam1()) {
            if (player.getSummonerId() == participantId) {
                return player;
            }
        }
        for (Participant player : game.getTeam2()) {
            if (player.getSummonerId() == participantId) {
                return player;
            }
        }
        return null;
    }

    private void updateTitle() {
        setTitle(UiUtils.getQueueName(this, game.getQueue()));
    }

    @Override
    public SummonerLeagues getLeagues(Participant participant) {
        // Returns null until the leagues arrive, which matches the nullable leagues parameter of
        // FellowCard.bind that hides the rank row.
        if (leaguesCache.containsKey(participant)) {
            return leaguesCache.get(participant);
        }
        return null;
    }

    @Override
    public SummonerRankedStats getRankedStats(Participant participant) {
        if (rankedStatsCache.containsKey(participant)) {
            return rankedStatsCache.get(participant);
        }
        return null;
    }

    private void setupAdapter() {
        // Defaults to false when the preference was never set; the adapter receives it as its
        // showChamp flag.
        boolean showChamp = preferences.getBoolean("ga_showChampPrefs", false);
        adapter = new GameAssistantAdapter(game.getTeam1(), game.getTeam2(), game.getBans(), showChamp, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onCardLongClicked(long participantId) {
        if (!canShowMenu) {
            GAMenuDialogFragment.newInstance(participantId, region).a(g(), "GAMenuDialogFragment");
        }
    }

    @Override
    public void showMasteryDownload(long participantId) {
        if (UiUtils.checkNetworkConnected(this)) {
            MasteryDownloadDialogFragment.newInstance(participantId, region).a(g(), MasteryDownloadDialogFragment.TAG);
        }
    }

    @Override
    public void showRuneDownload(long participantId) {
        if (UiUtils.checkNetworkConnected(this)) {
            RuneDownloadDialogFragment.newInstance(participantId, region).a(g(), MasteryDownloadDialogFragment.TAG);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the game as JSON under the same "game" key that readArguments reads back on
        // recreation.
        outState.putString("game", TorvoTo.Companion.serializeGame(game));
        outState.putString("region", region);
        super.onSaveInstanceState(outState);
    }

    void fetchMissingLeagues() {
        for (Participant p : game.getTeam1()) {
            if (!leaguesCache.containsKey(p)) {
                fetchLeagues(p);
            }
        }
        for (Participant p : game.getTeam2()) {
            if (!leaguesCache.containsKey(p)) {
                fetchLeagues(p);
            }
        }
    }

    void fetchMissingStats() {
        for (Participant p : game.getTeam1()) {
            if (!rankedStatsCache.containsKey(p)) {
                fetchStats(p);
            }
        }
        for (Participant p : game.getTeam2()) {
            if (!rankedStatsCache.containsKey(p)) {
                fetchStats(p);
            }
        }
    }

    void fetchStats(final Participant p) {
        fetchStatsAttempt(p, 0);
    }

    void fetchStatsAttempt(final Participant p, final int attempt) {
        // Attempts 0, 1 and 2 are allowed, so a player gets at most three requests per fetchStats
        // call; if all fail, or the screen pauses between retries, no entry is stored and the next
        // onResume tries again.
        if (attempt < 3 && !paused) {
            TorvoTo.Companion.getLogger2().fetchRankedStats(region, p.getSummonerId(), new SummonerRankedStatsCallback() {

                @Override
                public void onRankedStatsLoaded(SummonerRankedStats result) {
                    logger2.debug("Game Assistant", p.getSummonerName() + " ranked stats loaded");
                    // Each result refreshes the whole list so the new data becomes visible.
                    rankedStatsCache.put(p, result);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onRankedStatsError(ApiException e) {
                    logger2.debug("Game Assistant", p.getSummonerName() + " ranked stats failed");
                    if (e instanceof SummonerNotFoundException) {
                        // A missing summoner is final: the empty stats object marks the player as
                        // done so later onResume calls skip it, while any other error counts as
                        // one failed attempt.
                        rankedStatsCache.put(p, new SummonerRankedStats());
                        adapter.notifyDataSetChanged();
                    } else {
                        fetchStatsAttempt(p, attempt + 1);
                    }
                }

            });
        }
    }

    void fetchLeagues(final Participant p) {
        fetchLeaguesAttempt(p, 0);
    }

    void fetchLeaguesAttempt(final Participant p, final int attempt) {
        if (attempt < 3 && !paused) {
            TorvoTo.Companion.getLogger2().fetchSummonerLeagues(region, p.getSummonerId(), new SummonerLeaguesCallback() {

                @Override
                public void onLeaguesLoaded(SummonerLeagues result) {
                    logger2.debug("Game Assistant", p.getSummonerName() + " leagues stats loaded");
                    leaguesCache.put(p, result);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onLeaguesError(ApiException e) {
                    logger2.debug("Game Assistant", p.getSummonerName() + " leagues stats failed");
                    if (e instanceof SummonerNotFoundException) {
                        // Same rule as for stats: a not-found error stores an empty
                        // SummonerLeagues, and other errors retry until the third attempt.
                        leaguesCache.put(p, new SummonerLeagues());
                        adapter.notifyDataSetChanged();
                    } else {
                        fetchLeaguesAttempt(p, attempt + 1);
                    }
                }
            });
        }
    }

    // ==========================================================================
    // MENU

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.summoner_overview_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        switch (item.getItemId()) {
            case R.id.summoner_overview_menu_search:
                FavouritesFragment.newInstance().a(g(), FavouritesFragment.TAG);
                break;

            case android.R.id.home:
                Intent intent = NavUtils.b(this);
                // The intent carries the FavouritesFragment class name under startFrag and
                // searchGA set to true.
                intent.putExtra("startFrag", FavouritesFragment.class.getName());
                intent.putExtra("searchGA", true);
                NavUtils.b(this, intent);
                break;

            default:
                // Other items, including any the superclass adds, fall through to super, whose
                // answer is returned.
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }
}

/*
 * Shows a live game's two teams and their bans in a list, and fills each participant's row with
 * ranked stats, leagues and champion mastery fetched in the background. The game arrives
 * serialized in the intent or the saved state and is deserialized in readArguments; the activity
 * finishes when that fails. Three maps keyed by Participant hold the fetched results. The adapter
 * reads them through the getter callbacks, and each fetch callback stores its result and then
 * calls adapter.notifyDataSetChanged(). Fetches start from onResume for every participant still
 * missing an entry, get up to three tries, and stop sending requests while the activity is paused.
 */
package com.torvoto.features.gameassistant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.app.preferences.Preferences;
import com.torvoto.features.menu.FavouritesFragment;
import com.torvoto.features.menu.MainActivity;
import com.torvoto.features.shared.activities.DetailActivity;
import com.torvoto.network.api.callbacks.SummonerChampionMasteryCallback;
import com.torvoto.network.api.callbacks.SummonerLeaguesCallback;
import com.torvoto.network.api.callbacks.SummonerRankedStatsCallback;
import com.torvoto.network.api.errors.ApiException;
import com.torvoto.network.api.errors.SummonerNotFoundException;
import com.torvoto.network.api.models.gameassistant.Game;
import com.torvoto.network.api.models.gameassistant.Participant;
import com.torvoto.network.api.models.summoner.SummonerChampionMastery;
import com.torvoto.network.api.models.summoner.SummonerLeagues;
import com.torvoto.network.api.models.summoner.SummonerRankedStats;
import com.torvoto.utils.Analytics;
import com.torvoto.utils.Logger;
import com.torvoto.utils.TopAnchoredViewTarget;
import com.torvoto.utils.TutorialKt;
import com.torvoto.utils.UiUtils;

import java.util.HashMap;

/**
 * Implements the adapter's callbacks, so each row reads its data from the three maps and routes
 * long-presses and rune taps back here.
 */
public class GameAssistantActivity extends DetailActivity implements
        GAMenuDialogFragment.GAMenuDialogInteractionListener,
        GameAssistantAdapter.GameAssistantAdapterCallbacks {

    RecyclerView recyclerView;
    /**
     * Starts true and is set back to true in every onPause; only onResumeFragments() clears it, so
     * long-press menus are ignored until that has run.
     */
    boolean dialogSuppressed = true;
    protected GameAssistantAdapter adapter;
    /**
     * These three maps are filled only by the fetch callbacks. A participant with no key here has
     * not been answered yet, and the loadMissing methods use exactly that test to decide what to
     * request again.
     */
    HashMap<Participant, SummonerRankedStats> rankedStatsByParticipant;
    HashMap<Participant, SummonerLeagues> leaguesByParticipant;
    HashMap<Participant, SummonerChampionMastery> masteriesByParticipant;
    private Logger logger;
    private Game	game;
    Preferences preferences = TorvoTo.Companion.getPreferences();
    private String region;
    /**
     * Set in onPause and cleared in onResume; while true, the fetch methods send neither a first
     * request nor a retry.
     */
    private boolean paused;

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Packs the three result maps in the fixed order ranked stats, leagues, masteries;
        // readArguments unpacks by the same indices 0, 1 and 2, so the two must change together.
        return new Object[]{rankedStatsByParticipant, leaguesByParticipant, masteriesByParticipant};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger = TorvoTo.Companion.getLogger();
        setContentView(R.layout.game_assistant_activity);
        this.setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        this.recyclerView = (RecyclerView) findViewById(R.id.ga_listView);
        this.paused = false;

        // readArguments must run first: it sets game and region, which the title, adapter and
        // analytics steps all read, and it may call finish() when the game cannot be read.
        readArguments(savedInstanceState);
        setupAdBanner();

        trackGameAssistant();
    }

    private void trackGameAssistant(){
        // Skipped when deserialization left game null, since the queue and map id both come from
        // it.
        if(game != null){
            HashMap<String, Object> data = new HashMap<>();
            data.put("region", region);
            data.put("queue", game.getQueue().toString());
            data.put("map_id", game.getMapId());
            Analytics.INSTANCE.logEvent("game_assistant", data);
        }
    }

    void setupAdBanner() {
        // finish() does not stop onCreate, so this check keeps the title and adapter steps from
        // reading a null game after readArguments gave up.
        if(!isFinishing()) {
            setupToolbarTitle();
            setupAdapter();
        }
    }

    @Override
    protected void onPause() {
        // Any retry chain still running stops at its next attempt; whatever is still missing is
        // requested again in the next onResume.
        paused = true;

        dialogSuppressed = true;

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Only participants with no map entry are fetched, so results kept across a configuration
        // change or an earlier resume are not requested twice.
        if(!isFinishing()) {
            loadMissingRankedStats();
            loadMissingLeagues();
            loadMissingMasteries();
        }

        // Update the adapter
        adapter.notifyDataSetChanged();

        TutorialKt.showTutorialByResId(this, new TopAnchoredViewTarget(recyclerView),
                "tutorial_gameAssistantParticipant", R.string.tutorial_gameAssistant_title, R.string.tutorial_gameAssistant_text);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // Allow dialogs to be shown again
        dialogSuppressed = false;
    }

    private void readArguments(Bundle bundle) {
        String serializedGame;
        // With no saved state the game comes from the launching intent; after recreation it comes
        // from the string that onSaveInstanceState stored. Region is read from the intent in both
        // branches.
        if (bundle == null) {
            serializedGame = getIntent().getStringExtra("game");
            region = getIntent().getStringExtra("region");
        } else {
            serializedGame = bundle.getString("game");
            region = getIntent().getStringExtra("region");
        }
        try {
            game = new Gson().fromJson(serializedGame, Game.class);
            // A null result and a NullPointerException during deserialization both end the
            // activity; setupAdBanner and trackGameAssistant check for this before using game.
            if(game == null)
                finish();
        } catch (NullPointerException ex) {
            finish();
        }

        // Restore the stats retained across configuration changes
        Object[] ups = (Object[]) getLastCustomNonConfigurationInstance();
        // When an array was retained, its three slots are taken in the order
        // onRetainCustomNonConfigurationInstance packs them, so rows that already had data show
        // it at once; otherwise all three maps start empty.
        if (ups != null) {
            rankedStatsByParticipant = (HashMap) ups[0];
            leaguesByParticipant = (HashMap) ups[1];
            masteriesByParticipant = (HashMap) ups[2];
        } else {
            rankedStatsByParticipant = new HashMap<>();
            leaguesByParticipant = new HashMap<>();
            masteriesByParticipant = new HashMap<>();
        }
    }

    @Override
    public Participant findParticipant(String summonerId) {
        // Scans team 1 before team 2 and returns the first participant whose summoner id equals
        // the argument, or null when neither team has it.
        for(Participant p : game.getTeam1()) {
            if(p.getSummonerId().equals(summonerId)) {
                return p;
            }
        }
        for(Participant p : game.getTeam2()) {
            if(p.getSummonerId().equals(summonerId)) {
                return p;
            }
        }
        return null;
    }

    private void setupToolbarTitle() {
        setTitle(UiUtils.getQueueName(this, game.getQueue()));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public SummonerLeagues getLeagues(Participant participant) {
        // Returns null while the participant has no entry, and the adapter passes that null
        // straight on to the row; getMastery and getRankedStats follow the same rule.
        if(leaguesByParticipant.containsKey(participant)) {
            return leaguesByParticipant.get(participant);
        } else {
            return null;
        }
    }

    @Override
    public SummonerChampionMastery getMastery(Participant participant) {
        if(masteriesByParticipant.containsKey(participant)) {
            return masteriesByParticipant.get(participant);
        } else {
            return null;
        }
    }

    @Override
    public SummonerRankedStats getRankedStats(Participant participant) {
        if(rankedStatsByParticipant.containsKey(participant)) {
            return rankedStatsByParticipant.get(participant);
        } else {
            return null;
        }
    }

    private void setupAdapter() {
        // The champion-preferences setting is read only here, defaulting to false, so a change
        // takes effect only when the adapter is built again.
        boolean showChamps = preferences.getBoolean("ga_showChampPrefs", false);
        adapter = new GameAssistantAdapter(this.game.getTeam1(), this.game.getTeam2(), this.game.getBans(), showChamps, this);
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    public void showMenuDialog(String summonerId) {
        // Long-presses that arrive while dialogSuppressed is true are dropped, not queued.
        if (!dialogSuppressed)
            GAMenuDialogFragment.newInstance(summonerId, region).show(getSupportFragmentManager(), "GAMenuDialogFragment");
    }

    @Override
    public void showRunes(String summonerId) {
        Participant participant = game.findParticipant(summonerId);
        // A participant with an empty perks array gets a short toast instead of the rune dialog.
        if(participant.getPerks().length == 0) {
            Toast.makeText(this, R.string.game_assistant_error_toast_no_runes, Toast.LENGTH_SHORT).show();
        } else  {
            ParticipantRuneFragment
                    .Companion
                    .newInstance(participant.getPerks(), participant.getPerkStyle(), participant.getPerkSubStyle())
                    .show(getSupportFragmentManager(), ParticipantRuneFragment.Companion.getTag());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under the key readArguments reads when the bundle is non-null; the result maps
        // are not put in the bundle.
        outState.putString("game", new Gson().toJson(game));
        outState.putString("region", region);
        super.onSaveInstanceState(outState);
    }

    void loadMissingLeagues() {
        // Walks both teams and starts a fresh three-try chain for each participant without a
        // leagues entry.
        for(Participant p : game.getTeam1()) {
            if(!leaguesByParticipant.containsKey(p)) {
                loadLeagues(p);
            }
        }
        for(Participant p : game.getTeam2()) {
            if(!leaguesByParticipant.containsKey(p)) {
                loadLeagues(p);
            }
        }
    }

    void loadMissingMasteries() {
        // Same walk as loadMissingLeagues, tested against the mastery map.
        for(final Participant p : game.getTeam1()) {
            if(!masteriesByParticipant.containsKey(p)) {
                loadMastery(p);
            }
        }
        for(final Participant p : game.getTeam2()) {
            if(!masteriesByParticipant.containsKey(p)) {
                loadMastery(p);
            }
        }
    }

    void loadMissingRankedStats() {
        // Same walk as loadMissingLeagues, tested against the ranked-stats map.
        for(Participant p : game.getTeam1()) {
            if(!rankedStatsByParticipant.containsKey(p)) {
                loadRankedStats(p);
            }
        }
        for(Participant p : game.getTeam2()) {
            if(!rankedStatsByParticipant.containsKey(p)) {
                loadRankedStats(p);
            }
        }
    }

    void loadRankedStats(Participant participant) {
        // Every load starts a new chain at zero tries, so a chain that ran out before is given
        // three new attempts.
        fetchRankedStats(participant, 0);
    }

    void fetchRankedStats(final Participant participant, final int tries) {
        // Tries 0, 1 and 2 each send a request, so a participant gets at most three attempts. The
        // call with tries 3 does nothing and leaves no entry, so the next onResume starts over.
        // Pausing also ends the chain at its next attempt.
        if(tries < 3 && !paused) {
            TorvoTo.Companion.getZephyrClient().getRankedStats(region, participant.getSummonerId(), new SummonerRankedStatsCallback() {
                @Override
                public void onRankedStats(SummonerRankedStats rankedStats) {
                    logger.debug("Game Assistant", participant.getSummonerName() + " ranked stats loaded");
                    // Once stored, loadMissingRankedStats skips this participant for the rest of
                    // the activity's life.
                    rankedStatsByParticipant.put(participant, rankedStats);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(ApiException ex) {
                    logger.debug("Game Assistant", participant.getSummonerName() + " ranked stats failed");
                    // An unknown summoner is not retried: an empty SummonerRankedStats is stored
                    // so the row can still bind and later resumes skip it. Any other ApiException
                    // counts as one failed try.
                    if (ex instanceof SummonerNotFoundException) {
                        rankedStatsByParticipant.put(participant, new SummonerRankedStats());
                        adapter.notifyDataSetChanged();
                    } else {
                        fetchRankedStats(participant,tries+1);
                    }
                }
            });
        }
    }

    void loadMastery(Participant participant) {
        fetchMastery(participant, 0);
    }

    void fetchMastery(final Participant participant, final int tries) {
        // Follows the same three-try, pause-aware chain as fetchRankedStats.
        if(tries < 3 && !paused) {
            TorvoTo.Companion.getZephyrClient().getChampionMastery(region, participant.getSummonerId(), new SummonerChampionMasteryCallback() {
                @Override
                public void onMasteryLoaded(SummonerChampionMastery summonerMastery) {
                    logger.debug("Game Assistant", participant.getSummonerName() + " masteries loaded");
                    masteriesByParticipant.put(participant, summonerMastery);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onMasteryError(ApiException ex) {
                    logger.debug("Game Assistant", participant.getSummonerName() + " leagues stats failed");
                    if (ex instanceof SummonerNotFoundException) {
                        masteriesByParticipant.put(participant, new SummonerChampionMastery());
                        adapter.notifyDataSetChanged();
                    } else {
                        fetchMastery(participant,tries+1);
                    }
                }
            });
        }
    }

    void loadLeagues(Participant participant) {
        fetchLeagues(participant, 0);
    }

    void fetchLeagues(final Participant participant, final int tries) {
        // Same retry rule as fetchRankedStats, with results stored in leaguesByParticipant.
        if(tries < 3 && !paused) {
            TorvoTo.Companion.getZephyrClient().getLeagues(region, participant.getSummonerId(),new SummonerLeaguesCallback() {
                @Override
                public void onLeagues(SummonerLeagues leagues) {
                    logger.debug("Game Assistant", participant.getSummonerName() + " leagues stats loaded");
                    leaguesByParticipant.put(participant, leagues);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(ApiException ex) {
                    logger.debug("Game Assistant", participant.getSummonerName() + " leagues stats failed");
                    if (ex instanceof SummonerNotFoundException) {
                        // An unknown summoner gets an empty SummonerLeagues, which ends retries
                        // for that participant.
                        leaguesByParticipant.put(participant, new SummonerLeagues());
                        adapter.notifyDataSetChanged();
                    } else {
                        fetchLeagues(participant,tries+1);
                    }
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds the game assistant entries to whatever menu the parent activity has already built.
        getMenuInflater().inflate(R.menu.gameassistant_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.summoner_overview_menu_search:
                // The search item opens FavouritesFragment over this screen rather than leaving
                // it.
                FavouritesFragment.newInstance().show(getSupportFragmentManager(), FavouritesFragment.TAG);
                return true;
            case android.R.id.home:
                // Up navigation rebuilds the parent intent with extras that name
                // FavouritesFragment and set searchGA, so the parent is asked to open that
                // fragment.
                Intent intent = NavUtils.getParentActivityIntent(this);
                intent.putExtra(MainActivity.Companion.getStartFragmentKey(), FavouritesFragment.class.getName());
                intent.putExtra("searchGA", true);
                NavUtils.navigateUpTo(this, intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}

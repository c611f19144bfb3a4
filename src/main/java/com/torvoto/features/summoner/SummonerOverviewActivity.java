/*
 * Shows one summoner across four pager tabs and loads the data those tabs display. The summoner
 * comes from the intent extra, or it is downloaded by name or id using the intent URI's query
 * parameters. Once it is set, setupAdBanner records it locally, refreshes it if it is marked
 * stale, and starts retried downloads for whichever of ranked stats, leagues, match history and
 * champion mastery are still missing. Each result is stored in a field and posted on the Otto bus,
 * and the @Produce methods hand current values to subscribers. The bus is registered in onResume
 * and unregistered in onPause, and loaded data survives configuration changes through the
 * non-configuration instance.
 */
package com.torvoto.features.summoner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.features.gameassistant.GameDownloadDialogFragment;
import com.torvoto.features.menu.FavouritesFragment;
import com.torvoto.features.menu.MainActivity;
import com.torvoto.features.shared.activities.DetailActivity;
import com.torvoto.features.shared.dialogfragments.SimpleProgressDialogFragment;
import com.torvoto.features.summoner.championmastery.ChampionsFragment;
import com.torvoto.features.summoner.history.HistoryDetailsDialogFragment;
import com.torvoto.features.summoner.overview.OverviewFragment;
import com.torvoto.network.api.callbacks.MatchHistoryCallback;
import com.torvoto.network.api.callbacks.SummonerCallback;
import com.torvoto.network.api.callbacks.SummonerChampionMasteryCallback;
import com.torvoto.network.api.callbacks.SummonerLeaguesCallback;
import com.torvoto.network.api.callbacks.SummonerRankedStatsCallback;
import com.torvoto.network.api.errors.ApiException;
import com.torvoto.network.api.errors.SummonerNotFoundException;
import com.torvoto.network.api.models.summoner.Server;
import com.torvoto.network.api.models.summoner.Summoner;
import com.torvoto.network.api.models.summoner.SummonerChampionMastery;
import com.torvoto.network.api.models.summoner.SummonerLeagues;
import com.torvoto.network.api.models.summoner.SummonerMatchHistory;
import com.torvoto.network.api.models.summoner.SummonerRankedStats;
import com.torvoto.utils.BusProvider;
import com.torvoto.utils.Logger;
import com.torvoto.utils.TutorialKt;
import com.torvoto.utils.UiUtils;
import com.squareup.otto.Produce;

import java.util.HashMap;
import java.util.Set;

public class SummonerOverviewActivity extends DetailActivity implements
        HistoryDetailsDialogFragment.HistoryDetailsDialogFragmentInteractionListener,
        OverviewFragment.OverviewFragmentInteractionListener {

    public static final String TAG = "SummonerOverviewActivity";

    Summoner summoner;
    /**
     * True when the intent marks the summoner as possibly out of date; it makes
     * refreshStaleSummoner fetch it again by id, and it is set to false when a download from the
     * URI arrives.
     */
    boolean stale;
    ViewPager viewPager;
    FloatingActionButton fab;

    /**
     * Each of these four stays null until its download finishes or it is restored after a
     * configuration change; setupAdBanner fetches only the null ones.
     */
    SummonerLeagues leagues;
    SummonerMatchHistory matchHistory;
    SummonerRankedStats rankedStats;
    SummonerChampionMastery championMastery;

    /**
     * Handles to the pending requests, kept so cancelDownloads can cancel them; each retry
     * replaces its handle with a new callback.
     */
    SummonerCallback summonerCallback;
    SummonerRankedStatsCallback rankedStatsCallback;
    MatchHistoryCallback matchHistoryCallback;
    SummonerLeaguesCallback leaguesCallback;
    SummonerChampionMasteryCallback championMasteryCallback;
    SummonerOverviewPagerAdapter pagerAdapter;

    /**
     * Whether the favourites store holds this summoner's name and region; the menu icon and
     * toggleFavourite read it.
     */
    boolean isFavourite;
    MenuItem favouriteMenuItem;

    Logger logger = TorvoTo.Companion.getLogger();

    /**
     * Set when the intent has no summoner extra; summoner then stays null and
     * loadSummonerFromIntent falls back to the intent URI.
     */
    boolean missingSummonerExtra = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.summoner_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.default_margin));

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGameAssistantFabClick(view);
            }
        });

        // Must run before logSummonerInfo, which reads the summoner taken from the intent.
        readIntentExtras();
        setupViewPager();

        logSummonerInfo();
    }

    /**
     * Logs the name and region of the summoner from the intent, or a null marker when the summoner
     * still has to be downloaded.
     */
    private void logSummonerInfo() {
        HashMap<String, Object> logMap = new HashMap<>();
        if (summoner != null) {
            logMap.put("region", summoner.getRegion().toString());
            logMap.put("level", summoner.getLevel());
            logMap.put("stale", stale);
            logger.debug("Summoner: " + summoner.getName() + "/" + summoner.getRegion().toString());
        } else {
            logger.debug("Summoner == null");
        }
    }

    private void readIntentExtras() {
        // Without the extra, neither the summoner nor any retained data is restored here.
        if (!getIntent().hasExtra("summoner")) {
            missingSummonerExtra = true;
            return;
        }
        summoner = getIntent().getExtras().getParcelable("summoner");
        // The stale flag travels under the key "staled"; a missing key counts as fresh.
        stale = getIntent().getBooleanExtra("staled", false);

        // Restores data kept across a configuration change so it is not downloaded again; the
        // indexes must match the array order in onRetainCustomNonConfigurationInstance.
        Object nonConfigurationInstance = getLastCustomNonConfigurationInstance();
        if (nonConfigurationInstance != null) {
            logger.debug(TAG, "retaining objects from nonconfig instance");
            Object[] retainedObjects = (Object[]) nonConfigurationInstance;

            leagues = (SummonerLeagues) retainedObjects[0];
            matchHistory = (SummonerMatchHistory) retainedObjects[1];
            rankedStats = (SummonerRankedStats) retainedObjects[2];
            isFavourite = (Boolean) retainedObjects[3];
            championMastery = (SummonerChampionMastery) retainedObjects[4];
        }
    }

    private void setupViewPager() {
        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new SummonerOverviewPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of three keeps every page created, so onChampionSelected can
        // find the champions fragment by tag even when it is not next to the current page.
        viewPager.setOffscreenPageLimit(3);

        TabLayout tabLayout = findViewById(R.id.pagerTitles);
        // Tab titles come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registering lets Otto call the @Produce methods for fragments that are already
        // subscribed, so they receive any data that is already loaded.
        BusProvider.getBus().register(this);

        // Runs on every resume; when summoner is already set it only restarts downloads whose
        // results are still null.
        loadSummonerFromIntent();

        showTutorial();
    }

    private void showTutorial() {
        TutorialKt.showTutorialByResId(this, TutorialKt.createViewTarget(fab),
                "tutorial_summoner_overview_ga",
                R.string.tutorial_summoneroverview_ga_title,
                R.string.tutorial_summoneroverview_ga_text);
    }

    private void loadSummonerFromIntent() {
        if (summoner != null) {
            getSupportActionBar().setTitle(getSummoner().getName());
            setupAdBanner();
        } else {
            // Any failure here ends in the catch, which shows an error and finishes: for example,
            // getData() returning null, or a region value that matches no Server constant, which
            // makes valueOf throw.
            try {
                Uri data = getIntent().getData();
                Set<String> queryParams = data.getQueryParameterNames();

                Server region = Server.valueOf(data.getQueryParameter("region"));

                // A name parameter takes precedence; otherwise summonerId is read and is passed on
                // as null if it is absent.
                if (queryParams.contains("name")) {
                    downloadSummonerByName(data.getQueryParameter("name"), region);
                } else {
                    downloadSummonerById(data.getQueryParameter("summonerId"), region);
                }
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.error_summoner_intent), Toast.LENGTH_LONG)
                        .show();
                finish();
            }
        }
    }

    private void downloadSummonerByName(String name, Server server) {
        logger.debug(TAG, "Downloading summoner " + name + ", region: " + server.toString());
        // Shown under SimpleProgressDialogFragment.TAG so the callback can find and dismiss it by
        // that tag.
        new SimpleProgressDialogFragment().show(getSupportFragmentManager(), SimpleProgressDialogFragment.TAG);
        // Stored so cancelDownloads can cancel this request.
        summonerCallback = createSummonerCallback();
        TorvoTo.Companion.getZephyrClient().getSummonerByName(server.toString(), name,
                summonerCallback);
    }

    private void downloadSummonerById(String summonerId, Server server) {
        logger.debug(TAG, "Downloading summoner " + summonerId + ", region: " + server.toString());
        new SimpleProgressDialogFragment().show(getSupportFragmentManager(), SimpleProgressDialogFragment.TAG);
        summonerCallback = createSummonerCallback();
        TorvoTo.Companion.getZephyrClient().getSummonerById(server.toString(), summonerId,
                summonerCallback);
    }

    /**
     * Builds the callback used by both URI download paths. On success it fills summoner, marks it
     * fresh, posts it and calls setupAdBanner. Any error, including not found, finishes the
     * activity without a retry.
     */
    private SummonerCallback createSummonerCallback() {
        return new SummonerCallback() {

            @Override
            public void onSummoner(Summoner sum) {
                hideProgressDialog();
                summoner = sum;
                // A summoner that was just downloaded is current, so setupAdBanner takes its
                // non-stale branch and does not refresh it by id.
                stale = false;
                // Posting gives subscribed fragments the summoner now that it has arrived.
                BusProvider.getBus().post(summoner);

                cacheSummoner();
                setupAdBanner();
                // Reports success to a caller that started this activity for a result.
                setResult(Activity.RESULT_OK);

                // Cleared so cancelDownloads does not try to cancel a finished request.
                summonerCallback = null;
            }

            @Override
            public void onError(ApiException exception) {
                // Unlike the tab downloads, this request is not retried.
                setResult(Activity.RESULT_CANCELED);
                Toast.makeText(SummonerOverviewActivity.this,
                        getString(R.string.error_summoner_intent_not_found), Toast.LENGTH_LONG)
                        .show();
                finish();

                summonerCallback = null;
            }

            private void hideProgressDialog() {
                Fragment f = getSupportFragmentManager().findFragmentByTag(SimpleProgressDialogFragment.TAG);
                if (f != null) {
                    ((SimpleProgressDialogFragment) f).dismiss();
                }
            }
        };
    }

    /**
     * Called once a summoner is set. It checks the favourite flag and records the summoner,
     * refreshing it by id when it is stale. It then starts each of the four tab downloads whose
     * field is still null, so data restored after a configuration change is not fetched again.
     */
    void setupAdBanner() {

        if ((summoner != null) && !stale) {
            checkFavourite();
            cacheSummoner();
        } else {
            // The stale branch; refreshStaleSummoner repeats the favourite check and caching
            // before it starts the refresh.
            refreshStaleSummoner();
        }

        if (rankedStats == null) {
            fetchRankedStats();
        }
        if (leagues == null) {
            fetchLeagues();
        }
        if (matchHistory == null) {
            fetchMatchHistory();
        }
        if (championMastery == null) {
            fetchChampionMastery();
        }

    }

    private void refreshStaleSummoner() {
        checkFavourite();
        cacheSummoner();

        if (stale) {
            logger.debug(TAG, "summoner is staled");
            // The count starts at 0; downloadStaleSummoner sets the retry bound.
            downloadStaleSummoner(0);
        } else {
            logger.debug(TAG, "summoner not staled");
        }
    }

    /**
     * Fetches the summoner again by id with no progress dialog; the screen keeps the intent's copy
     * until a different one arrives.
     */
    private void downloadStaleSummoner(final int attempt) {
        summonerCallback = new SummonerCallback() {
            @Override
            public void onSummoner(Summoner summoner) {
                // The current summoner is replaced only when the result differs by equals, so an
                // unchanged result causes no repost and no re-caching.
                if (!summoner.equals(SummonerOverviewActivity.this.summoner)) {
                    SummonerOverviewActivity.this.summoner = summoner;
                    BusProvider.getBus().post(SummonerOverviewActivity.this.summoner);
                    cacheSummoner();
                    logger.debug(TAG, "staled summoner updated");
                } else {
                    logger.debug(TAG, "staled summoner is accurate");
                }
            }

            @Override
            public void onError(ApiException exception) {
                // attempt runs from 0 to 3: a failure at 0, 1 or 2 retries, and a failure at 3 is
                // only logged, so up to four requests are made.
                if (attempt < 3) {
                    downloadStaleSummoner(attempt + 1);
                } else {
                    logger.errorWithException(TAG, "failed to download summoner", exception);
                }
            }
        };

        TorvoTo.Companion.getZephyrClient().getSummonerById(summoner.getRegion().toString(), summoner.getSummonerId(),
                summonerCallback);
    }

    void checkFavourite() {
        try {
            isFavourite = TorvoTo.Companion.getFavouriteDao().isFavourite(getSummoner().getName(),
                    getSummoner().getRegion().toString());
        } catch (Exception e) {
            isFavourite = false;
        }
    }

    void updateFavouriteIcon(MenuItem favIcon) {
        if (isFavourite) {
            favouriteMenuItem.setIcon(R.drawable.icon_fav_unset);
        } else {
            favouriteMenuItem.setIcon(R.drawable.icon_fav_set);
        }
    }

    /**
     * Records the summoner as recently viewed and updates its icon in the favourites store, off
     * the main thread.
     */
    void cacheSummoner() {
        AsyncTask<Summoner, Void, Void> task = new AsyncTask<Summoner, Void, Void>() {
            @Override
            protected Void doInBackground(Summoner... params) {
                Summoner s = params[0];
                TorvoTo.Companion.getRecentlyDao().recordRecentlyViewed(s.getName(),
                        s.getRegion().toString(), s.getIcon());
                TorvoTo.Companion.getFavouriteDao().updateFavouriteIcon(s.getName(), s.getRegion().toString(),
                        s.getIcon());
                return null;
            }
        };
        // The summoner is passed as the task parameter, so the background work uses the object
        // that was current at this call even if the field is replaced before the task runs.
        task.execute(summoner);
    }

    private void fetchRankedStats() {
        fetchRankedStatsRetry(0);
    }

    void fetchRankedStatsRetry(final int attempt) {
        // Attempts 0, 1 and 2 each send a request and attempt 3 returns at once, so at most three
        // requests are made; after that, ranked stats stays null.
        if (attempt >= 3) {
            return;
        }

        // Each attempt creates a new callback and replaces the stored handle, so cancelDownloads
        // cancels only the latest request.
        rankedStatsCallback = new SummonerRankedStatsCallback() {
            @Override
            public void onRankedStats(SummonerRankedStats stats) {
                logger.debug(TAG, "ranked stats downloaded");
                rankedStats = stats;
                BusProvider.getBus().post(rankedStats);
            }

            @Override
            public void onError(ApiException exception) {
                // Not found means there is no data rather than a failure: an empty object is
                // posted so subscribers still receive a value, and no retry follows.
                if (exception instanceof SummonerNotFoundException) {
                    rankedStats = new SummonerRankedStats();
                    BusProvider.getBus().post(rankedStats);
                } else {
                    logger.errorWithException(TAG, "failed to download ranked stats", exception);
                    fetchRankedStatsRetry(attempt + 1);
                }
            }
        };
        TorvoTo.Companion.getZephyrClient().getRankedStats(summoner.getRegion().toString(), summoner.getSummonerId(),
                rankedStatsCallback);
    }

    void fetchLeagues() {
        fetchLeaguesRetry(0);
    }

    void fetchLeaguesRetry(final int attempt) {
        if (attempt >= 3) {
            return;
        }

        // Uses the same three-attempt bound and not-found handling as ranked stats, but delegates
        // to onLeaguesDownloaded and onLeaguesError.
        leaguesCallback = new SummonerLeaguesCallback() {
            @Override
            public void onLeagues(SummonerLeagues leagues) {
                logger.debug(TAG, "leagues downloaded");
                onLeaguesDownloaded(leagues);
            }

            @Override
            public void onError(ApiException exception) {
                onLeaguesError(exception, attempt);
            }
        };
        TorvoTo.Companion.getZephyrClient().getLeagues(summoner.getRegion().toString(), summoner.getSummonerId(),
                leaguesCallback);
    }

    void onLeaguesDownloaded(SummonerLeagues leagues) {
        this.leagues = leagues;
        BusProvider.getBus().post(this.leagues);
    }

    /**
     * attempt is the number of the request that failed; passing attempt + 1 lets fetchLeaguesRetry
     * stop after the third request.
     */
    void onLeaguesError(ApiException exception, int attempt) {
        if (exception instanceof SummonerNotFoundException) {
            leagues = new SummonerLeagues();
            BusProvider.getBus().post(leagues);
        } else {
            logger.errorWithException(TAG, "failed to download leagues", exception);
            fetchLeaguesRetry(attempt + 1);
        }
    }

    void fetchMatchHistory() {
        fetchMatchHistoryRetry(0);
    }

    void fetchMatchHistoryRetry(final int attempt) {
        if (attempt >= 3) {
            return;
        }

        // The callback is built with the id of the summoner whose history it loads.
        matchHistoryCallback = new MatchHistoryCallback(summoner.getSummonerId()) {
            @Override
            public void onMatchHistory(SummonerMatchHistory matchHistory) {
                logger.debug(TAG, "history downloaded");
                SummonerOverviewActivity.this.matchHistory = matchHistory;
                BusProvider.getBus().post(SummonerOverviewActivity.this.matchHistory);
            }

            @Override
            public void onError(ApiException exception) {
                if (exception instanceof SummonerNotFoundException) {
                    // The empty history still carries the summoner id, with null as its second
                    // argument.
                    matchHistory = new SummonerMatchHistory(summoner.getSummonerId(), null);
                    BusProvider.getBus().post(matchHistory);
                } else {
                    logger.errorWithException(TAG, "failed to download history", exception);
                    fetchMatchHistoryRetry(attempt + 1);
                }
            }
        };

        TorvoTo.Companion.getZephyrClient().getMatchHistory(summoner.getRegion().toString(), summoner.getSummonerId(),
                matchHistoryCallback);
    }

    void fetchChampionMastery() {
        fetchChampionMasteryRetry(0);
    }

    void fetchChampionMasteryRetry(final int attempt) {
        if (attempt >= 3) {
            return;
        }

        // Follows the same bound and not-found handling as the other tab downloads; failures
        // arrive through onMasteryError.
        championMasteryCallback = new SummonerChampionMasteryCallback() {
            @Override
            public void onMasteryLoaded(SummonerChampionMastery cm) {
                logger.debug(TAG, "champion mastery downloaded");
                championMastery = cm;
                BusProvider.getBus().post(championMastery);
            }

            @Override
            public void onMasteryError(ApiException exception) {
                if (exception instanceof SummonerNotFoundException) {
                    championMastery = new SummonerChampionMastery();
                    BusProvider.getBus().post(championMastery);
                } else {
                    logger.errorWithException(TAG, "failed to download champion mastery", exception);
                    fetchChampionMasteryRetry(attempt + 1);
                }
            }
        };

        TorvoTo.Companion.getZephyrClient().getChampionMastery(summoner.getRegion().toString(), summoner.getSummonerId(),
                championMasteryCallback);

    }

    public void onGameAssistantFabClick(View view) {
        // Uses the loaded summoner's id and region, so summoner must already be set.
        openGameAssistant(summoner.getSummonerId(), summoner.getRegion().toString());
    }

    public void openGameAssistant(String summonerId, String region) {
        // Returns without showing the dialog when UiUtils.isActivityAlive reports false.
        if (!UiUtils.isActivityAlive(this)) {
            return;
        }

        GameDownloadDialogFragment.newInstanceById(summonerId, region).show(
                getSupportFragmentManager(),
                GameDownloadDialogFragment.TAG);
    }

    /**
     * Flips isFavourite and writes the change to the favourites store at once on the calling
     * thread, then shows a toast centered vertically and updates the menu icon.
     */
    public void toggleFavourite(MenuItem favIcon) {
        if (isFavourite) {
            isFavourite = false;
            TorvoTo.Companion.getFavouriteDao().removeFavourite(getSummoner().getName(),
                    getSummoner().getRegion().toString());
            Toast toast = Toast.makeText(this, R.string.summoner_list_toast_favourite_removed,
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        } else {
            isFavourite = true;
            TorvoTo.Companion.getFavouriteDao().saveFavourite(getSummoner().getName(),
                    getSummoner().getRegion().toString(), getSummoner().getIcon());
            Toast toast = Toast.makeText(this, R.string.summoner_list_toast_favourite_added,
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
        updateFavouriteIcon(favIcon);
    }

    /**
     * Otto calls these producers when matching subscribers register while this activity is
     * registered, so each fragment gets the latest value of that type.
     */
    @Produce
    public SummonerMatchHistory produceMatchHistory() {
        return matchHistory;
    }

    @Produce
    public Summoner produceSummoner() {
        return summoner;
    }

    @Produce
    public SummonerLeagues produceSummonerLeagues() {
        return leagues;
    }

    @Produce
    public SummonerRankedStats produceSummonerRankedStats() {
        return rankedStats;
    }

    @Produce
    public SummonerChampionMastery produceSummonerChampionMastery() {
        return championMastery;
    }

    /**
     * Listener method that returns the same history held for the bus; it is null until the history
     * loads.
     */
    @Override
    public SummonerMatchHistory getMatchHistory() {
        return matchHistory;
    }

    /**
     * Switches to the champions tab with a smooth scroll, then asks that page to scroll to the
     * given champion id.
     */
    @Override
    public void onChampionSelected(int id) {

        SummonerOverviewPagerAdapter adapter = (SummonerOverviewPagerAdapter) viewPager.getAdapter();
        int position = adapter.getPositionForClass(ChampionsFragment.class);
        viewPager.setCurrentItem(position, true);

        // FragmentPagerAdapter tags its fragments as android:switcher:<pager id>:<item id>, and
        // the item id defaults to the position, so the champions page at position 2 has the tag
        // android:switcher:<pager id>:2.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + viewPager.getId() + ":"
                        + pagerAdapter.getPositionForClass(ChampionsFragment.class));

        if (fragment != null)
            ((ChampionsFragment) fragment).scrollToChampion(id);
        else
            logger.debug(TAG, "cant update overview fragment because: its null!");
    }

    @Override
    public Summoner getSummoner() {
        return summoner;
    }



    @Override
    protected void onPause() {
        logger.debug(TAG, "paused");
        // Dismisses an open history details dialog when the activity pauses.
        Fragment details = getSupportFragmentManager().findFragmentByTag(HistoryDetailsDialogFragment.TAG);
        if (details != null) {
            ((DialogFragment) details).dismiss();
        }
        super.onPause();
        // Pairs with the register call in onResume, so no bus events reach this activity while it
        // is paused.
        BusProvider.getBus().unregister(this);
    }

    @Override
    protected void cancelDownloads() {
        if (summonerCallback != null) {
            summonerCallback.cancel();
            summonerCallback = null;
        }
        if (rankedStatsCallback != null) {
            rankedStatsCallback.cancel();
            rankedStatsCallback = null;
        }
        if (leaguesCallback != null) {
            leaguesCallback.cancel();
            leaguesCallback = null;
        }
        if (matchHistoryCallback != null) {
            matchHistoryCallback.cancel();
            matchHistoryCallback = null;
        }
        if (championMasteryCallback != null) {
            championMasteryCallback.cancel();
            championMasteryCallback = null;
        }

        super.cancelDownloads();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // The summoner and the callbacks are not kept, because the summoner comes back from the
        // intent; isFavourite is autoboxed here and unboxed by the Boolean cast when the array is
        // read back.
        return new Object[] { leagues, matchHistory, rankedStats, isFavourite, championMastery };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.summoner_overview_menu, menu);

        // The favourite action is taken to be the first item of summoner_overview_menu;
        // updateFavouriteIcon changes this same reference.
        favouriteMenuItem = menu.getItem(0);
        if (isFavourite) {
            favouriteMenuItem.setIcon(R.drawable.icon_fav_unset);
        } else {
            favouriteMenuItem.setIcon(R.drawable.icon_fav_set);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        switch (item.getItemId()) {
            case R.id.summoner_overview_menu_favorite:
                toggleFavourite(item);
                return true;
            case R.id.summoner_overview_menu_search:
                FavouritesFragment.newInstance().show(getSupportFragmentManager(), FavouritesFragment.TAG);
                return true;
            // Up navigation opens the parent with extras that make it start on FavouritesFragment,
            // with searchGA set to false.
            case android.R.id.home:
                Intent homeIntent = NavUtils.getParentActivityIntent(this);
                homeIntent.putExtra(MainActivity.Companion.getStartFragmentKey(),
                        FavouritesFragment.class.getName());
                homeIntent.putExtra("searchGA", false);
                if (NavUtils.shouldUpRecreateTask(this, homeIntent)) {
                    // This activity is NOT part of this app's task, so create a new
                    // task
                    // when navigating up, with a synthesized back stack.
                    TaskStackBuilder.create(this)
                            // Navigate up to the closest parent
                            .addNextIntentWithParentStack(homeIntent).startActivities();
                } else {
                    // This activity is part of this app's task, so simply
                    // navigate up to the logical parent activity.
                    NavUtils.navigateUpTo(this, homeIntent);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}

/*
 * Shows one summoner in a four-tab pager and gathers the data its tabs display. The summoner
 * arrives as a parcelable intent extra; without one, it is downloaded using the region and the
 * name or id query parameters of the intent's URI. Once the summoner is known, ranked stats,
 * leagues and match history are each requested with up to four attempts, kept in a field and
 * posted on the event bus. The @Produce methods hand the current field values to bus subscribers.
 * The fetched objects and the favourite flag survive configuration changes, so a rotation skips
 * refetching. Floating action buttons open rune, mastery and game dialogs or toggle the favourite.
 */
package com.torvoto.ui.summoneroverview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.http.MatchHistoryCallback;
import com.torvoto.logic.http.SummonerCallback;
import com.torvoto.logic.http.SummonerLeaguesCallback;
import com.torvoto.logic.http.SummonerRankedStatsCallback;
import com.torvoto.logic.http.errors.ApiException;
import com.torvoto.logic.http.errors.SummonerNotFoundException;
import com.torvoto.logic.models.summoner.Server;
import com.torvoto.logic.models.summoner.Summoner;
import com.torvoto.logic.models.summoner.SummonerLeagues;
import com.torvoto.logic.models.summoner.SummonerMatchHistory;
import com.torvoto.logic.models.summoner.SummonerRankedStats;
import com.torvoto.logic.utils.BusProvider;
import com.torvoto.logic.utils.Logger;
import com.torvoto.ui.DetailActivity;
import com.torvoto.ui.UiUtils;
import com.torvoto.ui.dialogs.GameDownloadDialogFragment;
import com.torvoto.ui.dialogs.MasteryDownloadDialogFragment;
import com.torvoto.ui.dialogs.RuneDownloadDialogFragment;
import com.torvoto.ui.dialogs.SimpleProgressDialogFragment;
import com.torvoto.ui.menu.FavouritesFragment;
import com.torvoto.ui.summoneroverview.champions.ChampionsFragment;
import com.torvoto.ui.summoneroverview.history.HistoryDetailsDialogFragment;
import com.torvoto.ui.summoneroverview.overview.OverviewFragment;
import com.torvoto.utils.Analytics;
import com.squareup.otto.Produce;

import java.util.HashMap;
import java.util.Set;

public class SummonerOverviewActivity extends DetailActivity
        implements HistoryDetailsDialogFragment.HistoryDetailsDialogFragmentInteractionListener,
        OverviewFragment.OverviewFragmentInteractionListener {

    public final static String TAG = SummonerOverviewActivity.class.getSimpleName();
    Logger logger4 = TorvoTo.instance.initLoggerFromPreferences();
    ViewPager viewPager;
    Summoner summoner;
    /**
     * True when the intent marked the parcelled summoner as possibly outdated; setupAdBanner then
     * refetches it in the background, and a summoner downloaded by downloadSummoner clears it.
     */
    boolean summonerStaled;
    /**
     * Each of these three stays null until its fetch succeeds or reports the summoner as not
     * found; setupAdBanner starts fetches only for those still null, so values restored after a
     * rotation are not requested again.
     */
    SummonerLeagues leagues;
    SummonerMatchHistory matchHistory;
    SummonerRankedStats rankedStats;
    boolean isFavourite;
    /**
     * Pending request callbacks, nulled by cancelDownloads; the fetch methods reuse a callback
     * that is already set instead of building a new one.
     */
    SummonerCallback summonerCallback;
    SummonerRankedStatsCallback rankedStatsCallback;
    MatchHistoryCallback matchHistoryCallback;
    SummonerLeaguesCallback leaguesCallback;
    boolean noSummonerExtra = false;
    FloatingActionsMenu fabMenu;
    /**
     * Kept so onChampionSelected can map the champions fragment class to its page position.
     */
    SummonerOverviewPagerAdapter pagerAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.summoner_activity);
        //action bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().a(true);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // The margin is the gap in pixels shown between neighbouring pages while swiping.
        int pageMargin = getResources().getDimensionPixelSize(R.dimen.default_margin);
        viewPager.setPageMargin(pageMargin);

        fabMenu = (FloatingActionsMenu) findViewById(R.id.fam);
        // readIntent must run before trackSummonerView so the event carries the summoner's region,
        // level and stale flag; when the intent has no extra, the event is sent with no arguments
        // and the summoner is downloaded later, in onResume.
        readIntent();
        setupViewPager();
        trackSummonerView();

        // Without the ad-free flag, the action menu's bottom margin grows by the banner height,
        // moving the buttons up by that amount.
        if (!TorvoTo.instance.isAdFree()) {

            // Change the margins.
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) fabMenu.getLayoutParams();
            params.bottomMargin += getResources().getDimensionPixelSize( R.dimen.adbanner_height );
            fabMenu.setLayoutParams(params);

        }

    }

    // track summoner loaded event
    private void trackSummonerView() {

        HashMap<String,Object> args = new HashMap<String,Object>();

        if (summoner != null) {
            args.put("region", summoner.getRegion().toString());
            args.put("level", summoner.getLevel());
            args.put("stale", summonerStaled);
        }

        Analytics.instance.trackEvent("summoner",args);

    }

    private void readIntent() {

        // Without the "summoner" extra the method returns before the retained objects are read, so
        // nothing from a previous instance is restored in that case.
        if (!getIntent().hasExtra("summoner")) {
            noSummonerExtra = true;
            return;
        } else {
            summoner = getIntent().getExtras().getParcelable("summoner");
            summonerStaled = getIntent().getBooleanExtra("staled", false);
        }

        // The array layout is fixed by onRetainCustomNonConfigurationInstance: index 0 leagues, 1
        // match history, 2 ranked stats, 3 the favourite flag; changing one side without the other
        // breaks these casts.
        Object[] o = (Object[]) getLastCustomNonConfigurationInstance();
        if (o != null) {
            logger4.debug(TAG, "retaining objects from nonconfig instance");
            leagues = (SummonerLeagues) o[0];
            matchHistory = (SummonerMatchHistory) o[1];
            rankedStats = (SummonerRankedStats) o[2];
            isFavourite = (Boolean) o[3];
        }



    }

    private void setupViewPager() {

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        pagerAdapter = new SummonerOverviewPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 3 means no created page is destroyed for being offscreen,
        // whichever tab is current.
        viewPager.setOffscreenPageLimit(3);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.pagerTitles);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Set the current page to correct position
        viewPager.setCurrentItem(SummonerOverviewPagerAdapter.POSITION_OVERVIEW);

    }

    @Override
    protected void onResume() {

        super.onResume();

        // produce callbacks
        BusProvider.getBus().b(this);

        // load summoner and initiate page load
        loadSummoner();

    }

    /**
     * Runs on every resume. With a summoner already set, it refreshes the title and starts
     * whatever fetches are still missing; otherwise it reads the intent URI.
     */
    private void loadSummoner() {

        // summoner extra'd and ready to mount
        if (summoner != null) {

            getSupportActionBar().a(getSummoner().getName());

            // here happens everything else
            setupAdBanner();


        } else {

            // bundle with summoner name or summoner id
            Uri data = getIntent().getData();

            // The value is taken from "name" when that parameter exists and from "summonerId"
            // otherwise, and either one is passed on as the name; for example, a query with
            // summonerId=42 and no name downloads with name "42".
            Set<String> keys = data.getQueryParameterNames();
            try {
                // Server.valueOf needs the exact enum constant name. An unknown region throws
                // IllegalArgumentException and a missing one NullPointerException, and the catch
                // turns both into an error toast and closes the activity.
                final Server server = Server.valueOf(data.getQueryParameter("region"));
                String name = data.getQueryParameter(keys.contains("name") ? "name" : "summonerId");
                downloadSummoner(name,server);

            } catch (Exception e) {

                Toast.makeText(this,getString(R.string.error_summoner_intent),Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    /**
     * attempt to download a summoner from supplied instance intent
     */
    private void downloadSummoner(final String name, final Server region) {

        logger4.debug(TAG, "Downloading summoner " + name + ", region: " + region.toString());

        // dismissProgress finds this dialog again by the same tag, so both places must use
        // SimpleProgressDialogFragment.TAG.
        new SimpleProgressDialogFragment().show(getSupportFragmentManager(),SimpleProgressDialogFragment.TAG);

        summonerCallback = new SummonerCallback() {

            @Override
            public void onSummonerLoaded(Summoner newValue) {

                // setupAdBanner runs after summoner is set and summonerStaled is cleared, so it
                // takes the fresh branch and starts the three data fetches with this summoner's
                // id; RESULT_OK tells a caller that started this activity for a result that the
                // lookup worked.
                dismissProgress();
                summoner = newValue;
                summonerStaled = false;
                BusProvider.getBus().a(summoner);
                storeSummoner();
                setupAdBanner();
                setResult(Activity.RESULT_OK);
                summonerCallback = null;
            }

            @Override
            public void onSummonerError(ApiException e) {

                // A failed download closes the activity with RESULT_CANCELED and a not-found
                // toast.
                setResult(Activity.RESULT_CANCELED);

                Toast.makeText(SummonerOverviewActivity.this,getString(R.string.error_summoner_intent_not_found),Toast.LENGTH_LONG).show();
                finish();
                summonerCallback = null;
            }

            private void dismissProgress() {

                Fragment d;
                if ((d = getSupportFragmentManager().findFragmentByTag(SimpleProgressDialogFragment.TAG)) != null) {
                    ((SimpleProgressDialogFragment)d).a();
                }

            }
        };

        TorvoTo.instance.getLogger2().downloadSummoner(region.toString(),name,summonerCallback);
    }

    /**
     * Called only with a non-null summoner (from loadSummoner and the download callback), so the
     * else branch handles a stale one. Both branches check the favourite and save the summoner;
     * then each of the three fetches starts only if its result is still null.
     */
    void setupAdBanner() {

        if ((summoner != null)&&(!summonerStaled)) {
            checkFavourite();
            storeSummoner();
        } else {
            checkStaleSummoner();
        }

        if (rankedStats == null) {
            startRankedStatsFetch();
        }

        if (leagues == null) {
            startLeaguesFetch();
        }

        if (matchHistory == null) {
            startHistoryFetch();
        }

    }

    private void checkStaleSummoner() {

        checkFavourite();
        storeSummoner();
        if (summonerStaled) {
            logger4.debug(TAG, "summoner is staled");
            // The refetch runs in the background while the stale data is already shown; the
            // summoner field is replaced only if the download differs.
            fetchStaleSummoner(0);
        } else {
            logger4.debug(TAG, "summoner not staled");
        }


    }


    /**
     * Retries on error until attempt reaches 3, so at most four requests in total. Each retry
     * builds a fresh callback that captures its own attempt value.
     */
    final void fetchStaleSummoner(final int attempt) {

        // Because of this guard, a summonerCallback that is still set is passed to the new request
        // rather than replaced.
        if (summonerCallback == null) {
            summonerCallback = new SummonerCallback() {
                @Override
                public void onSummonerLoaded(Summoner newValue) {
                    // Equality decides whether subscribers are told; an unchanged summoner is
                    // neither reposted nor stored again.
                    if (!newValue.equals(summoner)) {
                        summoner = newValue;
                        BusProvider.getBus().a(summoner);
                        storeSummoner();
                        logger4.debug(TAG, "staled summoner updated");
                    } else {
                        logger4.debug(TAG, "staled summoner is accurate");
                    }
                }

                @Override
                public void onSummonerError(ApiException e) {
                    if (attempt < 3) {
                        summonerCallback = null;
                        fetchStaleSummoner(attempt+1);
                    } else {
                        logger4.logError(TAG, "failed to download summoner", e);
                    }
                }
            };
        }

        TorvoTo.instance.getLogger2().downloadSummoner(summoner.getRegion().toString(), summoner.getName(), summonerCallback);
    }

    void checkFavourite() {

        try {
            // Any exception from the lookup, including one caused by a null summoner, leaves the
            // flag false instead of failing the activity.
            isFavourite = TorvoTo.instance.getFavouritesDb().isFavourite(getSummoner().getName(), getSummoner().getRegion().toString());
        } catch (Exception e) {
            isFavourite = false;
        }

        updateFavouriteIcon();
    }

    void updateFavouriteIcon() {

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_favourite);

        if (isFavourite) {
            fab.setIcon(R.drawable.fab_icon_fav_unset);
        } else {
            fab.setIcon(R.drawable.fab_icon_fav_set);
        }
    }

    void storeSummoner() {

        // The raw AsyncTask runs both database writes off the main thread. execute receives a
        // Summoner[], which Java passes as the varargs array itself, so the cast in doInBackground
        // succeeds; the summoner is read from params[0], so reassigning the field afterwards does
        // not change what this task writes.
        new AsyncTask() {

            protected Void saveSummoner(Summoner... params) {

                Summoner summoner = params[0];

                // add summoner to known list, storing portrait data
                TorvoTo.instance.getKnownSummonersDb().addSummoner(summoner.getName(),summoner.getRegion().toString(), summoner.getIcon());

                // also update the favourite db
                TorvoTo.instance.getFavouritesDb().updateFavourite(summoner.getName(),summoner.getRegion().toString(),summoner.getIcon());
                return null;
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return saveSummoner((Summoner[])params);
            }

        }.execute(new Summoner[]{summoner});

    }

    private void startRankedStatsFetch() {

        loadRankedStats(0);

    }

    /**
     * Attempts 0 to 3 run, so at most four requests. As with the other fetches, each retry
     * creates a fresh callback that keeps its own attempt value.
     */
    void loadRankedStats(final int attempt) {

        // An attempt past 3 returns silently, so after four failures rankedStats stays null and
        // nothing is posted.
        if (attempt > 3) {
            return;
        }

        if (rankedStatsCallback == null) {

            rankedStatsCallback = new SummonerRankedStatsCallback() {
                @Override
                public void onRankedStatsLoaded(SummonerRankedStats value) {
                    logger4.debug(TAG, "ranked stats downloaded");
                    rankedStats = value;
                    BusProvider.getBus().a(rankedStats);
                }

                @Override
                public void onRankedStatsError(ApiException e) {
                    // A not-found answer is final: an empty stats object is posted so subscribers
                    // get a result, and no retry follows. Other errors retry; failures at attempts
                    // 0, 1, 2 and 3 lead to loadRankedStats(4), which returns.
                    if (e instanceof SummonerNotFoundException) {
                        rankedStats = new SummonerRankedStats();
                        BusProvider.getBus().a(rankedStats);
                    } else {
                        logger4.logError(TAG, "failed to download ranked stats", e);
                        rankedStatsCallback = null;
                        loadRankedStats(attempt + 1);
                    }

                }
            };

        }

        TorvoTo.instance.getLogger2().downloadRankedStats(summoner.getRegion().toString(), summoner.getSummonerId(), rankedStatsCallback);
    }

    private void startLeaguesFetch() {
        fetchLeagues(0);
    }

    /**
     * Same scheme as loadRankedStats: attempts 0 to 3, at most four requests, and a
     * leaguesCallback that is already set is reused. Here the success and error handling live in
     * setLeagues2 and onLeaguesError.
     */
    void fetchLeagues(final int attempt) {

        if (attempt > 3) {
            return;
        }

        if (leaguesCallback == null) {

            leaguesCallback = new SummonerLeaguesCallback() {
                @Override
                public void onLeaguesLoaded(SummonerLeagues value) {
                    logger4.debug(TAG, "leagues downloaded");
                    setLeagues2(value);
                }

                @Override
                public void onLeaguesError(ApiException e) {
                    // The captured attempt is forwarded so onLeaguesError can request attempt + 1.
                    SummonerOverviewActivity.this.onLeaguesError(e, attempt);
                }
            };

        }

        TorvoTo.instance.getLogger2().downloadLeagues(summoner.getRegion().toString(), summoner.getSummonerId(), leaguesCallback);
    }

    void setLeagues2(SummonerLeagues value) {
        leagues = value;
        BusProvider.getBus().a(leagues);
    }

    /**
     * Not-found posts an empty SummonerLeagues and stops. Any other error clears the callback so
     * fetchLeagues builds a new one bound to the next attempt, ending once attempt exceeds 3.
     */
    void onLeaguesError(ApiException e, int attempt) {
        if (e instanceof SummonerNotFoundException) {
            leagues = new SummonerLeagues();
            BusProvider.getBus().a(leagues);
        } else {
            logger4.logError(TAG, "failed to download leagues", e);
            leaguesCallback = null;
            fetchLeagues(attempt + 1);
        }
    }

    private void startHistoryFetch() {
        fetchMatchHistory(0);
    }

    /**
     * Same limit of four attempts as the other fetches.
     */
    void fetchMatchHistory(final int attempt) {

        if (attempt > 3) {
            return;
        }

        if (matchHistoryCallback == null) {

            // The callback is built with the summoner's id; the empty history posted on not-found
            // carries the same id.
            matchHistoryCallback = new MatchHistoryCallback(summoner.getSummonerId()) {
                @Override
                public void onMatchHistoryLoaded(SummonerMatchHistory value) {
                    logger4.debug(TAG, "history downloaded");
                    matchHistory = value;
                    BusProvider.getBus().a(matchHistory);
                }

                @Override
                public void onMatchHistoryError(ApiException e) {
                    if (e instanceof SummonerNotFoundException) {
                        matchHistory = new SummonerMatchHistory(summoner.getSummonerId());
                        BusProvider.getBus().a(matchHistory);
                    } else {
                        logger4.logError(TAG, "failed to download history", e);
                        matchHistoryCallback = null;
                        fetchMatchHistory(attempt + 1);
                    }

                }
            };
        }

        TorvoTo.instance.getLogger2().downloadMatchHistory(summoner.getRegion().toString(), summoner.getSummonerId(), matchHistoryCallback);

    }

    /**
     * The four click handlers dereference the summoner field, so they rely on it having been
     * loaded.
     */
    public void onRunesFabClick(View v) {
        fabMenu.a();
        showRuneDialog(summoner.getSummonerId(),summoner.getRegion().toString());
    }

    public void onMasteryFabClick(View v) {
        fabMenu.a();
        showMasteryDialog(summoner.getSummonerId(),summoner.getRegion().toString());
    }

    public void onGameAssistantFabClick(View v) {
        fabMenu.a();
        showGameDownloadDialog(summoner.getName(), summoner.getRegion().toString());
    }

    public void onFavouriteFabClick(View v) {

        fabMenu.a();
        toggleFavourite();
    }

    public void showGameDownloadDialog(String summonerName, String region) {
        // The dialog opens only when UiUtils reports a connection; otherwise this method shows
        // nothing.
        if ( UiUtils.checkNetworkConnected(this) ) {
            GameDownloadDialogFragment dialog = GameDownloadDialogFragment.newInstance(summonerName,region);
            dialog.show(getSupportFragmentManager(), GameDownloadDialogFragment.TAG);
        }
    }

    public void toggleFavourite() {

        FloatingActionButton fab = (FloatingActionButton)findViewById(R.id.fab_favourite);
        // The event is sent before the branch, so it fires for removals as well as additions; its
        // label is the summoner id and the region joined by "/".
        Analytics.instance.trackLabeledEvent("Added favorite summoner", String.valueOf(summoner.getSummonerId()) + "/" +summoner.getRegion());

        Toast t;
        // The flag is flipped and the favourites database written on the main thread, then the
        // icon is redrawn from the new flag.
        if (isFavourite) {
            isFavourite = false;
            TorvoTo.instance.getFavouritesDb().removeFavourite(getSummoner().getName(), getSummoner().getRegion().toString());
            t = Toast.makeText(this,R.string.summoner_list_toast_favourite_removed,Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            t.show();
        } else {
            isFavourite = true;
            TorvoTo.instance.getFavouritesDb().addFavourite(getSummoner().getName(), getSummoner().getRegion().toString(), getSummoner().getIcon());
            t = Toast.makeText(this,R.string.summoner_list_toast_favourite_added,Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            t.show();
        }

        updateFavouriteIcon();

    }

    public void showRuneDialog(long summonerId, String region) {

        RuneDownloadDialogFragment dialog = RuneDownloadDialogFragment.newInstance(summonerId, region);

        dialog.show(getSupportFragmentManager(),RuneDownloadDialogFragment.TAG);

    }

    public void showMasteryDialog(long summonerId, String region) {

        MasteryDownloadDialogFragment dialog = MasteryDownloadDialogFragment.newInstance(summonerId, region);

        dialog.show(getSupportFragmentManager(), MasteryDownloadDialogFragment.TAG);

    }

    /**
     * Otto calls a producer when a subscriber for its type registers, so a fragment created after
     * a download still gets the current value; while the field is null, nothing is delivered.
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

    /**
     * Listener method for the fragments; it returns null until the history has loaded.
     */
    @Override
    public SummonerMatchHistory getMatchHistory() {
        return matchHistory;
    }

    @Override
    public void onChampionSelected(int championId) {

        // Page 1 is POSITION_CHAMPIONS. The tag follows FragmentPagerAdapter's own naming
        // ("android:switcher:" plus the pager id and the position), so the fragment is found only
        // if the adapter has already created it.
        viewPager.setCurrentItem(1,true);
        Fragment f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + pagerAdapter.getPositionForFragment(ChampionsFragment.class));

        if (f != null) {
            ((ChampionsFragment)f).scrollToChampion(championId);
        } else {
            logger4.debug(TAG, "cant update overview fragment because: its null!");
        }

    }

    @Override
    public Summoner getSummoner() {
        return summoner;
    }

    @Override
    protected void onPause() {

        logger4.debug(TAG, "paused");

        Fragment dialog;
        if ((dialog = getSupportFragmentManager().findFragmentByTag(HistoryDetailsDialogFragment.TAG)) != null) {
            ((DialogFragment)dialog).a();
        }

        super.onPause();

        // free callbacks
        BusProvider.getBus().c(this);

    }

    @Override
    protected void cancelDownloads() {

        // Each callback is cancelled and its field nulled, so a later fetch builds a new callback
        // instead of reusing a cancelled one.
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

        super.cancelDownloads();

    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // The order must match the indexes read in readIntent; the summoner is left out because it
        // comes back from the intent.
        return new Object[] {leagues, matchHistory, rankedStats, isFavourite};
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.summoner_overview_menu, menu);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {

            case R.id.summoner_overview_menu_search:
                // The search item opens the favourites list as a dialog over this activity.
                FavouritesFragment.newInstance().show(getSupportFragmentManager(),FavouritesFragment.TAG);
                result = true;
                break;

            case android.R.id.home:


                // Both branches below use this same intent with its two extras, whether they build
                // a new task stack or navigate within the current one.
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                upIntent.putExtra("startFrag", FavouritesFragment.class.getName());
                upIntent.putExtra("searchGA", false);

                if (NavUtils.shouldUpRecreateTask(this, upIntent)) {

                    // This activity is NOT part of this app's task, so create a new task
                    // when navigating up, with a synthesized back stack.
                    TaskStackBuilder.a(this)
                            .b(upIntent)
                            .a();
                } else {

                    // This activity is part of this app's task, so simply
                    // navigate up to the logical parent activity.
                    NavUtils.navigateUpTo(this, upIntent);

                }
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}

/*
 * Hosts the navigation drawer, swaps content fragments in R.id.content_view, and drives
 * interstitial and Chartboost ads. On creation it either starts sync, when setup is finished and
 * no database reset was asked for, or launches SetupActivity for a result with request code 6534.
 * After that it picks a start fragment from the "startFrag" extra or uses MainFragment. Navigation
 * entries arrive through onMenuEntrySelected and are applied by replaceContentFragment, which
 * skips a fragment of the class already shown. The setupLaunched and paused flags gate the
 * interstitials that setupAdBanner handles on every onResume.
 */
package com.torvoto.ui.menu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;

import com.chartboost.sdk.Chartboost;
import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.sync.SyncHelper;
import com.torvoto.logic.utils.Logger;
import com.torvoto.ui.AdBannerActivity;
import com.torvoto.ui.items.ItemListFragment;
import com.torvoto.ui.menu.navigationmenu.NavigationFragment;
import com.torvoto.ui.setup.SetupActivity;
import com.torvoto.utils.AdUtilsKt;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

public class MainMenuActivity extends AdBannerActivity
        implements NavigationFragment.NavigationClickListener,
        MoPubInterstitial.InterstitialAdListener {
    public static final String tag = MainMenuActivity.class.getSimpleName();

    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private AppBarLayout appBarLayout;

    /**
     * Restored from saved state in onCreate, written in onSaveInstanceState, and set from the
     * setup result in onActivityResult.
     */
    boolean setupPerformed = false;
    /**
     * True between onPause and onResume; onInterstitialLoaded shows nothing while it is set.
     */
    boolean paused = false;
    /**
     * Once true it keeps setupAdBanner from showing or loading interstitials for the rest of this
     * activity instance.
     */
    boolean setupLaunched = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Chartboost
        Chartboost.onCreate(this);

        // get the logger
        logger3 = TorvoTo.Companion.requireInstance().getInjector().a().a(Logger.class);

        // savedInstanceState is null on a first launch, so setupPerformed keeps its false default.
        if (savedInstanceState != null) {
            setupPerformed = savedInstanceState.getBoolean("setupPerformed", false);
        }

        //set the content view
        setContentView(R.layout.main_menu_activity);

        //get the toolbar
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Find the drawer view
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        // Setup drawer view
        setupDrawer(drawerLayout);

        // start LoL setup?
        if (startSetupIfNeeded()) {
            // Remembered so that setupAdBanner skips interstitials after the setup screen was
            // launched.
            setupLaunched = true;
        }

        // show the proper fragment
        if (g().a(R.id.content_view) == null) {
            // A start fragment is chosen only when the lookup for R.id.content_view yields null.
            showStartFragment();
        }
    }

    /**
     * Check whether the LoL setup is required and start it if necessary.
     *
     * @return true if the setup has been started, false otherwise
     */
    private boolean startSetupIfNeeded() {
        // Example: setup finished and no resetDatabase extra starts sync and returns false; setup
        // finished but resetDatabase true still launches SetupActivity with "force reset" true and
        // returns true.
        boolean fresh = new SyncHelper(this).isSetupFinished();

        if (fresh && !getIntent().getBooleanExtra("resetDatabase", false)) {
            // setup already finished
            TorvoTo.Companion.getSyncManager().startSync();
            return false;
        } else {
            // setup not done yet, do it now
            Intent setupIntent = new Intent(this, SetupActivity.class);
            setupIntent.putExtra("force reset", getIntent().getBooleanExtra("resetDatabase", false));
            // The request code 6534 is matched again in onActivityResult to recognise the setup
            // result.
            startActivityForResult(setupIntent, 6534);
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 6534) {
            logger3.debug(tag, "setup result received: " + resultCode);
            // A cancelled setup sets setupPerformed to true; RESULT_OK or any other code sets it
            // to false.
            if (resultCode == Activity.RESULT_CANCELED) {
                setupPerformed = true;
            } else {
                setupPerformed = false;
            }
        }
    }

    private void showStartFragment() {
        // check intent for specified start fragment
        Intent callingIntent = getIntent();
        if (callingIntent.hasExtra("startFrag")) {
            // specified start fragment
            Fragment fragment = null;

            String startFrag = callingIntent.getStringExtra("startFrag");
            // Matched by fully qualified class name; a value naming none of these classes falls
            // back to MainFragment.
            if (startFrag.equals(FavouritesFragment.class.getName())
                    || startFrag.equals(FavouritesFragment.class.getName())) {
                fragment = new FavouritesFragment();
            } else if (startFrag.equals(ChampionListFragment.class.getName())) {
                fragment = new ChampionListFragment();
            } else if (startFrag.equals(ItemListFragment.class.getName())) {
                fragment = new ItemListFragment();
            } else {
                fragment = new MainFragment();
            }

            fragment.g(callingIntent.getExtras());

            // A MainFragment is put into the container first, then the chosen fragment goes into
            // the same container in a second transaction; both use MainFragment.tag.
            g().a()
                    .b(R.id.content_view, new MainFragment(), MainFragment.tag)
                    .b();

            g().a().b(R.id.content_view, fragment, MainFragment.tag)
                    .a((String) null)
                    .b();
        } else {
            // no specified start fragment
            g().a()
                    .b(R.id.content_view, new MainFragment(), MainFragment.tag)
                    .b();
        }
    }

    private void setupDrawer(DrawerLayout drawerLayout) {
        // The same app_name string serves as both the open and the close description.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name);

        // Registering the toggle as drawer listener lets its indicator follow the drawer as it
        // opens and closes.
        drawerLayout.setDrawerListener(drawerToggle);

        h().a(true);
        h().c(true);
    }

    @Override
    public void onMenuEntrySelected(NavigationFragment.NavigationMenuEntry entry) {
        Fragment fragment = null;
        // FAVOURITES and GAMEASSISTANT both build a FavouritesFragment and differ only in the
        // searchGA argument.
        switch (entry) {
            case MAINMENU:
                fragment = new MainFragment();
                break;
            case FAVOURITES:
                fragment = new FavouritesFragment();
                Bundle args = new Bundle();
                args.putBoolean("searchGA", false);
                fragment.g(args);
                break;
            case GAMEASSISTANT:
                fragment = new FavouritesFragment();
                args = new Bundle();
                args.putBoolean("searchGA", true);
                fragment.g(args);
                break;
            case CHAMPIONS:
                fragment = new ChampionListFragment();
                break;
            case ITEMS:
                fragment = new ItemListFragment();
                break;
            default:
                break;
        }

        // Entries without a case, including the default branch, leave fragment null and change
        // nothing.
        if (fragment != null) {
            replaceContentFragment(fragment);
        }
    }

    private void replaceContentFragment(Fragment fragment) {
        Fragment current = g().a(R.id.content_view);

        // Compares class names, so a fragment of the class already shown is not added again;
        // because FAVOURITES and GAMEASSISTANT share FavouritesFragment, moving from one to the
        // other adds nothing. The lookup must find a fragment, otherwise current.getClass()
        // throws.
        if (!current.getClass().getName().equals(fragment.getClass().getName())) {
            // The app bar is expanded before the new content goes in.
            appBarLayout.setExpanded(true);
            g().a()
                    .a(R.id.content_view, fragment)
                    .a((String) null)
                    .c();
        }
    }

    @Override
    protected MoPubView createAdBanner() {
        // The banner is taken from the inflated layout, so this relies on setContentView having
        // run.
        return (MoPubView) findViewById(R.id.adbanner);
    }

    @Override
    protected void onDestroy() {
        Chartboost.onDestroy(this);
        // The interstitial is only created in setupAdBanner and may still be null here.
        if (interstitialAd != null) interstitialAd.destroy();

        super.onDestroy();
    }


    /********
     * Interstitial ad integration
     ********/
    MoPubInterstitial interstitialAd;
    /**
     * Fetched in onCreate; onActivityResult and every interstitial callback log through it.
     */
    Logger logger3;

    /**
     * Loads an interstitial ad if neccessary.
     */
    public void setupAdBanner() {
        TorvoTo.Companion app = TorvoTo.Companion;
        // Interstitials are skipped once setup was launched, while logging is enabled, or when the
        // app instance reports enabled.
        if (!setupLaunched && !app.isLogEnabled()
                && !app.requireInstance().getEnabled()) {
            // A ready ad is shown at once; otherwise any old ad is destroyed and a new one is
            // created with this activity as listener, and onInterstitialLoaded shows it later.
            if (interstitialAd != null && interstitialAd.isReady()) {
                interstitialAd.show();
            } else {
                if (interstitialAd != null) interstitialAd.destroy();
                interstitialAd = AdUtilsKt.createInterstitial(this, this);
            }
        }
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        logger3.debug("TorvoToActivity", "Interstitial loaded");
        // Show ad if the activity isn't paused
        if (!paused && interstitial.isReady()) {
            interstitial.show();
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        logger3.debug("TorvoToActivity", "Interstitial failed");
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        logger3.debug("TorvoToActivity", "Interstitial shown");
        // Sets the flag that setupAdBanner checks through getEnabled before it loads further
        // interstitials.
        TorvoTo.Companion.requireInstance().setEnabled(true);
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        logger3.debug("TorvoToActivity", "Interstitial clicked");
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        logger3.debug("TorvoToActivity", "Interstitial dismissed");
    }

    // endregion ad handling

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the item first, so the home button opens and closes the drawer
        // before other handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Guarded because drawerToggle is assigned only in setupDrawer during onCreate.
        if (drawerToggle != null) {
            drawerToggle.a();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // save setup performed
        outState.putBoolean("setupPerformed", setupPerformed);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        if (drawerLayout != null && drawerLayout.f(Gravity.LEFT))
            drawerLayout.e(Gravity.LEFT);

        super.onStop();
        Chartboost.onStop(this);
    }

    @Override
    public void onBackPressed() {
        // Back goes first to the drawer check, then to Chartboost; only when Chartboost does not
        // consume it is the app bar expanded and the default back handling run.
        if (drawerLayout != null && drawerLayout.f(Gravity.LEFT)) {
            drawerLayout.e(Gravity.LEFT);
        } else if (!com.chartboost.sdk.Chartboost.onBackPressed()) {
            appBarLayout.setExpanded(true);
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before setupAdBanner, so an ad that finishes loading from here on can be shown
        // by onInterstitialLoaded.
        paused = false;
        setupAdBanner();
        Chartboost.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set so that an interstitial finishing its load in the background is not shown.
        paused = true;
        Chartboost.onPause(this);
    }
}

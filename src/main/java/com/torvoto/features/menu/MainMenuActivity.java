/*
 * Hosts the main screen: a toolbar with a navigation drawer, a content area that swaps fragments,
 * an ad banner and interstitial ads. onCreate first chooses between launching SetupActivity for a
 * result and starting a background sync, then fills the content area only when the fragment
 * manager has not restored a fragment. Drawer taps arrive in onNavigationClick, which builds a
 * fragment and passes it to showFragment, where switches to the screen already shown are skipped.
 * The setupStarted and isPaused fields gate interstitials: onResume asks for one, a new one is
 * created when none is ready, and its load callback shows it only while the activity is not
 * paused.
 */
package com.torvoto.features.menu;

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
import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.features.items.ItemListFragment;
import com.torvoto.features.masteries.MasteryFragment;
import com.torvoto.features.menu.navigationmenu.NavigationFragment;
import com.torvoto.features.runes.RuneListFragment;
import com.torvoto.features.setup.SetupActivity;
import com.torvoto.features.shared.activities.AdBannerActivity;
import com.torvoto.network.sync.SyncHelper;
import com.torvoto.utils.AdUtilsKt;
import com.torvoto.utils.Logger;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

public class MainMenuActivity extends AdBannerActivity implements NavigationFragment.NavigationClickListener, MoPubInterstitial.InterstitialAdListener {
    public static final String TAG = MainMenuActivity.class.getSimpleName();

    /**
     * Null until the first showInterstitialAd call that passes its checks; replaced whenever the
     * existing one is not ready, and destroyed in onDestroy.
     */
    MoPubInterstitial interstitial;
    Logger logger;

    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private AppBarLayout appBarLayout;
    /**
     * Set from the setup activity's result, written out in onSaveInstanceState and read back in
     * onCreate.
     */
    boolean setupPerformed = false;
    boolean isPaused = false;
    /**
     * True once this onCreate has launched setup; it then suppresses interstitials for the
     * lifetime of this activity instance.
     */
    boolean setupStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Chartboost.onCreate(this);

        // Fetched early because onActivityResult and the interstitial callbacks log through it.
        logger = TorvoTo.Companion.appComponent().dataComponent().injector().get(Logger.class);

        if (savedInstanceState != null) {
            setupPerformed = savedInstanceState.getBoolean("setupPerformed", false);
        }

        setContentView(R.layout.main_menu_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);

        setupDrawer(drawerLayout);

        // Runs on every onCreate, recreations included; only the setup branch blocks
        // interstitials.
        if (startSetupOrSync()) setupStarted = true;

        // After a recreation the fragment manager restores the previous content fragment, so
        // initial content is added only when the container is empty; otherwise a second fragment
        // would be placed over the restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.content_view) == null) {
            initContent();
        }
    }

    /**
     * Setup runs when the data is not synced or the launching intent asks for a database reset,
     * and the reset flag is forwarded to SetupActivity under the key "force reset"; otherwise the
     * app-wide sync starts. The returned flag, tracked in a local variable that shadows the field
     * of the same name, tells whether setup was launched.
     */
    private boolean startSetupOrSync() {
        boolean setupStarted = false;
        SyncHelper syncHelper = new SyncHelper(this);

        if (!syncHelper.isSynced() || getIntent().getBooleanExtra("resetDatabase", false)) {
            setupStarted = true;
            Intent setupActivity = new Intent(MainMenuActivity.this, SetupActivity.class);
            setupActivity.putExtra("force reset", getIntent().getBooleanExtra("resetDatabase", false));
            // The same request code is checked in onActivityResult to recognise the setup result.
            startActivityForResult(setupActivity, 6534);
        } else {
            TorvoTo.Companion.sync().start();
        }

        return setupStarted;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 6534) {
            logger.debug(TAG, "setup result received: " + resultCode);
            if (resultCode == 0) {
                setupPerformed = true;
            } else {
                setupPerformed = false;
            }
        }
    }

    /**
     * Picks the start fragment from the "startFrag" extra, a fully qualified class name. For
     * example, ItemListFragment's class name yields an ItemListFragment, and a name that matches
     * no branch falls back to MainFragment. The chosen fragment receives all intent extras as its
     * arguments.
     */
    private void initContent() {
        Intent intent = getIntent();
        Fragment frag;

        if (intent.hasExtra("startFrag")) {
            String fragTag = intent.getStringExtra("startFrag");

            if (fragTag.equals(FavouritesFragment.class.getName()) || fragTag.equals(FavouritesFragment.class.getName())) {
                frag = new FavouritesFragment();
            } else if (fragTag.equals(ChampionListFragment.class.getName())) {
                frag = new ChampionListFragment();
            }  else if (fragTag.equals(ItemListFragment.class.getName())) {
                frag = new ItemListFragment();
            } else {
                frag = new MainFragment();
            }

            frag.setArguments(intent.getExtras());

            // Put the main fragment underneath so back navigation returns to it.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_view, new MainFragment(), MainFragment.MAIN_FRAGMENT_TAG)
                    .commit();

            // Unlike the first transaction, this one is added to the back stack, so back removes
            // this fragment and reveals the MainFragment committed just before it.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_view, frag, MainFragment.MAIN_FRAGMENT_TAG)
                    .addToBackStack(null)
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_view, new MainFragment(), MainFragment.MAIN_FRAGMENT_TAG)
                    .commit();
        }
    }

    private void setupDrawer(DrawerLayout drawerLayout) {
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                R.string.app_name, R.string.app_name);

        // With the toggle as drawer listener, the home icon follows the drawer as it slides.
        drawerLayout.setDrawerListener(drawerToggle);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public void onNavigationClick(NavigationFragment.NavigationMenuEntry item) {
        // Stays null only for an entry that no case handles, and then nothing changes.
        Fragment fm = null;
        switch (item) {
            case MAINMENU:
                fm = new MainFragment();
                break;
            case FAVOURITES:
                fm = new FavouritesFragment();
                Bundle argsf = new Bundle();
                argsf.putBoolean("searchGA", false);
                fm.setArguments(argsf);
                break;
            // Same fragment class as FAVOURITES, told apart only by the searchGA argument, which
            // showFragment also compares.
            case GAMEASSISTANT:
                fm = new FavouritesFragment();
                Bundle args = new Bundle();
                args.putBoolean("searchGA", true);
                fm.setArguments(args);
                break;
            case CHAMPIONS:
                fm = new ChampionListFragment();
                break;
            case ITEMS:
                fm = new ItemListFragment();
                break;
            case RUNES:
                fm = new RuneListFragment();
                break;
            case MASTERIES:
                fm = new MasteryFragment();
                break;
        }

        if (fm != null) showFragment(fm);
    }

    /**
     * Replaces the content only when the class or the searchGA flag differs, a missing bundle
     * counting as false. Example: with FavouritesFragment shown without arguments, choosing
     * GAMEASSISTANT compares false with true, so the swap happens; choosing FAVOURITES compares
     * false with false on the same class, so nothing happens. Each swap is pushed on the back
     * stack and expands the app bar first.
     */
    private void showFragment(Fragment frag) {
        Fragment curr = getSupportFragmentManager().findFragmentById(R.id.content_view);

        Bundle currArgs = curr.getArguments();
        Bundle fragArgs = frag.getArguments();
        boolean sameSearchMode = (currArgs != null && currArgs.getBoolean("searchGA", false))
                == (fragArgs != null && fragArgs.getBoolean("searchGA", false));

        // Only switch when the requested fragment type or search mode differs from the current one
        if (!(curr.getClass().getName().equals(frag.getClass().getName())) || !sameSearchMode) {
            appBarLayout.setExpanded(true);
            // commitAllowingStateLoss lets the swap go through even after state was saved; such a
            // transaction is not kept if the activity is later restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_view, frag).addToBackStack(null).commitAllowingStateLoss();
        }
    }

    @Override
    protected MoPubView adBannerView() {
        return (MoPubView) findViewById(R.id.adbanner);
    }

    @Override
    protected void onDestroy() {
        Chartboost.onDestroy(this);

        // The interstitial stays null if none was ever created, so it is released only when it
        // exists, and before super.onDestroy.
        if (interstitial != null) {
            interstitial.destroy();
        }

        super.onDestroy();
    }

    /**
     * Skipped when setup was launched or the user is ad-free or premium. A ready interstitial is
     * shown at once; otherwise a new one is created with this activity as listener, and
     * onInterstitialLoaded shows it later, so on the first resume nothing appears until loading
     * finishes.
     */
    public void showInterstitialAd() {
        TorvoTo.Companion app = TorvoTo.Companion;
        if (!setupStarted && !app.isAdFree() && !app.appComponent().isPremium()) {
            if (interstitial != null && interstitial.isReady()) {
                interstitial.show();
            } else {
                interstitial = AdUtilsKt.createInterstitial(this, this);
            }
        }
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        logger.debug("TorvoToActivity", "Interstitial loaded");

        // isPaused stops an ad that finishes loading while the activity is in the background from
        // being shown then.
        if (!isPaused && interstitial.isReady()) {
            interstitial.show();
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        logger.debug("TorvoToActivity", "Interstitial failed");
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        logger.debug("TorvoToActivity", "Interstitial shown");
        // Records app-wide that an interstitial has been shown.
        TorvoTo.Companion.appComponent().setInterstitialShown(true);
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        logger.debug("TorvoToActivity", "Interstitial clicked");
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        logger.debug("TorvoToActivity", "Interstitial dismissed");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the home button to open or close the drawer; other items go
        // to the default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Calling syncState after state is restored makes the indicator match whether the drawer
        // is open.
        if (drawerToggle != null) drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(config);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super so the value is in the bundle that onCreate reads back under the
        // same key.
        outState.putBoolean("setupPerformed", setupPerformed);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        // Closing the drawer on stop means the activity comes back with the drawer shut.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) drawerLayout.closeDrawer(Gravity.LEFT);
        super.onStop();

        Chartboost.onStop(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then lets the ad SDK take the press, which it reports
        // by returning true; only otherwise is the app bar expanded and the normal back handling
        // run.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else if (!Chartboost.onBackPressed()) {
            appBarLayout.setExpanded(true);
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;

        // Each resume asks for an interstitial, so one may appear when returning from another
        // screen, subject to the checks in showInterstitialAd.
        showInterstitialAd();

        Chartboost.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;

        Chartboost.onPause(this);
    }
}

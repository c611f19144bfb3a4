/*
 * Hosts the app's main screen: a toolbar with a left drawer toggle, a tab bar of navigation
 * targets, one fragment at a time in the content view, and banner plus interstitial ads. On create
 * it either starts the setup activity for a result, when the database is stale or the intent asks
 * for a reset, or shows the remove-ads dialog and a drawer hint. It then opens the fragment named
 * by the intent if the content view is empty, and starts the GDPR consent check. Tab events pass
 * through onNavigate to showFragment, which replaces the content and names each back stack entry
 * by the fragment's simple name. updateTabsVisibility shows the tabs only for the main fragment,
 * and the interstitial handler is driven from the activity lifecycle callbacks.
 */
package com.torvoto.features.menu

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View

import com.github.amlcurran.showcaseview.targets.ViewTarget
import com.torvoto.R
import com.torvoto.app.TorvoTo
import com.torvoto.features.ads.AdBannerView
import com.torvoto.features.ads.InterstitalProvider
import com.torvoto.features.ads.InterstitialAdHandler
import com.torvoto.features.ads.showRemoveAdsDialog
import com.torvoto.features.items.ItemListFragment
import com.torvoto.features.menu.navigation.NavigationEvent
import com.torvoto.features.menu.navigation.NavigationListener
import com.torvoto.features.menu.navigation.NavigationTabLayout
import com.torvoto.features.runesreforged.RuneReforgedFragment
import com.torvoto.features.setup.SetupActivity
import com.torvoto.features.shared.activities.AdBannerActivity
import com.torvoto.network.sync.SyncHelper
import com.torvoto.utils.handleConsentState
import com.torvoto.utils.setup
import com.torvoto.utils.showConsentDialog
import com.torvoto.utils.showTutorialByResId
import com.michaelflisar.gdprdialog.GDPR
import com.michaelflisar.gdprdialog.GDPRConsentState
import com.michaelflisar.gdprdialog.helper.GDPRPreperationData

class MainActivity : AdBannerActivity(), InterstitalProvider, NavigationListener, GDPR.IGDPRCallback {

    /**
     * Becomes true only when setup returns result code 0; it survives recreation through the
     * instance state.
     */
    private var setupPerformed = false
    private val logger = TorvoTo.getLogger()
    private val interstitialAdHandler = InterstitialAdHandler(this)

    val appBarLayout by lazy { findViewById<AppBarLayout>(R.id.appBarLayout) }
    val drawer by lazy { findViewById<DrawerLayout>(R.id.drawer) }
    /**
     * Every opening of the drawer, by the user or by showSideMenuOnce, also asks for the main menu
     * tutorial.
     */
    val mDrawerToggle: ActionBarDrawerToggle by lazy {
        object : ActionBarDrawerToggle(this, drawer, R.string.app_name, R.string.app_name) {
            override fun onDrawerOpened(drawerView: View) = super.onDrawerOpened(drawerView).also {
                showMainMenuTutorial()
            }
        }
    }

    val navigationTabs by lazy {
        findViewById<NavigationTabLayout>(R.id.main_tab_menu)
    }

    companion object {
        private val tag = MainActivity::class.java.simpleName

        /**
         * Public read-only names of the intent extras that callers set to force a database reset
         * or choose the first fragment.
         */
        val resetDatabaseKey
            get() = resetDatabaseExtra

        val startFragmentKey
            get() = startFragmentExtra

        private var resetDatabaseExtra = "resetDatabase"
        private var startFragmentExtra = "startFrag"
        private var setupRequestCode = 6534
        private var setupPerformedKey = "setupPerformed"

        /**
         * Lives in the companion object, so it counts onCreate calls over all instances in the
         * process; after a rotation it is 2 or more, and the drawer touch hint is skipped.
         */
        private var createCount = 0
    }

    override fun getAdHandler(): InterstitialAdHandler = interstitialAdHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Incremented before showSideMenuOnce can run, so the first creation sees exactly 1.
        createCount++

        interstitialAdHandler.onStart()

        if (savedInstanceState != null) {
            setupPerformed = savedInstanceState.getBoolean(setupPerformedKey, false)
        }
        // Must come before any lazy view property is read, since each caches its findViewById
        // result on first access.
        setContentView(R.layout.main_activity)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        setSupportActionBar(toolbar)
        navigationTabs.listener = this

        // As a drawer listener the toggle follows the drawer's slide, keeping the home icon in
        // step with the drawer.
        drawer.addDrawerListener(mDrawerToggle)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        val action = supportActionBar
        action?.setHomeButtonEnabled(true)

        // Pause if setup is needed
        if (!startSetupIfNeeded()) {
            // Runs only when no setup was started; otherwise onActivityResult gives the drawer
            // hint once setup returns.
            showRemoveAdsDialog(this)
            showSideMenuOnce(drawer)
        }

        // After recreation the fragment manager has already restored the previous fragment, so the
        // initial one is opened only on a fresh start.
        if (supportFragmentManager.findFragmentById(R.id.content_view) == null) {
            openInitialFragment()
        }

        showGdprConsent()
    }

    fun showGdprConsent() {
        GDPR.getInstance().checkIfNeedsToBeShown(this, setup)
    }

    fun showMainMenuTutorial() {
        val target = ViewTarget(navigationTabs)
        showTutorialByResId(this, target, "tutorial_mainMenuQuickAccess",
            R.string.tutorial_main_menu_tab_title, R.string.tutorial_main_menu_tab_text)
    }

    // Side Menu

    private fun showSideMenuOnce(drawer: DrawerLayout): Boolean {
        // The first call ever opens the drawer and stores the flag, returning true; later calls
        // return false and, on the first creation in the process only, send a press and release on
        // the left edge.
        val alreadyShown = TorvoTo.getPreferences().getBoolean("side_menu_shown", false)
        if (!alreadyShown) {
            drawer.openDrawer(Gravity.LEFT)
            TorvoTo.getPreferences().setBoolean("side_menu_shown", true)
            return true
        } else if (createCount <= 1) {
            // Simulated touch on the drawer edge, released a second later, hints at the side menu
            val swipeDownEvent = MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis() + 100,
                MotionEvent.ACTION_DOWN,
                0f,
                100f,
                0
            )
            this.drawer.dispatchTouchEvent(swipeDownEvent).also {
                swipeDownEvent.recycle()
            }

            // Created on the main thread, so the release runs on it one second later.
            Handler().postDelayed({
                val swipeUpEvent = MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis() + 100,
                    MotionEvent.ACTION_UP,
                    0f,
                    100f,
                    0
                )
                this.drawer.dispatchTouchEvent(swipeUpEvent).also {
                    swipeUpEvent.recycle()
                }
            }, 1000L)
        }
        return false
    }

    // Setup routines

    private fun startSetupIfNeeded(): Boolean {
        val syncHelper = SyncHelper(this)
        // Either condition sends the user to setup; with neither, false lets onCreate go on with
        // its dialogs.
        if (!syncHelper.isDatabaseUpToDate() || intent.getBooleanExtra(resetDatabaseKey, false)) {
            val intent = Intent(this@MainActivity, SetupActivity::class.java)
            // The reset extra's value is passed on under the "force reset" key.
            intent.putExtra("force reset", this@MainActivity.intent.getBooleanExtra(resetDatabaseKey, false))
            startActivityForResult(intent, setupRequestCode)
            return true
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == setupRequestCode){
            // Setup has finished here, so the drawer hint held back in onCreate is given now.
            showSideMenuOnce(drawer)

            logger.debug(tag, "setup result received: $resultCode")
            if (resultCode == 0) {
                setupPerformed = true
            } else {
                setupPerformed = false
            }
        }
    }

    // Fragment Handling

    private fun openInitialFragment() {
        val intent = intent

        var fragName: String
        var arguments: Bundle

        // The extra is compared with full class names, whereas the default is a simple name. With
        // no extra, "MainFragment" matches no branch and the else branch opens MainFragment. With
        // ItemListFragment's full name, that fragment gets all intent extras as arguments, and the
        // tabs are hidden.
        if (intent.hasExtra(startFragmentKey)) {
            fragName = intent.getStringExtra(startFragmentKey)
            arguments = intent.extras
        } else {
            fragName = MainFragment::class.java.simpleName
            arguments = Bundle.EMPTY
        }

        if (fragName == FavouritesFragment::class.java.name) {
            // The initial fragment is not put on the back stack, so pressing back from it leaves
            // the activity.
            showFragment(FavouritesFragment::class.java, arguments, false)
        } else if (fragName == ChampionListFragment::class.java.name) {
            showFragment(ChampionListFragment::class.java, arguments, false)
        } else if (fragName == ItemListFragment::class.java.name) {
            showFragment(ItemListFragment::class.java, arguments, false)
        } else {
            showFragment(MainFragment::class.java, arguments, false)
            // Unknown names fall back to the main fragment and its simple name, so the tabs are
            // shown.
            fragName = MainFragment::class.java.simpleName
        }

        updateTabsVisibility(fragName)
    }

    override fun getAdBannerView(): AdBannerView = findViewById(R.id.adbanner)

    override fun onNavigate(event: NavigationEvent) {
        when(event) {
            NavigationEvent.MAINMENU -> {
                showFragment(MainFragment::class.java)
            }
            // FAVOURITES and GAMEASSISTANT open the same class and differ only in "searchGA",
            // which showFragment compares, so switching between them still replaces the fragment.
            NavigationEvent.FAVOURITES -> {
                val arguments = Bundle()
                arguments.putBoolean("searchGA", false)
                showFragment(FavouritesFragment::class.java, arguments)
            }
            NavigationEvent.GAMEASSISTANT -> {
                val arguments = Bundle()
                arguments.putBoolean("searchGA", true)
                showFragment(FavouritesFragment::class.java, arguments)
            }
            NavigationEvent.CHAMPIONS -> {
                showFragment(ChampionListFragment::class.java)
            }
            NavigationEvent.ITEMS -> {
                showFragment(ItemListFragment::class.java)
            }
            NavigationEvent.RUNES -> {
                showFragment(RuneReforgedFragment::class.java)
            }
        }
    }

    /**
     * Example: with FavouritesFragment current and searchGA false, FAVOURITES matches class and
     * flag and returns early, while GAMEASSISTANT (true) replaces it. Bundle.EMPTY reads searchGA
     * as false. newInstance needs a public no-argument constructor.
     */
    private fun showFragment(c: Class<out Fragment>, arguments: Bundle = Bundle.EMPTY, addToBackStack: Boolean = true) {
        val currentFrag = supportFragmentManager.findFragmentById(R.id.content_view)
        var currentFragName = ""
        currentFrag?.let { currentFragName = it.javaClass.name }

        // Returns early when the requested fragment class already fills the content view in the
        // same mode, so repeated taps do not stack duplicate transactions.
        if (currentFragName == c.name &&
            (currentFrag?.arguments?.getBoolean("searchGA") ?: false) == arguments.getBoolean("searchGA")) {
            return
        }

        val newFrag = c.newInstance()
        newFrag.arguments = arguments
        // This simple name becomes the back stack entry's name, which onBackPressed reads to
        // decide tab visibility.
        val newFragName = newFrag.javaClass.simpleName

        // Expands the app bar so each new screen starts with the toolbar shown.
        appBarLayout.setExpanded(true)
        val ft = supportFragmentManager.beginTransaction()
        if (addToBackStack)
            ft.addToBackStack(newFragName)
        ft.replace(R.id.content_view, newFrag).commit()
        updateTabsVisibility(newFragName)
    }

    // Ad Handling

    override fun onDestroy() {
        interstitialAdHandler.onDestroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (mDrawerToggle.onOptionsItemSelected(item)) {
            true
        } else super.onOptionsItemSelected(item)

    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        mDrawerToggle.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mDrawerToggle.onConfigurationChanged(newConfig)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before super so it goes into the same saved bundle.
        outState.putBoolean(setupPerformedKey, setupPerformed)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        // The drawer is closed on leaving, so the activity is not shown with it open on return.
        if (drawer.isDrawerOpen(Gravity.LEFT)) {
            drawer.closeDrawer(Gravity.LEFT)
        }
        super.onStop()
        interstitialAdHandler.onStop()
    }

    override fun onBackPressed() {

        if (drawer.isDrawerOpen(Gravity.LEFT)) {
            drawer.closeDrawer(Gravity.LEFT)
            return
        }

        // While an interstitial is loaded and may show, back shows it first and runs again once it
        // is closed, when the ad may no longer show.
        if (interstitialAdHandler.isLoaded() && interstitialAdHandler.canShowAd()) {
            interstitialAdHandler.showInterstitialAndRun { onBackPressed() }
            return
        }

        // Tab visibility is set for the fragment that the pop will reveal. Example: after Items,
        // then Champions, the stack holds two entries, and back reads entry 0, "ItemListFragment",
        // hiding the tabs. The next back sees one entry and uses the main fragment's name, showing
        // them.
        if (supportFragmentManager.backStackEntryCount > 1) {
            val entry = supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 2)
            val nextFragmentName = entry.name
            updateTabsVisibility(nextFragmentName)
        } else if (supportFragmentManager.backStackEntryCount == 1) {
            val nextFragmentName = MainFragment::class.java.simpleName
            updateTabsVisibility(nextFragmentName)
        }

        super.onBackPressed()
    }

    /**
     * Simple names only; a null entry name hides the tabs.
     */
    fun updateTabsVisibility(nextFragmentName: String?) {
        if (nextFragmentName == MainFragment::class.java.simpleName) {
            navigationTabs.visibility = View.VISIBLE
        } else {
            navigationTabs.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        interstitialAdHandler.onResume()
    }

    override fun onPause() {
        super.onPause()
        interstitialAdHandler.onPause()
    }

    override fun showInterstitialAndRun(function : () -> Unit) {
        // Lets fragments reach the same handler through the InterstitalProvider interface.
        interstitialAdHandler.showInterstitialAndRun(function)
    }

    // GDPR

    override fun onConsentInfoUpdate(data: GDPRConsentState, hasAnswered: Boolean) {
        // The GDPR library calls this and the next method on this activity after
        // checkIfNeedsToBeShown, because the activity implements IGDPRCallback.
        handleConsentState(data, hasAnswered)
    }

    override fun onConsentNeedsToBeRequested(data: GDPRPreperationData) {
        showConsentDialog(this, data)
    }

}

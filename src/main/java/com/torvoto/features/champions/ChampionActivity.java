/*
 * Detail screen for one champion. loadChampion looks the champion up by ID from the saved state or
 * the launching intent, populateViews fills the header, and a five-tab pager hosts the overview,
 * builds, counters, abilities and skins fragments. While resumed, the activity is an Otto
 * producer, so its tab fragments get the champion through the bus when they register rather than
 * from arguments. The bookmark menu item toggles the favourite state, which is kept in step across
 * isFavourite, the item's icon and title, and ChampionDao.
 */
package com.torvoto.features.champions;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.database.staticdata.ChampionDao;
import com.torvoto.database.staticdata.models.Champion;
import com.torvoto.database.staticdata.models.Skin;
import com.torvoto.features.champions.abilities.AbilitiesFragment;
import com.torvoto.features.champions.counterpicks.CounterpickFragment;
import com.torvoto.features.champions.guides.GuideFragment;
import com.torvoto.features.champions.overview.ChampionOverviewFragment;
import com.torvoto.features.champions.skins.SkinsFragment;
import com.torvoto.features.menu.ChampionListFragment;
import com.torvoto.features.menu.MainActivity;
import com.torvoto.features.shared.activities.DetailActivity;
import com.torvoto.features.shared.views.ChampionButton;
import com.torvoto.utils.BitmapUtils;
import com.torvoto.utils.BusProvider;
import com.squareup.otto.Produce;

import org.jsoup.helper.StringUtil;

public class ChampionActivity extends DetailActivity implements SkinsFragment.SkinsFragmentInteractionListener {
    public static final String TAG = "ChampionActivity";

    Champion champion;
    /**
     * Mirrors ChampionDao's bookmark state; it is read when the menu is built and flipped by
     * toggleFavourite.
     */
    boolean isFavourite = false;
    private ViewPager viewPager;
    private ImageView headerImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so champion is already set before any later step,
        // super.onCreate included, can reach getChampion; it throws if the ID matches no champion.
        loadChampion(savedInstanceState);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.champion_activity);

        // get references to Views from layout
        viewPager = (ViewPager) findViewById(R.id.champion_activity_viewpager);
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.default_margin));
        headerImage = (ImageView) findViewById(R.id.champion_activity_ivHeader);

        headerImage = (ImageView) findViewById(R.id.champion_activity_ivHeader);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        populateViews();
        setupAdBanner();
    }

    /**
     * All basic information regarding the selected champion will be loaded and displayed in elements of the layout.
     */
    private void populateViews() {
        // Load default image for champion header
        Skin defaultSkin = champion.getSkins().iterator().next();
        String defaultImageUrl = BitmapUtils.INSTANCE.getSplashUrl(defaultSkin, false);
        // The request is sized to headerImage and center-cropped before being loaded into it.
        TorvoTo.Companion.getBitmapLoader().loadUrl(defaultImageUrl, R.drawable.champion_skin_loading, R.drawable.champion_skin_loading).fit().centerCrop().into(headerImage);

        // Set titles and champion information
        ChampionButton championButton = (ChampionButton) findViewById(R.id.champion_activity_championButton);
        championButton.setChampion(champion);

        TextView name = (TextView) findViewById(R.id.champion_activity_tvName);
        name.setText(champion.getName());

        TextView title = (TextView) findViewById(R.id.champion_activity_tvTitle);
        title.setText(champion.getTitle());

        TextView role = (TextView) findViewById(R.id.champion_activity_tvRole);
        // Tags are joined with a comma and a space, e.g. ["Fighter", "Tank"] becomes "Fighter,
        // Tank".
        String tags = StringUtil.join(champion.getTags(), ", ");
        role.setText(tags);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.champion_activity_menu, menu);

        // Only the favourite case is changed here; otherwise the item keeps whatever icon and
        // title the menu resource declares.
        MenuItem favourite = menu.findItem(R.id.bookmark_champion);
        if(isFavourite) {
            favourite.setIcon(R.drawable.ic_bookmark_white_48dp);
            favourite.setTitle(R.string.champion_activity_menu_remove_favourite);
        }
        return true;
    }

    private void loadChampion(Bundle savedInstanceState) {
        // load ID from bundle or intent
        int championID;
        // A recreated activity reads the ID saved by onSaveInstanceState; a fresh start needs a
        // "championID" extra in the intent, and a missing key reads as 0.
        if (savedInstanceState != null) {
            championID = savedInstanceState.getInt("championID");
        } else {
            championID = getIntent().getExtras().getInt("championID");
        }

        ChampionDao championDao = TorvoTo.Companion.getChampionDao();
        champion = championDao.getById(championID);
        if (champion == null) {
            // TODO: display error message and go back to main activity
            throw new RuntimeException("champion not found");
        }
        // Loaded once here; after this, only toggleFavourite changes it.
        isFavourite = championDao.isBookmarked(champion);
    }

    /**
     * Attaches the five-page adapter and binds the tab strip to the pager; scrollable mode lets
     * the tabs keep their natural widths and scroll sideways instead of being squeezed into the
     * screen width.
     */
    void setupAdBanner() {
        viewPager.setAdapter(new ChampionFragmentPager(getSupportFragmentManager()));
        TabLayout pagerTitles = (TabLayout) findViewById(R.id.pagerTitles);
        pagerTitles.setupWithViewPager(viewPager);
        pagerTitles.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * Otto producer: whenever a Champion subscriber registers while this activity is registered
     * (between onResume and onPause), Otto calls this and hands the champion to it, which is how
     * AbilitiesFragment.initAbilityList receives it.
     */
    @Override
    @Produce
    public Champion getChampion() {
        return champion;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under the same "championID" key that loadChampion reads back on recreation.
        outState.putInt("championID", getChampion().getChampionId());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering first thing in onPause keeps the producer active only
        // while the activity is in the foreground.
        BusProvider.getBus().register(this);
    }

    @Override
    protected void onPause() {
        BusProvider.getBus().unregister(this);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Instead of calling super.onBackPressed(), let NavUtils create a new
            // main activity instance
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            // The extra names ChampionListFragment so the main activity opens on the champion
            // list.
            upIntent.putExtra(MainActivity.Companion.getStartFragmentKey(), ChampionListFragment.class.getName());
            NavUtils.navigateUpTo(this, upIntent);
            return true;
        }
        if (item.getItemId() == R.id.bookmark_champion) {
            toggleFavourite(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Updates the menu item and the stored bookmark in the same branch, then flips isFavourite, so
     * icon, title, database and flag stay in step; e.g. a favourite gets the outline icon, the add
     * title and setBookmarked(false).
     */
    private void toggleFavourite(MenuItem item) {
        ChampionDao championDao = TorvoTo.Companion.getChampionDao();
        if (isFavourite) {
            item.setIcon(R.drawable.ic_bookmark_outline_white_48dp);
            item.setTitle(R.string.champion_activity_menu_add_favourite);
            championDao.setBookmarked(champion, false);
        } else {
            item.setIcon(R.drawable.ic_bookmark_white_48dp);
            item.setTitle(R.string.champion_activity_menu_remove_favourite);
            championDao.setBookmarked(champion, true);
        }
        isFavourite = !isFavourite;
    }

    /**
     * Positions 0 to 4 map to the overview, guide, counterpick, abilities and skins pages, and
     * getCount's 5 must stay in step with the switch statements here and in getPageTitle.
     */
    class ChampionFragmentPager extends FragmentPagerAdapter {
        public ChampionFragmentPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new ChampionOverviewFragment();
                case 1:
                    return new GuideFragment();
                case 2:
                    return new CounterpickFragment();
                case 3:
                    return new AbilitiesFragment();
                // Position 4, the last of getCount's five, falls to default and gets the skins
                // page.
                default:
                    return new SkinsFragment();
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Recreate the fragments whenever the data set changes
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return 5;
        }

        /**
         * Tab labels follow the same position order as getItem; getString resolves through the
         * enclosing activity because this is an inner class.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            int titleId;
            switch(position) {
                case 0:
                    titleId = R.string.champion_activity_tab_overview;
                    break;
                case 1:
                    titleId = R.string.champion_activity_tab_builds;
                    break;
                case 2:
                    titleId = R.string.champion_activity_tab_counter;
                    break;
                case 3:
                    titleId = R.string.champion_activity_tab_abilities;
                    break;
                default:
                    titleId = R.string.champion_activity_tab_skins;
            }
            return getString(titleId);
        }
    }
}

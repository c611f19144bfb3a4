/*
 * Shows one champion's detail screen: the champion is loaded by id from the saved state or the
 * launching intent, then the header, a five-tab pager and an analytics event are set up. While the
 * activity sits between onResume and onPause it is registered on the event bus, and its producer
 * method hands the loaded champion to each fragment that subscribes to Champion. The favourite
 * flag read at load time picks the bookmark menu icon, and each toggle flips it together with the
 * stored bookmark.
 */
package com.torvoto.ui.champion;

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
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.db.ChampionDao;
import com.torvoto.logic.models.statics.Champion;
import com.torvoto.logic.models.statics.Skin;
import com.torvoto.logic.utils.BusProvider;
import com.torvoto.ui.DetailActivity;
import com.torvoto.ui.menu.ChampionListFragment;
import com.torvoto.ui.views.ChampionButton;
import com.torvoto.utils.Analytics;
import com.torvoto.utils.BitmapUtils;
import com.squareup.otto.Produce;

import java.util.HashMap;

import org.jsoup.helper.StringUtil;

public class ChampionActivity extends DetailActivity implements SkinsFragment.SkinsFragmentInteractionListener {
        public static final String TAG = ChampionActivity.class.getSimpleName();
        Champion champion;
        private ViewPager viewPager;
        /**
         * Mirrors the stored bookmark state of the shown champion: loadChampion sets it,
         * toggleBookmark flips it and onCreateOptionsMenu reads it to choose the filled icon.
         */
        boolean favourite = false;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Runs ahead of the superclass call, and every later step here dereferences champion.
            // loadChampion throws if the id is unknown, which ends creation before any view is
            // inflated.
            loadChampion(savedInstanceState);
            super.onCreate(savedInstanceState);

            setContentView(R.layout.champion_activity);

            viewPager = (ViewPager) findViewById(R.id.champion_activity_viewpager);
            // Puts a gap of default_margin pixels between neighbouring tab pages while swiping.
            viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.default_margin));

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            h().b(false);
            h().a(true);
            bindHeader();
            setupAdBanner();
            trackChampionView();
        }

        private void trackChampionView() {
            HashMap<String, Object> values = new HashMap<>();
            // The event carries only the champion id, under the key championId.
            values.put("championId", champion.getId());
            Analytics.instance.trackEvent("champion", values );
        }

        private void bindHeader() {
            final ImageView headerView = (ImageView) findViewById(R.id.champion_activity_ivHeader);
            // Uses whichever skin the collection's iterator yields first as the header art; an
            // empty skins collection would make next() throw NoSuchElementException.
            Skin firstSkin = (Skin) champion.getSkins().iterator().next();
            String imageUrl = BitmapUtils.instance.getSkinUrl(firstSkin, false);
            // The loading drawable is passed for both of loadUrl's drawable arguments.
            TorvoTo.companion.applyLocale().loadUrl(imageUrl, R.drawable.champion_skin_loading, R.drawable.champion_skin_loading)
                    .into(headerView);
            ( (ChampionButton) findViewById(R.id.champion_activity_championButton) ).setChampion(champion);
            ((TextView) findViewById(R.id.champion_activity_tvName)).setText(champion.getName());
            ((TextView) findViewById(R.id.champion_activity_tvTitle)).setText(champion.getTitle());
            ((TextView) findViewById(R.id.champion_activity_tvRole)).setText(StringUtil.join(champion.getRoles(), ", "));
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            super.onCreateOptionsMenu(menu);
            getMenuInflater().inflate(R.menu.champion_activity_menu, menu);
            MenuItem item = menu.findItem(R.id.bookmark_champion);
            // Only the bookmarked case changes the item. Otherwise the icon and title stay as
            // inflated from the menu resource, which is the same outline/add state that
            // toggleBookmark sets when un-bookmarking.
            if (favourite) {
                item.setIcon(R.drawable.ic_bookmark_white_48dp);
                item.setTitle(R.string.champion_activity_menu_remove_favourite);
            }
            return true;
        }

        private void loadChampion(Bundle savedInstanceState) {
            // A saved state takes priority over the intent, so a recreated activity reloads the id
            // that onSaveInstanceState wrote. Both sources use the key championID.
            int championId = savedInstanceState != null
                    ? savedInstanceState.getInt("championID")
                    : getIntent().getExtras().getInt("championID");

            // set champion related fields
            ChampionDao dao = TorvoTo.companion.getChampionDao();
            champion = dao.queryById(championId);
            favourite = dao.isBookmarked(champion);

            // A missing champion is fatal: the RuntimeException aborts onCreate instead of leaving
            // an empty screen.
            if (champion == null) {
                throw new RuntimeException("champion not found");
            }
        }

        /**
         * Wires the pager adapter and the tab strip. setupWithViewPager takes each tab title from
         * the adapter's getPageTitle, and scrollable mode lets the five tabs run wider than the
         * screen.
         */
        void setupAdBanner() {
            FragmentPagerAdapter adapter = new ChampionFragmentPager(getSupportFragmentManager());
            viewPager.setAdapter(adapter);

            TabLayout tabLayout = (TabLayout) findViewById(R.id.pagerTitles);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        /**
         * As a bus producer, this is called whenever a subscriber to Champion registers while this
         * activity is registered, so the new subscriber gets the current champion straight away.
         */
        @Override
        @Produce
        public Champion getChampion() {
            return champion;
        }

        @Override
        protected void onSaveInstanceState(Bundle outState) {
            // Only the id is saved; on recreation loadChampion queries the full champion from the
            // DAO again.
            outState.putInt("championID", getChampion().getId());
            super.onSaveInstanceState(outState);
        }

        @Override
        protected void onResume() {
            super.onResume();
            // The producer is only reachable while registered, so fragments that register after
            // this point receive the champion through getChampion.
            BusProvider.getBus().register(this);
        }

        @Override
        protected void onPause() {
            BusProvider.getBus().unregister(this);
            super.onPause();
        }


        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Both handled items report true; any other item returns the superclass result.
            boolean value = true;
            if (item.getItemId() == android.R.id.home) {
                // make sure to get back to champion list with this
                Intent upIntent = NavUtils.b(this);
                upIntent.putExtra("startFrag", ChampionListFragment.class.getName());
                NavUtils.b(this, upIntent);
            } else if (item.getItemId() == R.id.bookmark_champion) {
                toggleBookmark(item);
            } else {
                value = super.onOptionsItemSelected(item);
            }
            return value;
        }

        private void toggleBookmark(MenuItem item) {
            // Records the action with the champion id before any state changes.
            Analytics.instance.trackAction("Bookmarked champion", String.valueOf(champion.getId()));
            ChampionDao dao = TorvoTo.companion.getChampionDao();
            // Branches on the state before the toggle. If the champion is bookmarked, it switches
            // to the outline icon and the add title and clears the stored bookmark; otherwise it
            // does the reverse. The flag flips last, so icon, title, DAO and flag stay in step.
            if (favourite) {
                item.setIcon(R.drawable.ic_bookmark_outline_white_48dp);
                item.setTitle(R.string.champion_activity_menu_add_favourite);
                dao.setBookmarked(champion, false);
            } else {
                item.setIcon(R.drawable.ic_bookmark_white_48dp);
                item.setTitle(R.string.champion_activity_menu_remove_favourite);
                dao.setBookmarked(champion, true);
            }
            favourite = !favourite;
        }

        /**
         * Titles and pages share one position mapping: 0 overview, 1 counters, 2 abilities, 3
         * builds, anything else skins. getCount fixes the count at five, so only position 4
         * reaches the default branch.
         */
        class ChampionFragmentPager extends FragmentPagerAdapter {

            public ChampionFragmentPager(FragmentManager fragmentManager) {
                super(fragmentManager);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                int res;
                switch (position) {
                    case 0: res = R.string.champion_activity_tab_overview; break;
                    case 1: res = R.string.champion_activity_tab_counter; break;
                    case 2: res = R.string.champion_activity_tab_abilities; break;
                    case 3: res = R.string.champion_activity_tab_builds; break;
                    default: res = R.string.champion_activity_tab_skins;
                }
                return ChampionActivity.this.getString(res);
            }

            @Override
            public Fragment getItem(int position) {
                Fragment frag;
                switch (position) {
                    // Each call creates a new fragment with no arguments; the overview, counter
                    // and guide fragments get their champion by subscribing on the bus instead.
                    case 0: frag = new ChampionOverviewFragment(); break;
                    case 1: frag = new CounterpickFragment(); break;
                    case 2: frag = new AbilitiesFragment(); break;
                    case 3: frag = new GuideFragment(); break;
                    default: frag = new SkinsFragment();
                }
                return frag;
            }

            @Override
            public int getCount() {
                return 5;
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE reports every existing page as no longer present
                // whenever the pager re-checks its data set.
                return POSITION_NONE;
            }
        }
    }

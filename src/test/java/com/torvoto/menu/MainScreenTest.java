/*
 * Checks the main screen and its navigation drawer on a MainActivity built fresh before each test.
 * The first test waits for news and the free-champion table in MainFragment's news grid, makes
 * sure a later error keeps them, and checks the table's champion ids, ribbons and click target. It
 * then checks that a news card and a toolbar menu item open their links. The second test clicks
 * drawer rows and tabs and compares the fragment in content_view with the expected screen class.
 * findText, findTable and texts are depth-first searches over the view tree that the first test
 * uses to reach views inside the grid.
 */
package com.torvoto.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torvoto.Host;
import com.torvoto.R;
import com.torvoto.features.champions.ChampionActivity;
import com.torvoto.features.items.ItemListFragment;
import com.torvoto.features.menu.ChampionListFragment;
import com.torvoto.features.menu.ContactDialogFragment;
import com.torvoto.features.menu.FavouritesFragment;
import com.torvoto.features.menu.FreeToPlayTable;
import com.torvoto.features.menu.MainActivity;
import com.torvoto.features.menu.MainFragment;
import com.torvoto.features.menu.navigation.NavigationFragment;
import com.torvoto.features.preferences.PreferencesActivity;
import com.torvoto.features.runesreforged.RuneReforgedFragment;
import com.torvoto.features.shared.views.ChampionButton;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Rule
    public final Host.Backend backend = new Host.Backend(true);

    @Before
    public void startAfterFirstSync() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @Test
    public void mainScreenListsNewsAndFreeChampionsAndOpensOne() throws Exception {
        MainFragment fragment = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_view);
        // The first wait is for the news data and the second for its rendered texts and the free
        // table, since the views can appear after the data.
        Host.await(() -> fragment.newsGrid.hasNews());
        Host.await(() -> !texts(fragment.newsGrid).isEmpty() && findTable(fragment.newsGrid) != null);

        // showError is called after news has loaded, and the texts read afterwards must still
        // contain both articles in their original order.
        fragment.showError(); // a later refresh fails
        Host.idle();
        List<String> shown = texts(fragment.newsGrid);
        assertTrue(shown.toString(), shown.contains("Patch notes: champion balance update"));
        assertTrue(shown.toString(), shown.indexOf("New skins in the store") > shown.indexOf("Patch notes: champion balance update"));

        FreeToPlayTable table = findTable(fragment.newsGrid);
        List<Integer> ids = new ArrayList<>();
        // Only children with a tag are champion buttons, and the tag holds the champion id;
        // untagged children are skipped and do not count toward the expected list.
        for (int i = 0; i < table.getChildCount(); i++) {
            ChampionButton button = (ChampionButton) table.getChildAt(i);
            if (button.getTag() != null) {
                ids.add((Integer) button.getTag());
                assertEquals(View.VISIBLE, button.getRibbonView().getVisibility());
                assertEquals(R.drawable.ribbon_free, shadowOf(button.getRibbonView().getDrawable()).getCreatedFromResId());
            }
        }
        // Ten ids in ascending order. Child 2 is the third tagged button, id 22, which is what the
        // click below must pass on as championID.
        assertEquals("[1, 11, 22, 51, 54, 64, 86, 99, 157, 412]", ids.toString());

        table.getChildAt(2).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChampionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(22, next.getIntExtra("championID", 0));
        // Simulates coming back from the champion screen; the news card is looked up only after
        // this, so it has to be present after a restart.
        controller.pause().stop().restart().start().resume(); // back from the champion

        View card = findText(fragment.newsGrid, "New skins in the store");
        while (card.getParent() != fragment.newsGrid) card = (View) card.getParent();
        card.performClick();
        assertEquals("https://news.stats.example/articles/new-skins", shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(main).clickMenuItem(R.id.main_menu_discord);
        assertEquals(main.getString(R.string.link_discord), shadowOf(main).getNextStartedActivity().getDataString());
        controller.pause().stop().destroy();
    }

    @Test
    public void drawerRowsAndTabsOpenTheirScreens() {
        NavigationFragment drawer = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NavigationFragment) drawer = (NavigationFragment) f;
        }
        ListView rows = drawer.getListView();
        Class<?>[] screens = {null, MainFragment.class, FavouritesFragment.class, ChampionListFragment.class,
                ItemListFragment.class, RuneReforgedFragment.class};
        // Rows 5 down to 1 are clicked so that the loop ends on row 1 with MainFragment shown and
        // the tabs visible, which the tab checks start from. Row 0 is null in screens because it
        // opens a dialog and not a content fragment.
        for (int row = 5; row >= 1; row--) {
            rows.performItemClick(null, row, row);
            Host.idle();
            assertEquals(screens[row], main.getSupportFragmentManager().findFragmentById(R.id.content_view).getClass());
        }
        assertEquals(View.VISIBLE, main.getNavigationTabs().getVisibility());
        // Tab n must show screens[n + 2] and hide the tabs. Clicking row 1 must then bring back
        // MainFragment with the tabs visible, so every tab starts from the same state.
        for (int tab = 0; tab < 4; tab++) {
            main.getNavigationTabs().getTabAt(tab).select();
            Host.idle();
            assertEquals(screens[tab + 2], main.getSupportFragmentManager().findFragmentById(R.id.content_view).getClass());
            assertEquals(View.GONE, main.getNavigationTabs().getVisibility());
            rows.performItemClick(null, 1, 1);
            Host.idle();
            assertEquals(View.VISIBLE, main.getNavigationTabs().getVisibility());
            assertEquals(MainFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.content_view).getClass());
        }

        // Row 7 starts the preferences activity, row 8 adds the contact dialog and row 0 the
        // region chooser; row 6 is not exercised here.
        rows.performItemClick(null, 7, 7);
        assertEquals(PreferencesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        rows.performItemClick(null, 8, 8);
        Host.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(ContactDialogFragment.TAG) instanceof ContactDialogFragment);
        rows.performItemClick(null, 0, 0);
        Host.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("RegionChooserDialogFragment") != null);
    }

    /**
     * Returns the first TextView in depth-first order whose text equals the given text, or null if
     * none does.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static FreeToPlayTable findTable(View view) {
        if (view instanceof FreeToPlayTable) return (FreeToPlayTable) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                FreeToPlayTable found = findTable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}

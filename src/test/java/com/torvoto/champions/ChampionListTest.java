/*
 * Drives the champion list in MainActivity over the champions that the Backend rule synced in. One
 * test applies filters, a sort and a search and opens a champion. The other bookmarks Zed from his
 * screen and finds him under the bookmark filter. Filters and sorts are picked as toolbar menu
 * actions. Because the list loads on another thread, each check polls through assertShows until
 * the names match or the wait times out.
 */
package com.torvoto.champions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.torvoto.Host;
import com.torvoto.R;
import com.torvoto.features.champions.ChampionActivity;
import com.torvoto.features.menu.ChampionListFragment;
import com.torvoto.features.menu.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChampionListTest {

    /**
     * This field is set before pick is called, because pick reads the toolbar from it.
     */
    private MainActivity main;

    @Rule
    public final Host.Backend backend = new Host.Backend(true);

    /** Picks a menu item of the champion list (filter or sort) as the toolbar's overflow menu does. */
    private void pick(int id) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    /** The names the list shows, in order. */
    private static List<String> names(MainActivity main) {
        // The list fragment's root view is the RecyclerView itself, so it is cast directly.
        RecyclerView list = (RecyclerView) main.getSupportFragmentManager().findFragmentById(R.id.content_view).getView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's content description holds the champion's name, so that is what gets
            // compared.
            names.add(list.getChildAt(i).getContentDescription().toString());
        }
        return names;
    }

    /** Waits for the list's loader to deliver the expected names (it loads on another thread). */
    private static void assertShows(MainActivity main, List<String> expected) throws Exception {
        try {
            // Host.await keeps running the main looper and checking for up to 20 seconds before it
            // throws AssertionError.
            Host.await(() -> names(main).equals(expected));
        } catch (AssertionError timeout) {
            // On a timeout the comparison runs once more as assertEquals, so the failure shows the
            // expected names next to the actual ones.
            assertEquals(expected, names(main));
        }
    }

    @Test
    public void filtersAndSortsTheStandInsChampionsAndOpensOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("startFrag", ChampionListFragment.class.getName());
        // The startFrag extra makes MainActivity open the champion list instead of its default
        // screen.
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        // With no filter the list shows all twelve synced champions in name order.
        assertShows(main, Arrays.asList("Ahri", "Annie", "Ashe", "Caitlyn", "Garen", "Lee Sin", "Lux", "Malphite",
                "Master Yi", "Thresh", "Yasuo", "Zed"));
        pick(R.id.champion_menu_hardfilter_mage);
        assertShows(main, Arrays.asList("Ahri", "Annie", "Lux"));
        // The sort applies within the mage filter, so the same three names come back in win-rate
        // order.
        pick(R.id.champion_menu_sort_winrate);
        assertShows(main, Arrays.asList("Annie", "Ahri", "Lux"));
        // Picking the free filter replaces the mage filter, so non-mages return. The order is not
        // alphabetical, which shows the win-rate sort is still in effect.
        pick(R.id.champion_menu_hardfilter_free);
        assertShows(main, Arrays.asList("Annie", "Malphite", "Garen", "Ashe", "Master Yi", "Thresh", "Lux",
                "Caitlyn", "Yasuo", "Lee Sin"));
        pick(R.id.champion_menu_hardfilfer_sale);
        assertShows(main, Arrays.asList("Ahri"));
        // Nothing has been bookmarked in this test, so the bookmark filter shows an empty list.
        pick(R.id.champion_menu_hardfilter_bookmark);
        assertShows(main, Arrays.asList());
        pick(R.id.champion_menu_hardfilter_all);
        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.champion_menu_search).getActionView();
        // "as" matches "Ashe" as well as "Master Yi" and "Yasuo", so the search ignores case and
        // matches anywhere in the name.
        search.setQuery("as", true);
        assertShows(main, Arrays.asList("Ashe", "Master Yi", "Yasuo"));

        RecyclerView list = (RecyclerView) main.getSupportFragmentManager().findFragmentById(R.id.content_view).getView();
        // Child 0 is Ashe, the first search result, and tapping it starts ChampionActivity with
        // her id of 22.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChampionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(22, next.getIntExtra("championID", 0));
    }

    @Test
    public void aChampionBookmarkedFromItsMenuShowsUnderTheBookmarkFilter() throws Exception {
        // Id 238 is the champion that the final assertion expects to see listed as Zed.
        ChampionActivity zed = ChampionScreenTest.open(238);
        Menu menu = ((Toolbar) zed.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.bookmark_champion, 0);
        // After the toggle the menu item offers removal, which shows the bookmark was stored.
        assertEquals(zed.getString(R.string.champion_activity_menu_remove_favourite),
                menu.findItem(R.id.bookmark_champion).getTitle());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("startFrag", ChampionListFragment.class.getName());
        // A new MainActivity is built, so the bookmark filter must read the bookmark that the
        // champion screen stored and not any earlier list state.
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        pick(R.id.champion_menu_hardfilter_bookmark);
        assertShows(main, Arrays.asList("Zed"));
    }
}

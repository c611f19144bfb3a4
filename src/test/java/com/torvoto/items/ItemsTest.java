/*
 * Checks the item list screen opened inside MainActivity. Toolbar search text and the tag filter
 * dialog narrow the list, and clicking an item opens a dialog whose build-from and build-into
 * tables open further item dialogs. list forces a fixed layout so rows exist as children, names
 * reads each row's tvName in that order, and assertShows waits until those names match. filter
 * opens the filter dialog from the toolbar and selects tags by their enum ordinals. itemDialog
 * waits until the dialog shows a given item's name, so each click is followed by a check that the
 * content really changed.
 */
package com.torvoto.items;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvoto.Host;
import com.torvoto.R;
import com.torvoto.database.staticdata.models.Item;
import com.torvoto.features.items.ItemDialogFrag;
import com.torvoto.features.items.ItemListFilterDialogFragment;
import com.torvoto.features.items.ItemListFragment;
import com.torvoto.features.menu.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemsTest {

    private MainActivity main;

    @Rule
    public final Host.Backend backend = new Host.Backend(true);

    /**
     * The fragment in content_view has the RecyclerView as its root view. The exact 1080 by 20000
     * specs give it room to attach every expected row, because names only sees rows that are laid
     * out as children; a shorter height would silently drop rows from the comparison.
     */
    private RecyclerView list() {
        RecyclerView list = (RecyclerView) main.getSupportFragmentManager().findFragmentById(R.id.content_view).getView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /**
     * Children are read in layout order, so assertShows compares order as well as content.
     */
    private List<String> names() {
        RecyclerView list = list();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    /** Waits for the list to show the expected names (the query runs on another thread). */
    private void assertShows(List<String> expected) throws Exception {
        // If Host.await gives up with an AssertionError, the comparison is repeated with
        // assertEquals so the failure message shows the expected and the actual lists.
        try {
            Host.await(() -> names().equals(expected));
        } catch (AssertionError timeout) {
            assertEquals(expected, names());
        }
    }

    /** The open item dialog, once it shows the item of that name. */
    private View itemDialog(String name) throws Exception {
        // Matching on the name, and not just on the fragment existing, makes the wait cover the
        // case where the previous item's dialog is still showing under the same tag.
        Host.await(() -> {
            Fragment dialog = main.getSupportFragmentManager().findFragmentByTag(ItemDialogFrag.Companion.getTag());
            return dialog != null && dialog.getView() != null
                    && name.equals(((TextView) dialog.getView().findViewById(R.id.tvName)).getText().toString());
        });
        return main.getSupportFragmentManager().findFragmentByTag(ItemDialogFrag.Companion.getTag()).getView();
    }

    /**
     * The table's first child is taken as a row ViewGroup whose children are the related item
     * views, so index selects within that first row only.
     */
    private static View related(View dialog, int tableId, int index) {
        TableLayout table = dialog.findViewById(tableId);
        return ((ViewGroup) table.getChildAt(0)).getChildAt(index);
    }

    private void filter(Toolbar toolbar, Item.Tag... tags) {
        // The menu action shows the filter dialog, and Host.idle lets its fragment attach before
        // the fragment list is scanned. If more than one filter fragment is attached, the last one
        // wins.
        toolbar.getMenu().performIdentifierAction(R.id.item_menu_filter, 0);
        Host.idle();
        MaterialDialog filter = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ItemListFilterDialogFragment) filter = (MaterialDialog) ((ItemListFilterDialogFragment) f).getDialog();
        }
        // Each tag's ordinal is used as its position in the dialog's choice list, so the dialog's
        // list has to follow the enum's order.
        Integer[] indices = new Integer[tags.length];
        for (int i = 0; i < tags.length; i++) indices[i] = tags[i].ordinal();
        filter.setSelectedIndices(indices);
        filter.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void searchAndTagFilterGiveTheMatchingItemsAndADialogLeadsToItsRelatedItems() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("startFrag", ItemListFragment.class.getName());
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.item_menu_search).getActionView();

        search.setQuery("doran's", false);
        assertShows(Arrays.asList("Doran's Blade", "Doran's Ring"));
        search.setQuery("no such item", false);
        assertShows(Collections.<String>emptyList());
        // The search is cleared first so the tag results below are not also narrowed by the text
        // query.
        search.setQuery("", false);

        // A tag that is a part of another tag's name (DAMAGE in SPELLDAMAGE) matches only itself
        filter(toolbar, Item.Tag.DAMAGE);
        assertShows(Arrays.asList("B. F. Sword", "Doran's Blade", "Infinity Edge"));
        // Only one item, carrying both tags, appears, although other boots exist, as the dialogs
        // later in the test show. Selected tags therefore combine so that an item must carry all
        // of them.
        filter(toolbar, Item.Tag.BOOTS, Item.Tag.SPELLDAMAGE);
        assertShows(Arrays.asList("Sorcerer's Shoes"));

        list().getChildAt(0).performClick();
        View shoes = itemDialog("Sorcerer's Shoes");
        // The first figure uses a thousands separator, so this check depends on the test's default
        // locale formatting.
        assertEquals("1,100 (800)", ((TextView) shoes.findViewById(R.id.tvGold)).getText().toString());
        // The related items load after the name, on another thread
        Host.await(() -> shoes.findViewById(R.id.itemInto).getVisibility() == View.GONE
                && ((TableLayout) shoes.findViewById(R.id.itemFromTable)).getChildCount() > 0);
        related(shoes, R.id.itemFromTable, 0).performClick();
        View boots = itemDialog("Boots of Speed");
        Host.await(() -> boots.findViewById(R.id.itemFrom).getVisibility() == View.GONE
                && ((TableLayout) boots.findViewById(R.id.itemIntoTable)).getChildCount() > 0);
        // The boots' into table holds two entries in its first row, and the first of them leads to
        // the last dialog checked.
        assertEquals(2, ((ViewGroup) ((TableLayout) boots.findViewById(R.id.itemIntoTable)).getChildAt(0)).getChildCount());
        related(boots, R.id.itemIntoTable, 0).performClick();
        itemDialog("Berserker's Greaves");
    }
}

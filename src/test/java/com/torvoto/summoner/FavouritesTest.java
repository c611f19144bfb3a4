/*
 * Covers the favourites screen. Two summoner screens are opened so each is stored as recently
 * viewed, and the favourite menu item of one is toggled three times. MainActivity is then started
 * on FavouritesFragment, which must list favourites and recently viewed summoners under headers.
 * The test then filters the list by text, opens a row, and adds and removes favourites through
 * long-click confirmation dialogs. Host.await polls the recently viewed table and the adapter
 * because those updates finish after the calls that start them, and row forces a layout so view
 * holders exist.
 */
package com.torvoto.summoner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonParser;
import com.torvoto.Host;
import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.features.menu.FavouritesFragment;
import com.torvoto.features.menu.MainActivity;
import com.torvoto.features.summoner.SummonerOverviewActivity;
import com.torvoto.network.api.models.summoner.Summoner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    @Rule
    public final Host.Backend backend = new Host.Backend(true);

    /**
     * Builds a Summoner from JSON and opens its overview screen with it as the "summoner" extra.
     */
    private ActivityController<SummonerOverviewActivity> view(String summonerJson) {
        Summoner summoner = new Summoner(new JsonParser().parse(summonerJson).getAsJsonObject());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SummonerOverviewActivity.class).putExtra("summoner", summoner);
        return Robolectric.buildActivity(SummonerOverviewActivity.class, intent).setup();
    }

    private static int recentlyViewed() {
        // Blocks on the first emission of the recently viewed query, so each call reads the
        // current number of entries.
        return TorvoTo.Companion.getRecentlyDao().getAllRecentlyViewed().toBlocking().first().size();
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates view holders only once laid out; measuring and laying it out at
        // 1000 by 3000 creates the visible rows, otherwise findViewHolderForAdapterPosition
        // returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tvFavouriteName)).getText().toString();
    }

    /**
     * Waits until the dialog fragment with the given tag exists, then checks that its title is the
     * given question and its buttons read yes and no, and hands the dialog back to be clicked.
     */
    private static MaterialDialog confirm(MainActivity main, String tag, int question) {
        Host.idle();
        MaterialDialog dialog = (MaterialDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        assertEquals(main.getString(question), dialog.getTitleView().getText().toString());
        assertEquals(main.getString(R.string.global_yes), dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        assertEquals(main.getString(R.string.global_no), dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
        return dialog;
    }

    @Test
    public void viewedAndFavouriteSummonersAreListedFilteredOpenedRemovedAndSaved() throws Exception {
        ActivityController<SummonerOverviewActivity> saltmarsh = view("{\"summonerId\": \"51728394\", \"name\": \"Saltmarsh\","
                + " \"icon\": 23, \"level\": 45, \"region\": \"eune\", \"revisionDate\": 0}");
        // The view is recorded asynchronously, so the count is polled until it reaches 1 before
        // the second screen opens.
        Host.await(() -> recentlyViewed() == 1);
        saltmarsh.pause().stop();
        ActivityController<SummonerOverviewActivity> nordlicht = view("{\"summonerId\": \"29384756\", \"name\": \"Nordlicht\","
                + " \"icon\": 1, \"level\": 142, \"region\": \"euw\", \"revisionDate\": 0}");
        Host.await(() -> recentlyViewed() == 2);
        // The three clicks turn the favourite on, off and on again, so Nordlicht ends up a
        // favourite.
        for (boolean added : new boolean[] {true, false, true}) {
            shadowOf(nordlicht.get()).clickMenuItem(R.id.summoner_overview_menu_favorite);
            assertEquals(added, TorvoTo.Companion.getFavouriteDao().isFavourite("Nordlicht", "euw"));
        }
        nordlicht.pause().stop();

        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("startFrag", FavouritesFragment.class.getName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        shadowOf(main).getNextStartedActivity(); // the setup a fresh install starts
        RecyclerView list = main.findViewById(R.id.favourites_listView);
        Host.await(() -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getItemCount()); // header, Nordlicht, header, Nordlicht, Saltmarsh
        assertEquals("Nordlicht", name(list, 1));
        assertEquals("Saltmarsh", name(list, 4));

        ((EditText) main.findViewById(R.id.favourites_etSearch)).setText("salt");
        // Filtering by "salt" leaves two rows: a header and Saltmarsh.
        Host.await(() -> list.getAdapter().getItemCount() == 2);
        row(list, 1).performClick(); // opened in its own region, not the search's "na"
        Host.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Summoner opened = shadowOf(main).getNextStartedActivity().getParcelableExtra("summoner");
        assertEquals("Saltmarsh", opened.getName());
        assertEquals("eune", opened.getRegion().toString());

        // Long-clicking a row that is not a favourite asks whether to add it.
        row(list, 1).performLongClick();
        confirm(main, "favouriteAddition", R.string.summoner_list_dialog_add_favourite)
                .getActionButton(DialogAction.POSITIVE).performClick();
        Host.await(() -> list.getAdapter().getItemCount() == 6); // Nordlicht and Saltmarsh are favourites now
        // With both summoners now favourites, Saltmarsh sits at position 2, after Nordlicht.
        assertEquals("Saltmarsh", name(list, 2));

        // Position 1 is now Nordlicht, already a favourite, so the long click asks to remove it
        // instead.
        row(list, 1).performLongClick();
        confirm(main, "favouriteRemoval", R.string.summoner_list_dialog_remove_favourite)
                .getActionButton(DialogAction.POSITIVE).performClick();
        Host.await(() -> list.getAdapter().getItemCount() == 5);
        // Removing Nordlicht moves Saltmarsh up to the first row under the favourites header.
        assertEquals("Saltmarsh", name(list, 1));
    }
}

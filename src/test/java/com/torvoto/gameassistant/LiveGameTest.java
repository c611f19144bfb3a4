/*
 * Checks three ways into the game assistant: a favourites search with the searchGA extra, a second
 * search in a region with no observable game, and the floating button on a summoner overview.
 * awaitStarted waits for the next started activity, asserts that it is the game assistant and
 * returns its intent. The test then builds the assistant from that intent to check the participant
 * list and the first card's rank. The second search must end in the not-observable toast instead
 * of a started activity. The overview's button must hand on the summoner's own region.
 */
package com.torvoto.gameassistant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.torvoto.Host;
import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.features.gameassistant.GameAssistantActivity;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveGameTest {
    @Rule
    public final Host.Backend backend = new Host.Backend(true);

    /**
     * Peeking leaves the intent queued and getNextStartedActivity then removes it, so each call
     * consumes one started activity; any earlier start has to be drained first or it is the one
     * checked.
     */
    private static Intent awaitStarted(Activity from) throws Exception {
        Host.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(GameAssistantActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void search(MainActivity main, String name) {
        ((EditText) main.findViewById(R.id.favourites_etSearch)).setText(name);
        main.findViewById(R.id.favourites_btSearch).performClick();
    }

    @Test
    public void aLiveGameOpensByNameOrIdWithTenPlayersAndTheirRanksOrSaysNoGame() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("startFrag", FavouritesFragment.class.getName()).putExtra("searchGA", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        // Drains the activity a fresh install starts from MainActivity, so the awaitStarted call
        // after the search sees the game assistant and not that one.
        shadowOf(main).getNextStartedActivity(); // the setup a fresh install starts
        search(main, "Ember Quill");
        Intent game = awaitStarted(main);

        GameAssistantActivity assistant = Robolectric.buildActivity(GameAssistantActivity.class, game).setup().get();
        RecyclerView list = assistant.findViewById(R.id.ga_listView);
        // Eleven rows: five participants, a bans row, then five more.
        assertEquals(11, list.getAdapter().getItemCount()); // two teams of five and the bans between them
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        View ember = list.findViewHolderForAdapterPosition(0).itemView;
        TextView rank = ember.findViewById(R.id.tvRank);
        // The rank arrives after the list is first shown, so each check lays the list out again
        // and waits until the rank view becomes visible before reading its text.
        Host.await(() -> {
            list.layout(0, 0, 1000, 5000);
            return rank.getVisibility() == View.VISIBLE;
        });
        assertEquals("Ember Quill", ((TextView) ember.findViewById(R.id.gameassistant_fellow_name)).getText().toString());
        assertEquals("Gold II", rank.getText().toString());
        assertEquals("64 LP", ((TextView) ember.findViewById(R.id.tvLP)).getText().toString());
        assertEquals(View.VISIBLE, ember.findViewById(R.id.gameassistant_fellow_kda).getVisibility());

        // The stored region becomes euw for the second search, which must end with the
        // not-observable message as the latest toast.
        TorvoTo.Companion.getPreferences().setString("region", "euw");
        search(main, "Nordlicht");
        String noGame = main.getString(R.string.error_gamenotobservable);
        Host.await(() -> noGame.equals(ShadowToast.getTextOfLatestToast()));

        // This summoner carries region "na" while the preference now says "euw". The intent built
        // from the overview's button carrying "na" therefore shows the button uses the summoner's
        // region rather than the stored one.
        Summoner emberQuill = new Summoner(new JsonParser().parse("{\"summonerId\": \"40021881\", \"name\": \"Ember Quill\","
                + " \"icon\": 588, \"level\": 87, \"region\": \"na\", \"revisionDate\": 0}").getAsJsonObject());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SummonerOverviewActivity.class).putExtra("summoner", emberQuill);
        SummonerOverviewActivity overview = Robolectric.buildActivity(SummonerOverviewActivity.class, intent).setup().get();
        overview.findViewById(R.id.fab).performClick();
        assertEquals("na", awaitStarted(overview).getStringExtra("region"));
    }
}

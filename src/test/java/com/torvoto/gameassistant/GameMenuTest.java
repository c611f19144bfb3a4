/*
 * Checks the in-game assistant's long-press quick menu. A live game is read from the backend stub
 * data, serialized back to JSON into the launch intent, and used to build the activity. Each menu
 * entry is then driven through pick, which long-presses a participant row, finds the menu dialog
 * by its fragment tag and clicks an entry by adapter position. The assertions cover the started
 * profile activity, the runes dialog (also after a saved-state rebuild), the mastery dialog's
 * spinner and the favourites store. pick and shown both read the activity field, so they only work
 * after the test has assigned it.
 */
package com.torvoto.gameassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.torvoto.Host;
import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.features.gameassistant.GameAssistantActivity;
import com.torvoto.network.api.models.gameassistant.Game;
import com.torvoto.network.api.models.summoner.Summoner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileReader;

@RunWith(RobolectricTestRunner.class)
public class GameMenuTest {
    private GameAssistantActivity activity;

    @Rule
    public final Host.Backend backend = new Host.Backend(true);

    /**
     * Measures and lays the list out at 1000 by 5000 pixels so that it binds view holders. Without
     * a layout, findViewHolderForAdapterPosition has nothing to return and the itemView access
     * throws; a position that does not fit in 5000 pixels fails the same way.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Long-presses the participant's card and picks the quick menu's item. */
    private void pick(int participant, int item) {
        // The long press shows a DialogFragment, whose transaction is not applied at once, so
        // Host.idle runs before the fragment is looked up by tag.
        row(activity.findViewById(R.id.ga_listView), participant).performLongClick();
        Host.idle();
        MaterialDialog menu = (MaterialDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("GAMenuDialogFragment")).getDialog();
        // item is an adapter position in the menu's own list; the calls below use 0 for profile, 1
        // for runes, 2 for mastery pages and 3 for favourite.
        row(menu.getRecyclerView(), item).performClick();
        Host.idle();
    }

    /**
     * Returns null when no fragment carries the tag, so callers that call getView on the result
     * need the dialog to be showing already.
     */
    private DialogFragment shown(String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void theQuickMenuOpensProfileRunesMasteriesAndAddsAFavourite() throws Exception {
        // Ember Quill's live game as the download dialog hands it on
        Game game = new Game(new JsonParser().parse(new FileReader("stubs/backend/data/summoners.json"))
                .getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("game"));
        // The region "na" set here is the same region the favourite check at the end of the test
        // looks up.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameAssistantActivity.class)
                .putExtra("game", new Gson().toJson(game)).putExtra("region", "na");
        ActivityController<GameAssistantActivity> controller = Robolectric.buildActivity(GameAssistantActivity.class, intent).setup();
        activity = controller.get();

        pick(0, 0); // Ember Quill's profile
        // The profile starts only after the menu's work completes, so it is awaited; peek leaves
        // the intent queued for the getNextStartedActivity call that reads it.
        Host.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Summoner profile = shadowOf(activity).getNextStartedActivity().getParcelableExtra("summoner");
        assertEquals("Ember Quill", profile.getName());

        pick(1, 1); // Copper Fox's runes
        RecyclerView runes = (RecyclerView) shown("ParticipantRuneFragment").getView();
        assertEquals(9, runes.getAdapter().getItemCount());
        assertEquals("Conqueror", ((TextView) row(runes, 0).findViewById(R.id.rune_tvName)).getText().toString());
        Bundle saved = new Bundle(); // the process dies in the background and the system restores it
        // The first activity saves its state into the bundle, and a second activity built with
        // setup(saved) recreates the runes dialog from it. The second adapter must again hold 9
        // entries, which shows the dialog's data survives a rebuild without the first activity.
        controller.pause().stop().saveInstanceState(saved).restart().start().resume();
        DialogFragment restored = (DialogFragment) Robolectric.buildActivity(GameAssistantActivity.class, intent).setup(saved).get()
                .getSupportFragmentManager().findFragmentByTag("ParticipantRuneFragment");
        assertEquals(9, ((RecyclerView) restored.getView()).getAdapter().getItemCount());
        shown("ParticipantRuneFragment").dismiss();

        pick(0, 2); // Ember Quill's mastery pages
        // The mastery dialog appears only after its pages load, so its tag is awaited before the
        // spinner's two pages are counted.
        Host.await(() -> shown("MasteryBookDialogFragment") != null);
        assertEquals(2, ((Spinner) shown("MasteryBookDialogFragment").getView().findViewById(R.id.spinner)).getCount());

        // With eleven rows laid out as five cards, the bans and five cards, position 7 is the
        // second card of the other team.
        pick(7, 3); // Velvet Hammer as favourite
        // Checked right after pick with no wait, so the favourite has to be stored by the time
        // pick's final Host.idle returns.
        assertTrue(TorvoTo.Companion.getFavouriteDao().isFavourite("Velvet Hammer", "na"));
    }
}

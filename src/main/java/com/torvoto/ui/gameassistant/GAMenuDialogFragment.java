/*
 * Shows a long-press menu for one player in the game assistant, titled with the summoner name and
 * offering the profile, rune and mastery downloads, and adding to favourites. newInstance stores
 * the player id and region as arguments, which a(Bundle) reads back before building the list.
 * Player lookup and the two download dialogs are delegated to the hosting activity. a(Activity)
 * requires that activity to implement GAMenuDialogInteractionListener, and e() releases it again.
 */
package com.torvoto.ui.gameassistant;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.models.summoner.Participant;
import com.torvoto.logic.utils.Logger;
import com.torvoto.ui.dialogs.ListDialogFragment;

public class GAMenuDialogFragment extends ListDialogFragment {
    private static final String TAG = GAMenuDialogFragment.class.getSimpleName();
    /**
     * The summoner id, used both to find the player through the listener and to request downloads.
     */
    long participantId;
    String region;
    GAMenuDialogInteractionListener interactionListener;
    Logger logger = TorvoTo.Companion.initLoggerFromPreferences();

    public static GAMenuDialogFragment newInstance(long participantId, String region) {
        GAMenuDialogFragment f = new GAMenuDialogFragment();

        Bundle args = new Bundle();
        // The keys "id" and "region" must match those read in a(Bundle).
        args.putLong("id", participantId);
        args.putString("region", region);
        f.g(args);

        return f;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        // Without arguments the dialog cannot know its player, so it fails at once with an
        // exception instead of showing an empty menu.
        if (l() == null) {
            logger.error(TAG, "arguments missing!");
            throw new RuntimeException("argments missing");
        }
        participantId = l().getLong("id");
        region = l().getString("region");

        super.a(savedInstanceState);
        e(true);
        b(true);
        // Depends on interactionListener already being set by the attach callback, which runs before this
        // one.
        setTitle(interactionListener.findParticipant(participantId).getSummonerName());
        // The handler below maps positions 0 to 3 onto this array, so the array's order must stay
        // profile, runes, masteries, favourites.
        setItems(q().getStringArray(R.array.game_assistant_fellow_quickmenu));
        setListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // Profile
                    case 0:
                        TorvoTo.Companion.getInstance().openSummoner(p().g(), interactionListener.findParticipant(participantId).getSummonerName(), region);
                        break;
                    // Runes
                    case 1:
                        interactionListener.showRuneDownload(participantId);
                        break;

                    // Masteries
                    case 2:
                        interactionListener.showMasteryDownload(participantId);
                        break;

                    // To Favourites
                    case 3:
                        // The favourite is stored with the summoner name, region and profile icon
                        // id of the player found by id.
                        TorvoTo.Companion.getFavouritesManager().addFavourite(interactionListener.findParticipant(participantId).getSummonerName(), region, interactionListener.findParticipant(participantId).getProfileIconId());

                        // Toast
                        Toast toast = Toast.makeText(p(), R.string.summoner_list_toast_favourite_added, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                        break;
                }
                // Runs after every choice, including positions outside 0 to 3, so the menu closes
                // whatever was picked.
                dialog.dismiss();
            }
        });
    }

    // =============================================================================================
    // FRAGMENT LIFECYCLE

    @Override
    public void a(Activity activity) {
        super.a(activity);
        try {
            // A host activity that does not implement the listener interface fails here with a
            // RuntimeException wrapping the ClassCastException.
            interactionListener = (GAMenuDialogInteractionListener) activity;
        } catch (ClassCastException e) {
            logger.error(TAG, "activity must implement GAMenuDialogFragmentInteractionListener");
            throw new RuntimeException(e);
        }
    }

    @Override
    public void e() {
        super.e();
        // Drops the reference to the host activity that a(Activity) stored.
        interactionListener = null;
    }

    // =============================================================================================
    // INTERFACES

    public interface GAMenuDialogInteractionListener {
        Participant findParticipant(long participantId);

        void showRuneDownload(long participantId);

        void showMasteryDownload(long participantId);
    }
}

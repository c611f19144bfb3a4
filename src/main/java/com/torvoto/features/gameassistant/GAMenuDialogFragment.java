/*
 * Builds a quick-action list dialog for one game participant, identified by summoner id and
 * region. newInstance packs both values into an arguments Bundle, and onCreate reads them back and
 * sets the title, items and click handler. Each action either opens the summoner, asks the host to
 * show runes, opens the mastery pages, or adds the summoner to favourites, and then the dialog is
 * dismissed. The host activity must implement GAMenuDialogInteractionListener, which supplies
 * participant lookups by id and the runes screen.
 */
package com.torvoto.features.gameassistant;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.features.shared.dialogfragments.ListDialogFragment;
import com.torvoto.features.summoner.mastery.MasteryDownloadDialogFragment;
import com.torvoto.network.api.models.gameassistant.Participant;
import com.torvoto.utils.Logger;

public class GAMenuDialogFragment extends ListDialogFragment {

    private static final String TAG = GAMenuDialogFragment.class.getSimpleName();
    Logger logger = TorvoTo.Companion.getLogger();

    String summonerId;
    String region;
    private GAMenuDialogInteractionListener interactionListener;

    public GAMenuDialogFragment() {
    }

    public static GAMenuDialogFragment newInstance(String summonerId, String region) {
        GAMenuDialogFragment fragment = new GAMenuDialogFragment();
        Bundle args = new Bundle();
        // The keys "id" and "region" must match those read back in onCreate.
        args.putString("id", summonerId);
        args.putString("region", region);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Missing arguments fail fast with a RuntimeException rather than leaving summonerId and
        // region null.
        if (getArguments() == null) {
            logger.error(TAG, "arguments missing!");
            throw new RuntimeException("argments missing");
        }
        this.summonerId = getArguments().getString("id");
        this.region = getArguments().getString("region");
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setCancelable(true);
        // interactionListener must already be set by onAttach, and findParticipant must return a participant
        // for this id; otherwise this throws NullPointerException.
        setTitle(interactionListener.findParticipant(summonerId).getSummonerName());
        setItems(getResources().getStringArray(R.array.game_assistant_fellow_quickmenu));
        setListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row index, so the cases must follow the order of the
                // game_assistant_fellow_quickmenu array. Every index, matched or not, ends in
                // dismiss.
                switch (which) {
                    case 0:
                        TorvoTo.Companion.getActivityTransitionManager().showSummonerDownloadDialog(getActivity().getSupportFragmentManager(), summonerId, region);
                        break;
                    case 1:
                        interactionListener.showRunes(summonerId);
                        break;
                    case 2:
                        MasteryDownloadDialogFragment.newInstance(summonerId, region).show(getActivity().getSupportFragmentManager(), MasteryDownloadDialogFragment.TAG);
                        break;
                    case 3:
                        // Looks the participant up twice, once for its name and once for its
                        // profile icon id, and stores both with the region.
                        TorvoTo.Companion.getFavouriteDao().saveFavourite(interactionListener.findParticipant(summonerId).getSummonerName(), region, interactionListener.findParticipant(summonerId).getProfileIconId());
                        Toast toast = Toast.makeText(getActivity(), R.string.summoner_list_toast_favourite_added, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails at attach time with a
            // RuntimeException wrapping the cast error.
            interactionListener = (GAMenuDialogInteractionListener) activity;
        } catch (ClassCastException e) {
            logger.error(TAG, "activity must implement GAMenuDialogFragmentInteractionListener");
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        interactionListener = null;
    }

    public interface GAMenuDialogInteractionListener {
        void showRunes(String summonerId);

        Participant findParticipant(String id);
    }
}

/*
 * Requests the game a summoner is currently playing, by name or by summoner id, while the download
 * dialog is up. The newInstance factories store the arguments, processArguments reads them back,
 * startDownload sends the first request, and one shared gameCallback handles every response. A
 * loaded game closes the dialog and is opened in the game assistant along with the region.
 * Known errors show a toast and close the dialog, other errors resend the request until three have
 * been made, and responses that arrive after dismissal are ignored.
 */
package com.torvoto.features.gameassistant;

import android.os.Bundle;
import android.widget.Toast;

import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.features.shared.dialogfragments.DownloadDialogFragment;
import com.torvoto.network.api.callbacks.InProgressGameCallback;
import com.torvoto.network.api.errors.ApiException;
import com.torvoto.network.api.errors.InvalidRegionException;
import com.torvoto.network.api.errors.NoGameRunningException;
import com.torvoto.network.api.errors.SummonerNotFoundException;
import com.torvoto.network.api.models.gameassistant.Game;

/**
 * The Game Download Dialog Fragment.
 * This fragment is used to notify whenever a game is downloading
 */
public class GameDownloadDialogFragment extends DownloadDialogFragment {

    public static final String TAG = "GameDownloadDialogFragment";

    /**
     * processArguments sets only one of summonerName and summonerId, and requestGame uses the name
     * lookup whenever summonerName is non-null.
     */
    private String region, summonerName, summonerId;
    /**
     * Counts requests sent, not failures, because requestGame raises it before each send.
     */
    private int retryCount = 0;

    private InProgressGameCallback gameCallback = new InProgressGameCallback() {

        @Override
        public void onGame(Game game) {
            // Ignore results once the dialog has been dismissed
            if (isDismissed())
                return;
            // Dismiss itself
            dismissDialog();

            // The game is handed on only after dismissDialog has run, so the download dialog is
            // closed before the game dialog opens.
            onGameLoaded(game);
        }

        @Override
        public void onError(ApiException ex) {
            // See onGame
            if (isDismissed())
                return;

            if (ex instanceof SummonerNotFoundException) {
                showSummonerNotFound();
            } else if (ex instanceof NoGameRunningException) {
                showNoGameRunning();
            } else if(ex instanceof InvalidRegionException) {
                showRegionUnsupported();
            } else {
                // Example: the first request makes retryCount 1; failures at 1 and 2 each resend,
                // and the failure after the third request, at retryCount 3, shows the server
                // error. Returning early keeps the dialog open while retrying.
                if (retryCount < 3) {
                    requestGame();
                    return;
                }
                showServerError();
            }
            dismissDialog();
        }
    };

    public static GameDownloadDialogFragment newInstanceByName(String summonerName, String region) {
        GameDownloadDialogFragment loaderFragment = new GameDownloadDialogFragment();
        Bundle args = new Bundle();
        // These keys must match the ones processArguments reads; the name factory leaves
        // summonerId unset, and the id factory does the same for the name.
        args.putString("name", summonerName);
        args.putString("region", region);
        loaderFragment.setArguments(args);
        return loaderFragment;
    }

    public static GameDownloadDialogFragment newInstanceById(String summonerId, String region) {
        GameDownloadDialogFragment loaderFragment = new GameDownloadDialogFragment();
        Bundle args = new Bundle();
        args.putString("summonerId", summonerId);
        args.putString("region", region);
        loaderFragment.setArguments(args);
        return loaderFragment;
    }

    @Override
    protected void processArguments(Bundle args) {
        region = args.getString("region");
        // When both keys are present the name wins and the id is ignored.
        if (args.containsKey("name"))
            summonerName = args.getString("name");
        else
            summonerId = args.getString("summonerId");

    }

    @Override
    protected void startDownload() {
        requestGame();
    }

    /*
     * The following methods deal with showing different states in the activity dialog and then handle the followup.
     */

    void requestGame() {
        retryCount++;
        if (summonerName != null) {
            TorvoTo.Companion.getZephyrClient().getInProgressGameByName(region, summonerName, gameCallback);
        } else {
            TorvoTo.Companion.getZephyrClient().getInProgressGameById(region, summonerId, gameCallback);
        }
    }

    void showServerError() {
        Toast.makeText(getActivity(), getString(R.string.error_serverconnection), Toast.LENGTH_SHORT).show();
    }

    void showSummonerNotFound() {
        Toast.makeText(getActivity(), getString(R.string.error_summonerexistence), Toast.LENGTH_SHORT).show();
    }

    void showNoGameRunning() {
        Toast.makeText(getActivity(), getString(R.string.error_gamenotobservable), Toast.LENGTH_SHORT).show();
    }

    void showRegionUnsupported() {
        Toast.makeText(getActivity(), getString(R.string.game_assistant_toast_region_not_supported), Toast.LENGTH_SHORT).show();
    }

    void onGameLoaded(Game game) {
        openGameDialog(game);
    }

    private void openGameDialog(Game game) {
        TorvoTo.Companion.getActivityTransitionManager().openGameAssistant(getActivity(), game, region);

    }

	/*
	 * Dialog methods
	 */

    @Override
    protected void onDownloadCanceled() {
        // Cancels through the single shared callback, which every retry also reuses.
        if (gameCallback != null)
            gameCallback.cancel();
    }

    /**
     * Called from both the success and the error path; the null check keeps it from failing when
     * getDialog() returns null.
     */
    void dismissDialog() {
        // Dismiss the dialog if it is showing
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }
}

/*
 * Fetches a summoner's mastery book for a region and, on success, opens the book dialog and
 * dismisses itself. The id and region travel through the arguments bundle. startDownload sends the
 * request with a single shared callback, which retries failed requests until three have been made
 * and then shows a not-found or connection toast. Callbacks that arrive after dismissal are
 * ignored, and cancelling the download cancels that callback.
 */
package com.torvoto.features.summoner.mastery;

import android.os.Bundle;
import android.widget.Toast;

import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.features.shared.dialogfragments.DownloadDialogFragment;
import com.torvoto.network.api.callbacks.MasteryCallback;
import com.torvoto.network.api.errors.ApiException;
import com.torvoto.network.api.errors.SummonerNotFoundException;
import com.torvoto.network.api.models.summoner.SummonerMasteryBook;

public class MasteryDownloadDialogFragment extends DownloadDialogFragment {

    public final static String TAG = MasteryDownloadDialogFragment.class.getSimpleName();

    /**
     * Counts requests made, not failures; fetchMastery increments it before each call.
     */
    private int retryCount = 0;
    private String summonerId;
    private String region;

    public static MasteryDownloadDialogFragment newInstance(String summonerId, String region) {
        MasteryDownloadDialogFragment downloader = new MasteryDownloadDialogFragment();
        Bundle args = new Bundle();
        // Stored under "id", the key processArguments reads back.
        args.putString("id", summonerId);
        args.putString("region", region);
        downloader.setArguments(args);
        return downloader;
    }

    @Override
    protected void processArguments(Bundle args) {
        summonerId = args.getString("id");
        region = args.getString("region");
    }

    @Override
    protected void startDownload() {
        fetchMastery();
    }

    void fetchMastery() {
        retryCount++;
        TorvoTo.Companion.getZephyrClient().getMasteries(region, summonerId, callback);
    }

    void showNotFoundError() {
        Toast.makeText(getActivity(), getString(R.string.error_summonerexistence), Toast.LENGTH_SHORT).show();
        if (getDialog() != null)
            getDialog().dismiss();
    }

    void showConnectionError() {
        Toast.makeText(getActivity(), getString(R.string.error_serverconnection), Toast.LENGTH_SHORT).show();
        if (getDialog() != null)
            getDialog().dismiss();
    }

    void saveBook(final SummonerMasteryBook masteryBook) {
        TorvoTo.Companion.getActivityTransitionManager().showMasteryBookDialog(getActivity(), masteryBook);
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    /**
     * Created with the fragment, so it exists before startDownload can call fetchMastery; the same
     * instance serves every retry.
     */
    private MasteryCallback callback = new MasteryCallback() {
        @Override
        public void onMasteryBook(SummonerMasteryBook masteryBook) {
            // Results can arrive after the dialog has closed; dropping them keeps a dismissed
            // fragment from opening the book or showing a toast.
            if (isDismissed())
                return;

            saveBook(masteryBook);
        }

        @Override
        public void onError(ApiException ex) {
            if (isDismissed())
                return;

            // The first request sets the count to 1, and the first two errors retry at 2 and 3.
            // The third error stops because 3 < 3 is false. Which message is shown depends only on
            // that last exception.
            if (retryCount < 3) {
                fetchMastery();
            } else {
                if (ex instanceof SummonerNotFoundException)
                    showNotFoundError();
                else
                    showConnectionError();
            }
        }
    };

    @Override
    protected void onDownloadCanceled() {
        if (callback != null)
            callback.cancel();
    }
}

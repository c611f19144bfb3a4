/*
 * Fetches one summoner, by name or by id, while a download dialog is shown, and opens the summoner
 * overview with the result. A factory stores the name or id plus the region in the arguments, and
 * processArguments reads them back. startDownload calls requestSummoner, and the shared
 * summonerCallback either hands the summoner to the activity transition manager or, on failure,
 * retries until three requests have been made and then shows a server error toast. A not-found
 * error stops at once with its own toast. retryCount is the only state kept between attempts, and
 * it also decides the staled flag.
 */
package com.torvoto.features.summoner;

import android.os.Bundle;
import android.widget.Toast;

import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.features.shared.dialogfragments.DownloadDialogFragment;
import com.torvoto.network.api.callbacks.SummonerCallback;
import com.torvoto.network.api.errors.ApiException;
import com.torvoto.network.api.errors.SummonerNotFoundException;
import com.torvoto.network.api.models.summoner.Summoner;

public class SummonerDownloadDialogFragment extends DownloadDialogFragment {

    public static final String TAG = "SummonerDownloadDialogFragment";

    /**
     * Uses the "name" key, which is the key processArguments tests to choose the by-name path.
     */
    static public SummonerDownloadDialogFragment newInstanceByName(String summonerName,
            String region) {
        SummonerDownloadDialogFragment fragment = new SummonerDownloadDialogFragment();
        Bundle args = new Bundle();
        args.putString("name", summonerName);
        args.putString("region", region);
        fragment.setArguments(args);
        return fragment;
    }

    static public SummonerDownloadDialogFragment newInstanceById(String summonerId, String region) {
        SummonerDownloadDialogFragment fragment = new SummonerDownloadDialogFragment();
        // Only the by-id factory asks to keep the instance across configuration changes; the
        // by-name factory does not set this.
        fragment.setRetainInstance(true);
        Bundle args = new Bundle();
        args.putString("summoner_id", summonerId);
        args.putString("region", region);
        fragment.setArguments(args);
        return fragment;
    }

    private String summonerName;

    private String summonerId;
    private String region;

    /**
     * Counts requests sent, not failures: requestSummoner increments it before each call, so it is
     * 1 while the first request is pending.
     */
    private int retryCount = 0;

    @Override
    protected void processArguments(Bundle arguments) {
        // Only one of summonerName and summonerId ends up set, and requestSummoner chooses the id
        // path when summonerName is null.
        if (arguments.containsKey("name")) {
            summonerName = arguments.getString("name");
        } else {
            summonerId = arguments.getString("summoner_id");
        }
        region = arguments.getString("region");
    }

    /**
     * One callback instance serves the first request and every retry, so onDownloadCanceled has a
     * single object to cancel.
     */
    private SummonerCallback summonerCallback = new SummonerCallback() {
        @Override
        public void onSummoner(Summoner summoner) {
            // Results that arrive after the dialog was dismissed are dropped, so a canceled
            // download opens nothing.
            if (isDismissed())
                return;
            // staled is true only when the first request succeeded, that is when retryCount is
            // still 1 after the increment in requestSummoner.
            deliverSummoner(summoner, retryCount == 1);
            dismissDialog();
        }

        @Override
        public void onError(ApiException exception) {
            if (isDismissed())
                return;
            // A missing summoner is final and is not retried.
            if (exception instanceof SummonerNotFoundException) {
                showSummonerNotFoundToast();
                dismissDialog();
            } else {
                // retryCount already includes the failed request: failures at counts 1 and 2 send
                // requests 2 and 3, and a failure at count 3 shows the server error, so at most
                // three requests are made.
                if (retryCount < 3) {
                    requestSummoner();
                } else {
                    showServerErrorToast();
                    dismissDialog();
                }
            }
        }
    };

    void requestSummoner() {
        retryCount++;
        if (summonerName != null) {
            TorvoTo.Companion.getZephyrClient().getSummonerByName(region, summonerName,
                    summonerCallback);
        } else {
            TorvoTo.Companion.getZephyrClient().getSummonerById(region, summonerId,
                    summonerCallback);
        }
    }

    @Override
    protected void onDownloadCanceled() {
        if (summonerCallback != null) {
            summonerCallback.cancel();
        }
    }

    @Override
    protected void startDownload() {
        requestSummoner();
    }

    void deliverSummoner(Summoner summoner, boolean staled) {
        sendSummonerToListener(summoner, staled);
    }

    private void sendSummonerToListener(Summoner summoner, boolean staled) {
        // Skipped when getActivity() is null, so a result arriving without a host delivers nothing.
        if (getActivity() != null) {
            TorvoTo.Companion.getActivityTransitionManager().openSummonerOverview(getActivity(),
                    summoner, staled);
        }
    }

    void showSummonerNotFoundToast() {
        Toast.makeText(getActivity(), getString(R.string.error_summonerexistence), Toast.LENGTH_SHORT).show();
    }

    void showServerErrorToast() {
        Toast.makeText(getActivity(), getString(R.string.error_serverconnection), Toast.LENGTH_SHORT).show();
    }

    /**
     * getDialog() can be null when the fragment has no dialog, so the dismiss is guarded.
     */
    void dismissDialog() {
        if (getDialog() != null)
            getDialog().dismiss();
    }
}

/*
 * Fetches a summoner by name and region and retries failed requests. The result goes to
 * showSummoner on TorvoTo.companion.getInstance(), with a flag telling whether the first request
 * succeeded. A not-found error ends at once with a toast, and responses after dismissal are
 * ignored.
 */
package com.torvoto.ui.dialogs;

import android.os.Bundle;
import android.widget.Toast;

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.http.SummonerCallback;
import com.torvoto.logic.http.errors.ApiException;
import com.torvoto.logic.http.errors.SummonerNotFoundException;
import com.torvoto.logic.models.summoner.Summoner;

public class SummonerDownloadDialogFragment extends DownloadDialogFragment {

	public static final String TAG = SummonerDownloadDialogFragment.class.getSimpleName();

	private String name;
	private String region;
	/**
	 * Requests sent so far; read both for the retry limit and for the isNew flag.
	 */
	int attempts = 0;

	private SummonerCallback callback = new SummonerCallback() {
		@Override
		public void onSummonerLoaded(Summoner summoner) {
			if (!isDismissed()) {
				// isNew is true only when the first request succeeded (attempts == 1); success on
				// a retry passes false.
				SummonerDownloadDialogFragment.this.onSummonerLoaded(summoner, attempts == 1);
			}
		}


		@Override
		public void onSummonerError(ApiException e) {
			if (!isDismissed()) {
				// Not-found stops at once; other errors retry while attempts < 3, giving at most
				// three requests before the connection toast.
				if (e instanceof SummonerNotFoundException) {
					showSummonerNotFoundError();
				} else if (attempts < 3) {
					sendRequest();
				} else {
					showConnectionError();
				}
			}
		}
	};


	/**
	 * Name and region travel in the Bundle under "name" and "region" for readArguments.
	 */
	public static SummonerDownloadDialogFragment newInstance(String name, String region) {
		SummonerDownloadDialogFragment downloader = new SummonerDownloadDialogFragment();
		Bundle args = new Bundle();
		args.putString("name", name);
		args.putString("region", region);
		downloader.g(args);
		return downloader;
	}


	@Override
	protected void readArguments(Bundle arguments) {
		name = arguments.getString("name");
		region = arguments.getString("region");
	}


	void sendRequest() {
		attempts++;
		TorvoTo.companion.getLogger2().requestSummoner(region, name, callback);
	}


	@Override
	protected void startDownload() {
		sendRequest();
	}


	@Override
	protected void cancelRequest() {
		if (callback != null) {
			callback.cancel();
		}
	}


	void onSummonerLoaded(Summoner summoner, boolean isNew) {
		TorvoTo.companion.getInstance().showSummoner(p(), summoner, isNew);
		if (b() != null) {
			b().dismiss();
		}
	}


	void showSummonerNotFoundError() {
		Toast.makeText(p(), a(R.string.error_summonerexistence), Toast.LENGTH_SHORT).show();
		if (b() != null) {
			b().dismiss();
		}
	}


	void showConnectionError() {
		Toast.makeText(p(), a(R.string.error_serverconnection), Toast.LENGTH_SHORT).show();
		if (b() != null) {
			b().dismiss();
		}
	}
}

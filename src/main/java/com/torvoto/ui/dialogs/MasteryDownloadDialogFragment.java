/*
 * Downloads the mastery book for a summoner ID and region, retrying failed requests, then passes
 * it to showMasteries on TorvoTo.companion.getInstance() or shows a toast. Results that arrive
 * after dismissal are ignored.
 */
package com.torvoto.ui.dialogs;

import android.os.Bundle;
import android.widget.Toast;

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.http.MasteryCallback;
import com.torvoto.logic.http.errors.ApiException;
import com.torvoto.logic.http.errors.SummonerNotFoundException;
import com.torvoto.logic.models.summoner.SummonerMasteryBook;

public class MasteryDownloadDialogFragment extends DownloadDialogFragment {

	public static final String TAG = MasteryDownloadDialogFragment.class.getSimpleName();

	private long summonerId;
	private String region;
	/**
	 * Requests sent so far, the first included.
	 */
	int attempts = 0;

	private MasteryCallback callback = new MasteryCallback() {
		@Override
		public void onMasteryLoaded(SummonerMasteryBook masteries) {
			if (!isDismissed()) {
				MasteryDownloadDialogFragment.this.onMasteryLoaded(masteries);
			}
		}


		@Override
		public void onMasteryError(ApiException e) {
			if (!isDismissed()) {
				if (attempts < 3) {
					sendRequest();
				} else if (e instanceof SummonerNotFoundException) {
					showSummonerNotFoundError();
				} else {
					showConnectionError();
				}
			}
		}
	};


	/**
	 * The ID is stored as a long under "id" and the region under "region".
	 */
	public static MasteryDownloadDialogFragment newInstance(long summonerId, String region) {
		MasteryDownloadDialogFragment downloader = new MasteryDownloadDialogFragment();
		Bundle args = new Bundle();
		args.putLong("id", summonerId);
		args.putString("region", region);
		downloader.g(args);
		return downloader;
	}


	@Override
	protected void readArguments(Bundle arguments) {
		summonerId = arguments.getLong("id");
		region = arguments.getString("region");
	}


	@Override
	protected void startDownload() {
		sendRequest();
	}


	void sendRequest() {
		attempts++;
		TorvoTo.companion.getLogger2().requestMasteries(region, summonerId, callback);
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


	void onMasteryLoaded(SummonerMasteryBook masteries) {
		TorvoTo.companion.getInstance().showMasteries(p(), masteries);
		if (b() != null) {
			b().dismiss();
		}
	}


	@Override
	protected void cancelRequest() {
		if (callback != null) {
			callback.cancel();
		}
	}
}

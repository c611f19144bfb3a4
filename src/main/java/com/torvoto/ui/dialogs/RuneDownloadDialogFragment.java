/*
 * Downloads the rune book for a summoner ID and region, retrying failed requests, then passes it
 * to showRunes on TorvoTo.companion.getInstance() or shows a toast. Results that arrive after
 * dismissal are dropped.
 */
package com.torvoto.ui.dialogs;

import android.os.Bundle;
import android.widget.Toast;

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.http.RunesCallback;
import com.torvoto.logic.http.errors.ApiException;
import com.torvoto.logic.http.errors.SummonerNotFoundException;
import com.torvoto.logic.models.summoner.SummonerRuneBook;

public class RuneDownloadDialogFragment extends DownloadDialogFragment {

	public static final String TAG = RuneDownloadDialogFragment.class.getSimpleName();

	private long summonerId;
	private String region;
	/**
	 * Requests sent so far, counting the first.
	 */
	int attempts = 0;

	private RunesCallback callback = new RunesCallback() {
		@Override
		public void onRunesLoaded(SummonerRuneBook runes) {
			if (!isDismissed()) {
				RuneDownloadDialogFragment.this.onRunesLoaded(runes);
			}
		}


		@Override
		public void onRunesError(ApiException e) {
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
	 * The ID goes into the Bundle as a long under "id" and the region under "region".
	 */
	public static RuneDownloadDialogFragment newInstance(long summonerId, String region) {
		RuneDownloadDialogFragment downloader = new RuneDownloadDialogFragment();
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
		TorvoTo.companion.getLogger2().requestRunes(region, summonerId, callback);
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


	void onRunesLoaded(SummonerRuneBook runes) {
		TorvoTo.companion.getInstance().showRunes(p(), runes);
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

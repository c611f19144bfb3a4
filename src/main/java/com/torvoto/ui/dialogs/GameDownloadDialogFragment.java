/*
 * Looks up the running game for a player name and region, retries failed requests, and passes a
 * loaded game to showGame on TorvoTo.companion.getInstance(). The callback ignores results once
 * the dialog is dismissed. Every handled outcome ends by showing either the game or a toast, and
 * then dismissing when b() is non-null.
 */
package com.torvoto.ui.dialogs;

import android.os.Bundle;
import android.widget.Toast;

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.http.InProgressGameCallback;
import com.torvoto.logic.http.errors.ApiException;
import com.torvoto.logic.http.errors.InvalidRegionException;
import com.torvoto.logic.http.errors.NoGameRunningException;
import com.torvoto.logic.http.errors.SummonerNotFoundException;
import com.torvoto.logic.models.summoner.Game;

public class GameDownloadDialogFragment extends DownloadDialogFragment {

	public static final String TAG = GameDownloadDialogFragment.class.getSimpleName();

	private String name;
	private String region;
	/**
	 * Number of requests sent, the first included; sendRequest increments it before each call.
	 */
	int attempts = 0;

	private InProgressGameCallback callback = new InProgressGameCallback() {
		@Override
		public void onGameLoaded(Game game) {
			if (!isDismissed()) {
				GameDownloadDialogFragment.this.onGameLoaded(game);
			}
		}


		@Override
		public void onGameError(ApiException e) {
			if (!isDismissed()) {
				if (e instanceof SummonerNotFoundException) {
					showSummonerNotFoundError();
				} else if (e instanceof NoGameRunningException) {
					showNoGameRunningError();
				} else if (e instanceof InvalidRegionException) {
					showRegionNotSupportedError();
				} else if (attempts < 3) {
					sendRequest();
				} else {
					showConnectionError();
				}
			}
		}
	};


	/**
	 * Name and region travel in the arguments Bundle under "name" and "region", which
	 * readArguments reads back.
	 */
	public static GameDownloadDialogFragment newInstance(String name, String region) {
		GameDownloadDialogFragment downloader = new GameDownloadDialogFragment();
		Bundle args = new Bundle();
		args.putString("name", name);
		args.putString("region", region);
		downloader.g(args);
		return downloader;
	}


	@Override
	protected void readArguments(Bundle arguments) {
		region = arguments.getString("region");
		name = arguments.getString("name");
	}


	@Override
	protected void startDownload() {
		sendRequest();
	}


	void sendRequest() {
		attempts++;
		TorvoTo.companion.getLogger2().requestInProgressGame(region, name, callback);
	}


	void showConnectionError() {
		Toast.makeText(p(), a(R.string.error_serverconnection), Toast.LENGTH_SHORT).show();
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


	void showNoGameRunningError() {
		Toast.makeText(p(), a(R.string.error_gamenotobservable), Toast.LENGTH_SHORT).show();
		if (b() != null) {
			b().dismiss();
		}
	}


	void showRegionNotSupportedError() {
		Toast.makeText(p(), a(R.string.game_assistant_toast_region_not_supported), Toast.LENGTH_SHORT).show();
		if (b() != null) {
			b().dismiss();
		}
	}


	void onGameLoaded(Game game) {
		TorvoTo.companion.getInstance().showGame(p(), game, region);
		if (b() != null) {
			b().dismiss();
		}
	}


	@Override
	protected void cancelRequest() {
		// Cancels through the callback; the dismissed flag set in cancel also stops late results
		// from being used.
		if (callback != null) {
			callback.cancel();
		}
	}
}

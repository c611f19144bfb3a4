/*
 * Downloads a summoner's rune book for an id and region taken from the arguments. It makes up to
 * three requests in all, then either opens the rune book dialog or shows an error toast, and
 * dismisses itself. Every request reports to the single callback field.
 */
package com.torvoto.features.summoner.runes;

import android.os.Bundle;
import android.widget.Toast;

import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.features.shared.dialogfragments.DownloadDialogFragment;
import com.torvoto.network.api.callbacks.RunesCallback;
import com.torvoto.network.api.errors.ApiException;
import com.torvoto.network.api.errors.SummonerNotFoundException;
import com.torvoto.network.api.models.summoner.SummonerRuneBook;

/**
 * Fetches a summoner's rune book, retrying failed requests, and shows the result in the rune book
 * dialog before closing.
 */
public class RuneDownloadDialogFragment extends DownloadDialogFragment {
	public static final String TAG = RuneDownloadDialogFragment.class.getSimpleName();

	private String summonerId;
	private String region;
	private int attempts = 0;

	@Override
	protected void processArguments(Bundle args) {
		summonerId = args.getString("id");
		region = args.getString("region");
	}

	@Override
	protected void startDownload() {
		requestRunes();
	}

	void requestRunes() {
		// The counter is raised before the request is sent, so onError sees how many requests have
		// been made, including the one that failed.
		attempts++;
		TorvoTo.Companion.getZephyrClient().getRunes(region, summonerId, callback);
	}

	void showNotFound() {
		Toast.makeText(getContext(), getString(R.string.error_summonerexistence), Toast.LENGTH_SHORT).show();
		if (getDialog() != null) {
			getDialog().dismiss();
		}
	}

	void showConnectionError() {
		Toast.makeText(getContext(), getString(R.string.error_serverconnection), Toast.LENGTH_SHORT).show();
		if (getDialog() != null) {
			getDialog().dismiss();
		}
	}

	void onRuneBookReceived(SummonerRuneBook book) {
		TorvoTo.Companion.getActivityTransitionManager().showRuneBookDialog(getActivity(), book);
		if (getDialog() != null) {
			getDialog().dismiss();
		}
	}

	private RunesCallback callback = new RunesCallback() {
		@Override
		public void onRuneBook(SummonerRuneBook book) {
			// Responses that arrive once isDismissed reports true are dropped, so no dialog or
			// toast appears for a closed download.
			if (isDismissed()) {
				return;
			}
			onRuneBookReceived(book);
		}


		@Override
		public void onError(ApiException exception) {
			if (isDismissed()) {
				return;
			}
			// Failures of the first and second requests start a new request; only the third
			// failure's type chooses between the not-found and connection messages.
			if (attempts < 3) {
				requestRunes();
			} else {
				if (exception instanceof SummonerNotFoundException) {
					showNotFound();
				} else {
					showConnectionError();
				}
			}
		}
	};

	@Override
	protected void onDownloadCanceled() {
		// Every retry reuses this one callback, so it is the only handle to cancel.
		if (callback != null) {
			callback.cancel();
		}
	}
}

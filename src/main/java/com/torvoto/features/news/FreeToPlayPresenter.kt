package com.torvoto.features.news

import android.app.Activity
import android.content.Context
import com.torvoto.app.TorvoTo
import com.torvoto.database.staticdata.models.Champion
import com.torvoto.features.ads.InterstitalProvider
import com.torvoto.network.sync.SyncAdapter
import com.torvoto.utils.BusProvider
import com.squareup.otto.Subscribe
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * Handle data fetching for the Free-To-Play carousel.
 */
class FreeToPlayPresenter(
    /** View which will receive updates. */
    val view: FreeToPlayView,
    /** [Context], could be an activity or an application context. */
    private val context: Context) {
	/** [Subscription] for the champions fetching query. */
	private var subscription: Subscription? = null

	/** Start loading data into the view. */
	fun start() {
		// Champions load first and are also reloaded from the sync event handled below.
		subscribeToChampions()
		BusProvider.getBus().register(this)
	}

	/** Stop propagating data to the view. */
	fun stop() {
		BusProvider.getBus().unregister(this)
	}

	@Subscribe
	fun onUpdateStatusEvent(event: SyncAdapter.UpdateStatusEvent) {
		// Only a champion update changes the free rotation, so other sync states are ignored.
		if (event.state === SyncAdapter.UpdateState.CHAMPIONS_UPDATED) {
			// Re-queries the repository so the carousel shows the refreshed rotation.
			subscribeToChampions()
		}
	}

	private fun subscribeToChampions() {
		subscription?.unsubscribe()
		subscription = TorvoTo.getChampionDao().observeFreeToPlay()
				.subscribeOn(Schedulers.io()).observeOn(
				AndroidSchedulers.mainThread())
				.subscribe(Action1<List<Champion>> { champions ->
					view.showChampions(champions)
				})
	}

	/** Release any resources or subscriptions held by this presenter. */
	fun release() {
		// Safe to call before start(); with no query made yet there is nothing to cancel.
		subscription?.unsubscribe()
	}

	/**
	 * Called when a user clicks one of the free to play champion items.
	 *
	 * Shows an interstitial ad before opening the champion.
	 *
	 * @param championId [Int] unique id of the champion that was clicked.
	 * @param activity [Activity] context to use for showing the interstitial.
	 */
	fun onFreeToPlayChampionClicked(championId: Int, activity: Activity) {
		(activity as InterstitalProvider).getAdHandler().showInterstitialAndRun {
			// Navigation runs as the callback of showInterstitialAndRun, so the champion opens
			// through the ad handler.
			TorvoTo.getActivityTransitionManager().openChampion(activity, championId, false)
		}
	}
}

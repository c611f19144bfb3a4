/*
 * Fragment that shows a champion's most-played role guide. It registers with the event bus in
 * onResume and unregisters in onPause, so onChampionLoaded only receives Champion events while the
 * fragment is resumed. Each event fetches the guide on the IO scheduler and picks the role guide
 * with the most games. On the main thread it then hides the empty view, shows the container, and
 * hands the guide's parts to the four cards through showGuide.
 */
package com.torvoto.features.champions.guides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.torvoto.R
import com.torvoto.app.TorvoTo
import com.torvoto.database.staticdata.models.Champion
import com.torvoto.network.api.models.guides.RoleGuide
import com.torvoto.utils.BusProvider
import com.torvoto.utils.Logger
import com.squareup.otto.Subscribe
import com.trello.rxlifecycle.android.FragmentEvent
import com.trello.rxlifecycle.components.support.RxFragment

import kotlinx.android.synthetic.main.champion_guides_frag.*

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class GuideFragment : RxFragment() {

    val logger: Logger = TorvoTo.getLogger()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.champion_guides_frag, container, false)
    }

    @SuppressWarnings("unused")
    @Subscribe
    fun onChampionLoaded(champion: Champion) {
        // The map step runs on the main thread because it follows observeOn; if roleGuides is
        // empty, first() throws and the error callback logs it and shows the toast.
        TorvoTo.getZephyrClient().getChampionGuide(champion.championId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { championGuidesResponse -> championGuidesResponse.roleGuides.sortedByDescending { it.games }.first() }
                .compose(bindUntilEvent<RoleGuide>(FragmentEvent.DESTROY_VIEW))
                .subscribe(Action1<RoleGuide> { guide ->
                    if (view != null) {
                        empty_view.visibility = View.GONE
                        container_view.visibility = View.VISIBLE
                        showGuide(guide)
                    }
                }, Action1<Throwable> { throwable ->
                    logger.errorWithException("GuideFragment", String.format("Failed to load guides for champion (id=%s)", champion.championId), throwable)
                    // Toast only when context is non-null, so it is skipped once detached.
                    if (context != null) {
                        Toast.makeText(context, "Failed to load guides.", Toast.LENGTH_LONG).show()
                    }
                })
    }

    fun showGuide(guide: RoleGuide) {
        build_order.setSkillOrder(guide.skillOrder)
        core_build.setItems(guide.coreBuild)
        // toSet().toList() drops repeated starter ids and keeps first-occurrence order, so [5, 7,
        // 7] becomes [5, 7] and a duplicated item does not fill both slots.
        starter_items.bindBuild(guide.starterItems.toSet().toList(), guide.spells)
        runes.setRuneList(guide.runes)
    }

    override fun onPause() {
        // Unregisters from the bus before the parent call, pairing with the registration in onResume().
        BusProvider.getBus().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getBus().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

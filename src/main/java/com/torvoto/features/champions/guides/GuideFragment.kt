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
import com.trello.rxlifecycle.components.support.RxFragment

import kotlinx.android.synthetic.main.champion_guides_frag.*

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class GuideFragment : RxFragment() {

    val logger: Logger = TorvoTo.logger

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.champion_guides_frag, container, false)
    }

    /**
     * Called through the event bus while registered, once a champion is loaded.
     */
    @SuppressWarnings("unused")
    @Subscribe
    fun onChampionLoaded(champion: Champion) {
        TorvoTo.guideService.getGuide(champion.championId)
                .b(Schedulers.c())
                .a(AndroidSchedulers.a())
                .d { championGuidesResponse -> championGuidesResponse.roleGuides.sortedBy { it.games }.first() }
                .a(Action1<RoleGuide> { guide ->
                    if (view != null) {
                        empty_view.visibility = View.GONE
                        container_view.visibility = View.VISIBLE
                        showGuide(guide)
                    }
                }, Action1<Throwable> { throwable ->
                    logger.error("GuideFragment", String.format("Failed to load guides for champion (id=%s)", champion.championId), throwable)
                    // Toast only when q() is non-null, so it is skipped once detached.
                    if (q() != null) {
                        Toast.makeText(q(), "Failed to load guides.", Toast.LENGTH_LONG).show()
                    }
                })
    }

    fun showGuide(guide: RoleGuide) {
        build_order.setSkillOrder(guide.skillOrder)
        core_build.setItems(guide.coreBuild)
        // Duplicate starter items are removed, keeping first-seen order, so two identical ids fill
        // one slot.
        starter_items.bindBuild(guide.starterItems.toSet().toList(), guide.spells)
        runes.setRuneList(guide.runes)
    }

    override fun J() {
        // Unregisters from the bus before the parent call, pairing with the registration in I().
        BusProvider.bus.c(this)
        super.J()
    }

    override fun I() {
        super.I()
        BusProvider.bus.b(this)
    }

    override fun i() {
        super.i()
    }
}

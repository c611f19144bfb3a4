/*
 * Hosts the summoner overview cards and fills them from Otto bus events, with each @Subscribe
 * method taking one model type. onCreateView looks up the card views. The bus is registered only
 * in onResume and unregistered in onPause, so events posted while the fragment is not resumed are
 * not delivered here. Champion taps travel from MostPlayedView through an anonymous listener to
 * the host activity, which onAttach requires to implement OverviewFragmentInteractionListener.
 */
package com.torvoto.features.summoner.overview

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.NestedScrollView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.torvoto.R
import com.torvoto.network.api.models.summoner.Summoner
import com.torvoto.network.api.models.summoner.SummonerChampionMastery
import com.torvoto.network.api.models.summoner.SummonerLeagues
import com.torvoto.network.api.models.summoner.SummonerMatchHistory
import com.torvoto.utils.BusProvider
import com.squareup.otto.Subscribe

class OverviewFragment : Fragment() {
    interface OverviewFragmentInteractionListener {
        fun onChampionSelected(championId: Int)
    }

    private lateinit var nestedScrollView: NestedScrollView

    private lateinit var summonerMainInfoView: SummonerMainInfoView
    private lateinit var summonerRatingsView: SummonerRatingsView
    private lateinit var summonerMostPlayedView: MostPlayedView
    private lateinit var summonerMatchAverages: SummonerMatchAverages

    private var listener: OverviewFragmentInteractionListener? = null
    private val TAG = OverviewFragment::class.java.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.summoner_overview_frag, container, false)

        nestedScrollView = view.findViewById(R.id.scrollView1);
        summonerMainInfoView = view.findViewById(R.id.summonerMainInfo)
        summonerRatingsView = view.findViewById(R.id.summonerRatings)
        summonerMostPlayedView = view.findViewById(R.id.summonerMostPlayed)
        summonerMatchAverages = view.findViewById(R.id.summonerMatchAverages)

        // The safe call drops taps that arrive after onDetach has cleared the listener.
        summonerMostPlayedView.setOnPlayedChampionClickListener(object : MostPlayedView.OnMostPlayedChampionClickListener {
            override fun onChampionClicked(championId: Int) {
                listener?.onChampionSelected(championId)
            }
        })

        return view
    }

    /**
     * A null mastery leaves the card as the layout left it; otherwise the card is made visible
     * before it is filled.
     */
    @Subscribe
    fun setChampionMastery(championMastery: SummonerChampionMastery?) {
        if (championMastery != null) {
            summonerMostPlayedView.setVisibility(View.VISIBLE)
            summonerMostPlayedView.setMostPlayedChampions(championMastery)
        }
    }

    @Subscribe
    fun setSummoner(summoner: Summoner) {
        summonerMainInfoView.setSummoner(summoner)
    }

    /**
     * Same rule as the mastery card: a null value leaves the ratings card untouched.
     */
    @Subscribe
    fun setLeagues(leagues: SummonerLeagues?) {
        if (leagues != null) {
            summonerRatingsView.setVisibility(View.VISIBLE)
            summonerRatingsView.setLeagues(leagues)
        }
    }

    @Subscribe
    fun setHistory(history: SummonerMatchHistory) {
        summonerMatchAverages.setVisibility(View.VISIBLE)
        summonerMatchAverages.setAveragesFromHistory(history)
    }

    /**
     * Registering here, after onCreateView, means the lateinit views are set before any subscriber
     * runs.
     */
    override fun onResume() {
        super.onResume()
        BusProvider.getBus().register(this)
    }

    override fun onPause() {
        super.onPause()
        BusProvider.getBus().unregister(this)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onAttach(context: Activity?) {
        super.onAttach(context)
        try {
            // A null context casts to a null listener. A host of any other type throws, and the
            // error is rethrown with a message naming the required interface.
            listener = context as OverviewFragmentInteractionListener?
        } catch (e: ClassCastException) {
            throw ClassCastException(context!!.toString() + " must implement " + OverviewFragmentInteractionListener::class.java.simpleName)
        }

    }
}

/*
 * Shows a card with a summoner's total mastery level and three champion buttons, each paired with
 * a mastery icon. setMostPlayedChampions ranks the mastery entries and hands the top three to
 * bindChampion. bindChampion fills one slot by index and stores the champion id in that button's
 * tag. One shared click listener reads the tag back and forwards the id, so a slot only reports
 * clicks after it has been bound.
 */
package com.torvoto.features.summoner.overview

import android.content.Context
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.torvoto.R
import com.torvoto.app.TorvoTo
import com.torvoto.features.shared.views.ChampionButton
import com.torvoto.network.api.models.summoner.SummonerChampionMastery

class MostPlayedView(context: Context, attrs: AttributeSet) : CardView(context, attrs, R.attr.greenCardViewStyle) {

    interface OnMostPlayedChampionClickListener {
        fun onChampionClicked(championId: Int)
    }

    /**
     * Slots 0 to 2 follow the layout order, and bindChampion indexes into this array and the
     * parallel score icon array together.
     */
    internal var championButtons: Array<ChampionButton>
    internal var championScoreImageView: Array<ImageView>
    internal var masteryScoreView: TextView

    var mListener: OnMostPlayedChampionClickListener? = null
    /**
     * Buttons that were never bound have no tag and are ignored, as are taps made while no
     * listener is set.
     */
    internal var mOnClickListener: View.OnClickListener = View.OnClickListener { view ->
        if (mListener != null) {
            if (view.tag != null) {
                mListener!!.onChampionClicked(view.tag as Int)
            }
        }
    }

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.summoner_overview_frag_most_played, this, true)

        championButtons = arrayOf(findViewById(R.id.mostPlayed1), findViewById(R.id.mostPlayed2), findViewById(R.id.mostPlayed3))
        for(championButton: ChampionButton in championButtons) {
            championButton.setOnClickListener(mOnClickListener)
        }

        championScoreImageView = arrayOf(findViewById(R.id.mostPlayed1_scoreView), findViewById(R.id.mostPlayed2_scoreView), findViewById(R.id.mostPlayed3_scoreView))
        masteryScoreView = findViewById(R.id.mostPlayed_masteryScore)
    }

    /**
     * index must be 0, 1 or 2, since any other value throws from the array lookup.
     */
    fun bindChampion(index: Int, championId: Int, score: Int) {
        championButtons[index].setChampion(championId)
        championButtons[index].tag = championId
        // The icon is picked from the score argument, and setMostPlayedChampions passes the
        // champion level here.
        TorvoTo.getBitmapLoader().getChampionMasteryIcon(score).fit().into(championScoreImageView[index])
    }

    fun setOnPlayedChampionClickListener(listener: OnMostPlayedChampionClickListener) {
        mListener = listener;
    }

    fun setMostPlayedChampions(mastery: SummonerChampionMastery) {
        masteryScoreView.text = mastery.totalChampionLevel.toString()

        // Sorts ascending by level, then by points, and then reverses, so the highest level comes
        // first and ties go to more points: level/points (7,50k), (5,200k), (7,90k) become
        // (7,90k), (7,50k), (5,200k).
        val mostPlayedChampions = mastery.entries.sortedWith(compareBy(SummonerChampionMastery.SummonerChampionMasteryEntry::championLevel, SummonerChampionMastery.SummonerChampionMasteryEntry::championPoints)).reversed().take(3)

        for (i in 0 until mostPlayedChampions.size) {
            if (i >= 3) {
                break;
            }

            val entry = mostPlayedChampions!!.get(i)
            bindChampion(i, entry.championId, entry.championLevel)
        }

        if (mostPlayedChampions.size < 3) {
            var start = mostPlayedChampions!!.size
            if (start <= 2) {
                while (start != 2) {
                    start++;
                }
            }
        }
    }

    companion object {
        private val TAG: String = MostPlayedView::class.java.simpleName
    }
}

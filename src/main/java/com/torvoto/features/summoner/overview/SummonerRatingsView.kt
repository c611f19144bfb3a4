/*
 * A card view that shows ranked standings for three queues: solo/duo, 5v5 flex and 3v3 flex.
 * setLeagues fetches each queue's League and passes it, together with that queue's medal, rating,
 * LP and wins views, to updateLeague. updateLeague shows either an unranked state or the entry's
 * LP, wins, rank text and medal. As in the other card, the layout is inflated in init before the
 * view fields are looked up.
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
import com.torvoto.network.api.models.summoner.League
import com.torvoto.network.api.models.summoner.RankedType.Division
import com.torvoto.network.api.models.summoner.RankedType.Tier
import com.torvoto.network.api.models.summoner.SummonerLeagues
import com.torvoto.utils.UiUtils
import java.util.Locale

class SummonerRatingsView(context: Context, attrs: AttributeSet) : CardView(context, attrs, R.attr.greenCardViewStyle) {
    /**
     * This must stay above the findViewById fields, which run in declaration order and need the
     * inflated children.
     */
    init {
        LayoutInflater.from(getContext()).inflate(R.layout.summoner_overview_frag_rating_small, this, true)
    }

    internal val ivMedalSoloDuo: ImageView = findViewById(R.id.ivSoloMedal)
    internal val ivMedalFlex5: ImageView = findViewById(R.id.ivFlex5Medal)
    internal val ivMedalFlex3: ImageView = findViewById(R.id.ivFlex3Medal)
    internal val tvRatingSoloDuo: TextView = findViewById(R.id.tvSoloLeague)
    internal val tvRatingFlex5: TextView = findViewById(R.id.tvFlex5League)
    internal val tvRatingFlex3: TextView = findViewById(R.id.tvFlex3League)
    internal val tvLPSoloDuo: TextView = findViewById(R.id.tvSoloLP)
    internal val tvLPFlex5: TextView = findViewById(R.id.tvFlex5LP)
    internal val tvLPFlex3: TextView = findViewById(R.id.tvFlex3LP)
    internal val tvWinsSoloDuo: TextView = findViewById(R.id.tvSoloWins)
    internal val tvWinsFlex5: TextView = findViewById(R.id.tvFlex5Wins)
    internal val tvWinsFlex3: TextView = findViewById(R.id.tvFlex3Wins)

    /**
     * The three queues are updated independently, so a missing queue shows as unranked without
     * affecting the others.
     */
    internal fun setLeagues(sl: SummonerLeagues) {
        updateLeague(sl.getLeagueByQueue(SummonerLeagues.rankedSolo5x5), ivMedalSoloDuo, tvRatingSoloDuo, tvLPSoloDuo, tvWinsSoloDuo)
        updateLeague(sl.getLeagueByQueue(SummonerLeagues.rankedFlexSr), ivMedalFlex5, tvRatingFlex5, tvLPFlex5, tvWinsFlex5)
        updateLeague(sl.getLeagueByQueue(SummonerLeagues.rankedFlexTt), ivMedalFlex3, tvRatingFlex3, tvLPFlex3, tvWinsFlex3)
    }

    private fun updateLeague(league: League?, medal: ImageView, rating: TextView, lp: TextView, wins: TextView) {
        // This covers both a null league and a league without an entry. LP and wins are cleared so
        // that numbers from an earlier call do not remain.
        if (league?.entry == null) {
            setMedalIcon(Tier.UNRANKED, Division.UNRANKED, medal)
            rating.text = resources.getString(R.string.summoner_overview_ratings_unranked)
            lp.text = ""
            wins.text = ""
        } else {
            // The entry is non-null here because of the check above.
            val entry = league.entry!!
            setLpText(entry.leaguePoints, lp)
            setWinsText(entry.wins, wins)
            // The rank text and medal come from the league's tier and division, not from the
            // entry.
            setRankText(league.tier, league.division, rating)
            setMedalIcon(league.tier, league.division, medal)
        }
    }

    private fun setLpText(lp: Int, view: TextView) {
        // For example, 75 is shown as "75 LP".
        view.text = "$lp LP"
    }

    private fun setWinsText(wins: Int, view: TextView) {
        view.text = resources.getString(R.string.summoner_overview_ratings_wins, "$wins")
    }

    private fun setRankText(tier: Tier, division: Division, view: TextView) {
        // Upper-casing with Locale.ENGLISH keeps the result independent of the device locale.
        val textValue = StringBuilder()
                .append(UiUtils.getTierName(context, tier).toUpperCase(Locale.ENGLISH))
                .append(" ")
                .append(division.toString())
                .toString()

        // Only the ranked path sets visibility; the unranked branch leaves the view's visibility
        // as it was.
        view.visibility = View.VISIBLE
        view.text = textValue
    }

    private fun setMedalIcon(tier: Tier, division: Division, view: ImageView) {
        // Unranked queues reach this with Tier.UNRANKED and Division.UNRANKED, so the loader also
        // provides their medal.
        TorvoTo.getBitmapLoader().getRankedMedal(context, tier, division).into(view)
    }
}

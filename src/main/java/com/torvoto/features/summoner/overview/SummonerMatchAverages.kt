/*
 * A card view that summarises a match history: the win and loss counts, the kills, deaths and
 * assists each rounded to a whole number, and the play rate and win rate for at most two lanes.
 * The init block inflates the layout, and the fields after it then look up child views, so the
 * inflate has to come first. The caller passes a history to setAveragesFromHistory, which fills
 * the counts and the KDA line itself. It sorts and filters the per-lane stats and hands up to two
 * lanes to setLaneAverages. The two MatchLane extension properties at the end turn each lane into
 * its label string and icon drawable.
 */
package com.torvoto.features.summoner.overview

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.torvoto.R
import com.torvoto.app.TorvoTo
import com.torvoto.network.api.models.summoner.SummonerMatchHistory
import com.torvoto.network.api.models.summoner.SummonerMatchHistoryGame.MatchLane

class SummonerMatchAverages(
        ctx: Context, set: AttributeSet?
) : CardView(ctx, set, R.attr.greenCardViewStyle) {

    /**
     * Kotlin runs init blocks and property initializers in the order they are declared, so this
     * block must stay above the findViewById fields; otherwise every lookup would run on an empty
     * view.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.summoner_overview_frag_match_averages, this, true)
    }

    private val kdaText = findViewById<TextView>(R.id.match_averages_kda)
    private val winsText = findViewById<TextView>(R.id.match_averages_wins)
    private val lossesText = findViewById<TextView>(R.id.match_averages_losses)
    private val role1PlayRateText = findViewById<TextView>(R.id.match_averages_role1_playrate)
    private val role1WinRateText = findViewById<TextView>(R.id.match_averages_role1_winrate)
    private val role2PlayRateText = findViewById<TextView>(R.id.match_averages_role2_playrate)
    private val role2WinRateText = findViewById<TextView>(R.id.match_averages_role2_winrate)
    private val role1Icon = findViewById<ImageView>(R.id.match_averages_role1_icon)
    private val role2Icon = findViewById<ImageView>(R.id.match_averages_role2_icon)

    /**
     * Math.round on a Double returns a Long, so the input 2.6, 5.0, 8.4 is shown as "3  |  5  |
     * 8".
     */
    private fun setKdaText(kills: Double, deaths: Double, assists: Double) {
        kdaText.text = String.format("%s  |  %s  |  %s",
                Math.round(kills), Math.round(deaths), Math.round(assists))
    }

    @SuppressLint("SetTextI18n")
    private fun setWins(wins: Int) {
        winsText.text = String.format("%sW", wins)
    }

    internal fun setLosses(losses: Int) {
        lossesText.text = String.format("%sL", losses)
    }

    // stats[0] holds the games played in the lane, stats[1] the games won there
    private fun setLaneAverages(lane: MatchLane, stats: IntArray, gameCount: Int, icon: ImageView,
                                playRateView: TextView, winRateView: TextView) {
        // Worked example: stats [4, 3] with gameCount 10 gives a play rate of 40 and a win rate of
        // round(75.0) = 75. If stats[0] is 0, the double division gives NaN and Math.round turns
        // it into 0.
        val playRate = Math.round(stats[0] / gameCount.toDouble() * 100)
        val winRate = Math.round(stats[1] / stats[0].toDouble() * 100)

        // The icon is loaded through the app-wide bitmap loader, not set directly on the
        // ImageView.
        TorvoTo.getBitmapLoader().loadDrawable(lane.roleIconRes).into(icon)
        playRateView.text = context.getString(R.string.summoner_match_averages_play_rate, playRate, context.getString(lane.roleNameRes))
        winRateView.text = context.getString(R.string.summoner_match_averages_win_rate, winRate)
    }

    @SuppressLint("SetTextI18n")
    fun setAveragesFromHistory(history: SummonerMatchHistory) {
        val wins = history.numWins
        setWins(wins)
        // Losses are derived rather than read: with 20 games and 12 wins the text is "12W" and
        // "8L".
        setLosses(history.games.size - wins)

        val kda = history.kda
        // The kda array is read as kills, deaths, assists in that order; each is rounded to a
        // whole number for display.
        setKdaText(kda[0], kda[1], kda[2])

        // Lanes with the most activity come first; the sort key is the lane's game count,
        // stats[0].
        var laneStats = history.getStatsByLane().entries.sortedByDescending { it.value[0] }
        // With more than two lanes played, the unknown lane is left out
        if (laneStats.size > 2) {
            laneStats = laneStats.filter { it.key != MatchLane.UNKNOWN }
        }

        // Only the first two sorted lanes are shown. With no lane stats neither role slot is
        // touched, and with one lane only the first slot is filled.
        if (laneStats.isNotEmpty()) {
            val data = laneStats[0]
            // The play-rate denominator is history.numGames, not games.size as used for the losses
            // above.
            setLaneAverages(data.key, data.value, history.numGames, role1Icon, role1PlayRateText, role1WinRateText)
        }

        if (laneStats.size > 1) {
            val data = laneStats[1]
            setLaneAverages(data.key, data.value, history.numGames, role2Icon, role2PlayRateText, role2WinRateText)
        }
    }

    /**
     * This when has no else branch, so a new MatchLane value will not compile until it is mapped
     * here and in roleIconRes.
     */
    private val MatchLane.roleNameRes: Int
        get() = when (this) {
            MatchLane.TOP -> R.string.role_top
            MatchLane.MID -> R.string.role_mid
            MatchLane.JUNGLE -> R.string.role_jungle
            MatchLane.BOTTOM -> R.string.role_bot
            MatchLane.SUPPORT -> R.string.role_support
            MatchLane.UNKNOWN -> R.string.role_unknown
        }

    private val MatchLane.roleIconRes: Int
        get() = when (this) {
            MatchLane.TOP -> R.drawable.roleicon_top
            MatchLane.MID -> R.drawable.roleicon_mid
            MatchLane.JUNGLE -> R.drawable.roleicon_jungle
            MatchLane.BOTTOM -> R.drawable.roleicon_bot
            MatchLane.SUPPORT -> R.drawable.roleicon_support
            MatchLane.UNKNOWN -> R.drawable.roleicon_unknown
        }
}

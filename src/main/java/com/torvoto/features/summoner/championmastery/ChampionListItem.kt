/*
 * Shows one champion's mastery as a card row. The init block inflates the row layout into the
 * card, and the child-view fields that follow look up views inside that inflated layout. Property
 * initializers and init blocks run in declaration order, so those fields must stay below the init
 * block or their lookups run before the children exist. setMastery fills every child from a single
 * mastery entry: champion button and name, the points fraction, relative last-played time, chest
 * label, level number and ring, and the level's mastery icon.
 */
package com.torvoto.features.summoner.championmastery

import android.content.Context
import android.support.v7.widget.CardView
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dinuscxj.progressbar.CircleProgressBar
import com.torvoto.R
import com.torvoto.app.TorvoTo
import com.torvoto.features.shared.views.ChampionButton
import com.torvoto.network.api.models.summoner.SummonerChampionMastery
import java.text.NumberFormat

class ChampionListItem @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null)
    : CardView(context, attrs, R.attr.greenCardViewStyle)
{
    /**
     * Uses the device's configured locale, so the point counts get that locale's grouping, e.g.
     * 12345 shows as "12,345" in English.
     */
    internal val numFormatter = NumberFormat.getInstance(context.resources.configuration.locale)

    init {
        // Inflate contents.
        LayoutInflater.from(getContext()).inflate(R.layout.summoner_champions_frag_listitem, this, true)
    }

    internal val btChampion: ChampionButton = findViewById<ChampionButton>(R.id.ivChampion)

    internal val ivMastery: ImageView = findViewById<ImageView>(R.id.ivMastery)

    internal val tvChampionName: TextView = findViewById<TextView>(R.id.tvName)

    internal val tvPoints: TextView = findViewById<TextView>(R.id.tvPoints)

    internal val tvLastPlayed: TextView = findViewById<TextView>(R.id.tvLastTimePlayed)

    internal val tvChest: TextView = findViewById<TextView>(R.id.tvChest)

    internal val tvLevel: TextView = findViewById<TextView>(R.id.tvLevel)

    internal val levelProgress: CircleProgressBar = findViewById<CircleProgressBar>(R.id.levelProgress)

    fun setMastery(mastery: SummonerChampionMastery.SummonerChampionMasteryEntry) {
        // Set champion.
        val champion = TorvoTo.getChampionDao().getById(mastery.championId)
        btChampion.setChampion(champion)

        tvChampionName.text = champion.name

        // Set points.
        val points = numFormatter.format(mastery.championPointsSinceLastLevel)
        // Total points for the current level is since-last plus until-next, so 1500 and 300 read
        // "1,500/1,800".
        val max = numFormatter.format(mastery.championPointsSinceLastLevel + mastery.championPointsUntilNextLevel)
        val pointsFormat = String.format("%s/%s", points, max)
        tvPoints.text = pointsFormat

        // Set last played time.
        val lastTimePlayed = DateUtils.getRelativeTimeSpanString(mastery.lastPlayTime, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR)
        // Uses the same id as tvLastPlayed, so it finds the same TextView.
        val lastTimePlayedText = findViewById<TextView>(R.id.tvLastTimePlayed)
        lastTimePlayedText.text = lastTimePlayed

        // Set chest availability.
        if (mastery.chestGranted) {
            // INVISIBLE keeps the label's space in the layout, so rows line up whether or not a
            // chest shows.
            tvChest.visibility = View.INVISIBLE
        } else {
            tvChest.visibility = View.VISIBLE
            // Both branches set visibility, so a row reused for another entry never keeps the
            // previous entry's chest state.
            tvChest.text = context.getString(R.string.summoner_champions_chest_available)
        }

        // Set level.
        tvLevel.text = mastery.championLevel.toString()

        // Only the points earned inside the current level count toward the ring, not lifetime
        // points.
        val progress = mastery.championPointsSinceLastLevel
        // Percentage of the current level reached: 1,500 of 1,800 points gives 100.0 /
        // 1,800 * 1,500 = 83.33, truncated to 83. A level whose two point counts are
        // both zero divides by zero, and the NaN becomes 0.
        levelProgress.setProgress((100.0 / (mastery.championPointsSinceLastLevel + mastery.championPointsUntilNextLevel) * progress).toInt())

        // Set mastery icon.
        TorvoTo.getBitmapLoader().getChampionMasteryIcon(mastery.championLevel)
                .into(ivMastery)
    }
}

/*
 * Lists a summoner's champion masteries in a RecyclerView, one ChampionListItem per row, each
 * wrapped in a holder that forwards binding. The entry list is taken from masteries at
 * construction and sorted by level right away. Each sort method sorts that list in place through
 * sortEntries and then reports every position as changed.
 */
package com.torvoto.features.summoner.championmastery

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.torvoto.network.api.models.summoner.SummonerChampionMastery
import com.torvoto.network.api.models.summoner.SummonerChampionMastery.SummonerChampionMasteryEntry

class ChampionsFragmentAdapter(private val masteries: SummonerChampionMastery)
    : RecyclerView.Adapter<ChampionsFragmentAdapter.ChampionMasteryViewHolder>()
{
    private var entries = masteries.entries
    /**
     * Must come after the entries declaration, since sortByLevel sorts that list.
     */
    init { sortByLevel() }

    override fun onBindViewHolder(holder: ChampionMasteryViewHolder, position: Int) {
        holder.bind(entries[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChampionMasteryViewHolder {
        return ChampionMasteryViewHolder(ChampionListItem(parent.context).apply {
            layoutParams =
                    RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT)
        })
    }

    override fun getItemCount() = masteries.entries.size

    /**
     * sortWith is stable, so entries the comparator ties keep their earlier relative order.
     */
    fun sortEntries(comparator: Comparator<SummonerChampionMasteryEntry>) {
        val e = this.entries
        e.sortWith(comparator)
        // Refresh every position after reordering.
        for(pos in e.indices) {
            notifyItemRemoved(pos)
            notifyItemInserted(pos)
        }
    }

    fun sortByName(context: Context) {
        sortEntries(Comparator { a, b ->
            var aName = ""
            // The name comes from a string resource named after the id, e.g. id 103 looks up
            // "champion103". getIdentifier returns 0 when there is none, and the name stays empty,
            // so that entry sorts before every named one. The lookup repeats on every comparison.
            val nameLResId = context.resources.getIdentifier("champion${a.championId}", "string", context.packageName)
            if (nameLResId != 0) {
                aName = context.getString(nameLResId)
            }

            var bName = ""
            val nameRResId = context.resources.getIdentifier("champion${b.championId}", "string", context.packageName)
            if (nameRResId != 0) {
                bName = context.getString(nameRResId)
            }

            aName.compareTo(bName, ignoreCase = true)
        })
    }

    fun sortByLevel() {
        sortEntries(Comparator { a, b ->
            var comp = b.championLevel.compareTo(a.championLevel)
            if (comp == 0) {
                comp = b.championPointsSinceLastLevel.compareTo(a.championPointsSinceLastLevel)
            }
            comp
        })
    }

    fun sortByLastPlayed() {
        // Most recently played first.
        sortEntries(Comparator { a, b -> b.lastPlayTime.compareTo(a.lastPlayTime) })
    }

    fun findPositionByChampionId(id: Int): Int {
        // If no entry has the id, it returns 0 (the first row) instead of -1.
        return masteries.entries.indexOfFirst { it.championId == id }.let {
            if (it < 0)
                0
            else
                it
        }
    }

    class ChampionMasteryViewHolder(private val championItem: ChampionListItem)
        : RecyclerView.ViewHolder(championItem)
    {
        fun bind(mastery: SummonerChampionMasteryEntry) {
            championItem.setMastery(mastery)
        }
    }
}

/*
 * Shows runes in a RecyclerView list and narrows them by type, tier and a name query. The fragment
 * sets filterType or tier, and each setter starts the filter with the last published query.
 * RuneFilter rebuilds the list from every Rune value, sorts it with NaturalRuneComparator, and
 * publishResults swaps in the new array and stores the query. Before any filter run, the list
 * holds tier-3 runes, which matches the default tier.
 */
package com.torvoto.features.runes

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import com.solritix.Rune
import com.torvoto.R
import com.torvoto.app.TorvoTo
import com.torvoto.utils.BitmapLoader

class RuneAdapter(val context: Context?) : RecyclerView.Adapter<RuneAdapter.RuneViewHolder>(), Filterable {
    /**
     * Orders runes by tier from high to low, then by type, then by id, and puts nulls last. For
     * example, a tier-3 rune comes before a tier-1 rune whatever their types.
     */
    class NaturalRuneComparator : Comparator<Rune> {
        override fun compare(left: Rune?, right: Rune?): Int {
            if (left == null) return 1
            if (right == null) return -1
            var hotness = right.tier.compareTo(left.tier)
            if (hotness == 0) {
                hotness = left.type.compareTo(right.type)
                if (hotness == 0) {
                    hotness = left.id.compareTo(right.id)
                }
            }
            return hotness
        }
    }

    class RuneViewHolder(runeView: View) : RecyclerView.ViewHolder(runeView) {
        val tvIpCost: TextView = itemView.findViewById(R.id.tvIpCost)
        val tvName: TextView = itemView.findViewById(R.id.runerow_tvName)
        val tvDescription: TextView = itemView.findViewById(R.id.runerow_tvdescription)
        val icon: ImageView = itemView.findViewById(R.id.ivIcon)
    }

    /**
     * Starts at tier 3 to agree with the default of tier, so the first screen matches the filter
     * state.
     */
    var runes: Array<Rune> = Rune.values().filter { it.tier == 3 }.sortedWith(NaturalRuneComparator()).toTypedArray()
    // Changing the type or tier re-runs the filter with the current query
    var filterType: Rune.RuneType? = null
        set(value) {
            field = value
            getFilter().filter(query)
        }
    /**
     * Set only in publishResults, so it holds the query of the last completed run, which the
     * setters reuse.
     */
    var query: CharSequence? = null
    var tier: Int = 3
        set(value) {
            field = value
            getFilter().filter(query)
        }
    private val imageLoader: BitmapLoader = TorvoTo.getBitmapLoader()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RuneViewHolder {
        val vh = LayoutInflater.from(parent.context).inflate(R.layout.rune_list_listitem, parent, false)
        return RuneViewHolder(vh)
    }

    override fun getItemCount(): Int {
        return runes.size
    }

    override fun onBindViewHolder(vh: RuneViewHolder, i: Int) {
        val rune = runes[i]
        vh.tvName.text = rune.getName(context)
        vh.tvDescription.text = rune.getDescriptions(context).joinToString("\n")
        // A limit of zero or less hides the cost view, and GONE also frees its space in the row.
        if (rune.limit > 0) {
            vh.tvIpCost.visibility = View.VISIBLE
            vh.tvIpCost.text = rune.limit.toString()
        } else {
            vh.tvIpCost.visibility = View.GONE
        }
        imageLoader.getRuneIcon(context, rune).fit().into(vh.icon)
    }

    private val runeFilter: Filter by lazy { RuneFilter() }

    override fun getFilter(): Filter {
        return runeFilter
    }

    inner class RuneFilter : Filter() {
        /**
         * Android's Filter runs this on a worker thread, and it reads filterType, tier and context
         * from the adapter. For example, RED with tier 2 and the query "att" keeps only red tier-2
         * runes whose localized name contains "att" in any case.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            var fr = Rune.values().sortedWith(NaturalRuneComparator()).toTypedArray()
            if (filterType != null) {
                fr = fr.filter { it.type == filterType }.toTypedArray()
            }
            if (tier != 0) {
                fr = fr.filter { it.tier == tier }.toTypedArray()
            }
            // A null or empty constraint skips name matching, so clearing the query shows every
            // rune that passes the other filters.
            if (constraint?.isNotEmpty() == true) {
                fr = fr.filter { it.getName(context).contains(constraint, true) }.toTypedArray()
            }

            results.values = fr
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Runs on the main thread. The whole array is replaced, so every row is redrawn.
            runes = results.values as Array<Rune>
            query = constraint
            notifyDataSetChanged()
        }
    }
}

/*
 * Shows a multi-choice dialog of item tag filters and reports the chosen tags to the rest of the
 * app. The checked positions are kept in selectedFilters, which is seeded from the tag ordinals
 * that newInstance puts in the arguments, or from saved state after recreation. When the
 * multi-choice callback fires, the set is replaced with the checked positions, turned into
 * Item.Tag values and posted on the bus as a HashSet.
 */
package com.torvoto.features.items

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.torvoto.R
import com.torvoto.database.staticdata.models.Item
import com.torvoto.utils.BusProvider

class ItemListFilterDialogFragment : DialogFragment() {

    /**
     * Holds positions in R.array.item_filters, which are the same numbers as Item.Tag ordinals.
     */
    val selectedFilters = HashSet<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restore the selection from the saved state, otherwise from the arguments
        if (savedInstanceState != null) {
            // Saved state is used ahead of the arguments, so a recreated dialog keeps the user's
            // current checks rather than the initial tags.
            selectedFilters.addAll(savedInstanceState.getSerializable(SAVE_SELECTED) as HashSet<Int>)
        } else {
            // The arguments must be set, which newInstance always does; without them this throws.
            if (arguments!!.containsKey(SHOW_FILTERS_KEY)) {
                selectedFilters.addAll(arguments!!.getSerializable(SHOW_FILTERS_KEY) as HashSet<Int>)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(SAVE_SELECTED, selectedFilters)

        super.onSaveInstanceState(outState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialDialog.Builder(activity as FragmentActivity)

        builder.title(getString(R.string.item_filter_item_title))

        builder.items(*resources.getStringArray(R.array.item_filters))
        builder.itemsCallbackMultiChoice(selectedFilters.toTypedArray(), { dialog, which, text ->

            selectedFilters.removeAll { true }
            // The set is cleared first so it equals the current checks exactly: previously {0, 2},
            // now checked [2], gives {2}.
            selectedFilters.addAll(which)

            // Selected indices map to the tag ordinals
            val tags = selectedFilters.map { Item.Tag.values()[it] }.toHashSet()

            // Subscribers on the bus for a HashSet of tags, such as ItemListFragment.onFilter,
            // receive this.
            BusProvider.getBus().post(tags)

            true
        })

        builder.positiveText(getString(R.string.global_ok))
        builder.negativeText(getString(R.string.global_cancel))

        return builder.build()
    }

    companion object {
        private val SHOW_FILTERS_KEY = "selected"

        val logTag = javaClass.simpleName

        private val SAVE_SELECTED = "selected"

        fun newInstance(preSelectedTags: Set<Item.Tag>): ItemListFilterDialogFragment {
            val f = ItemListFilterDialogFragment()

            val args = Bundle()

            // Tags are stored as ordinals, so tags with ordinals 1 and 4 become {1, 4}, matching
            // the dialog's item positions.
            args.putSerializable(SHOW_FILTERS_KEY, preSelectedTags.map { tag -> tag.ordinal }.toHashSet())

            f.arguments = args

            return f
        }
    }

}

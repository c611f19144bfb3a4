/*
 * Lets the user check item tags in a multi-choice list and posts the chosen set on the event bus.
 * Tags travel as enum ordinals. newInstance stores them under "selected", onCreate loads that set,
 * and the list callback replaces it with the checked positions before mapping them back to
 * Item.Tag values. Because positions are read as ordinals, R.array.item_filters must list the tags
 * in Item.Tag's declaration order.
 */
package com.torvoto.ui.items

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.torvoto.R
import com.torvoto.logic.models.statics.Item
import com.torvoto.logic.utils.BusProvider

class ItemListFilterDialogFragment : DialogFragment() {

    companion object {
        private val logTag = javaClass.simpleName
        fun getTag() : String = logTag

        /**
         * Ordinals let the selection travel as a serializable HashSet<Int>; an empty tag set gives
         * an empty selection.
         */
        fun newInstance(preSelectedTags: Set<Item.Tag>) : ItemListFilterDialogFragment {
            val frag = ItemListFilterDialogFragment()
            val args = Bundle()
            val selected = preSelectedTags
                    .map { it.ordinal }
                    .toHashSet()

            args.putSerializable("selected", selected)
            frag.arguments = args

            return frag
        }
    }

    val selectedItems : HashSet<Int> = HashSet()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The saved state holds the user's latest choice, so it takes precedence over the
        // selection passed to newInstance.
        if(savedInstanceState != null) {
            selectedItems.addAll(savedInstanceState.getSerializable("selected") as HashSet<Int>)

        } else if(arguments.containsKey("selected")) {
            selectedItems.addAll(arguments.getSerializable("selected") as HashSet<Int>)

        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState.apply { putSerializable("selected", selectedItems) })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = MaterialDialog.Builder(activity)
        builder.a(getString(R.string.item_filter_item_title))

        val filters : Array<String> = resources.getStringArray(R.array.item_filters)
        builder.a(*filters)
        builder.a(selectedItems.toTypedArray(), object : MaterialDialog.ListCallbackMultiChoice {
            override fun a(dialog: MaterialDialog?, which: Array<Int>?, texts: Array<CharSequence>?): Boolean {

                // Replace the previous selection with the checked positions
                selectedItems.removeAll { true }

                selectedItems.addAll(which as Array<Int>)

                // Example: checked positions 0 and 2 post a set of Item.Tag.values()[0] and
                // Item.Tag.values()[2]; a position past the enum's size would throw.
                BusProvider.getBus().post(
                        selectedItems
                                .map { ordinal -> Item.Tag.values()[ordinal] }
                                .toHashSet())

                return true

            }
        })

        builder.c(getString(R.string.global_ok))
                .e(getString(R.string.global_cancel))

        val dialog = builder.d()

        return dialog
    }
}

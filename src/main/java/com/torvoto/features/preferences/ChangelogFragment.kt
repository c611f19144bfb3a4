/*
 * Shows the changelog in a dialog titled "What's new" with one OK button that dismisses it.
 */
package com.torvoto.features.preferences

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import com.afollestad.materialdialogs.MaterialDialog
import com.torvoto.R
import com.torvoto.features.shared.dialogfragments.AlertDialogFragment
import it.gmariotti.changelibs.library.view.ChangeLogRecyclerView

class ChangelogFragment : AlertDialogFragment() {

    companion object {

        fun newInstance(): ChangelogFragment {
            return ChangelogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached, so this must only run while it is.
        val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Inflated without a parent because the dialog owns the view; the cast requires
        // changelog_dialog's root to be a ChangeLogRecyclerView.
        val view = inflater.inflate(R.layout.changelog_dialog, null) as ChangeLogRecyclerView
        // Passing false to customView keeps MaterialDialog from wrapping the list in a scroll
        // view.
        return MaterialDialog.Builder(activity as FragmentActivity)
                .title("What's new")
                .customView(view, false)
                .positiveText(R.string.ok)
                .onPositive { dialog, _ ->
                    dialog.dismiss()
                }.build()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}

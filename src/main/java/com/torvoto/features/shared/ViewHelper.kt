package com.torvoto.features.shared

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.kennyc.bottomsheet.BottomSheet
import com.solritix.RuneReforged
import com.torvoto.R
import com.torvoto.app.TorvoTo

/**
 * Presents a rune in a bottom sheet.
 *
 * @param context   [Context] to be used to build the view.
 * @param rootView  [View] used as parent when inflating the bottom sheet layout.
 * @param rune      [RuneReforged] to be displayed in the bottom sheet
 * @return the [BottomSheet] that was shown.
 */
fun showRuneBottomSheet(context: Context, rootView: View, rune: RuneReforged): BottomSheet {
    // Inflating against rootView with attachToRoot false keeps its layout params without adding
    // the sheet content to it; rootView must be a ViewGroup or the cast throws.
    val userData = LayoutInflater.from(context).inflate(R.layout.runes_bottom_sheet, rootView as ViewGroup, false)

    val titleView = userData.findViewById(R.id.sheet_title) as TextView
    val textView = userData.findViewById(R.id.sheet_text) as TextView

    TorvoTo.getBitmapLoader()
            .getRuneReforgedIcon(context, rune)
            .fit()
            .into(userData.findViewById(R.id.sheet_icon) as ImageView)

    // Title and description are looked up by resource name at runtime, so a key with no matching
    // string resource yields identifier 0 and getString fails.
    titleView.setText(context.getString(context.resources.getIdentifier(rune.assetName, "string", context.packageName)))
    textView.setText(context.getString(context.resources.getIdentifier(rune.descriptionKey, "string", context.packageName)))

    val bottomSheet = BottomSheet.Builder(context, R.style.BottomSheetStyle)
            .setView(userData)
            .create()

    // The sheet is shown before being returned, so callers get an already visible sheet and may
    // dismiss it.
    bottomSheet.show()

    return bottomSheet
}

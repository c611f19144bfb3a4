/*
 * Shows a rune build inside a card. setRuneList resolves each rune id with forId, groups the runes
 * by path, drops the unknown path and splits the groups into a main list and a secondary list.
 * addRunesToHolder filters each list and adds one row per rune, using createRuneView for the row's
 * layout and bindRune for its contents. The currentSheet field is shared by all rows, so opening a
 * rune's bottom sheet first dismisses any sheet opened from another row.
 */
package com.torvoto.features.champions.guides

import android.app.Activity
import android.content.Context
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.kennyc.bottomsheet.BottomSheet
import com.solritix.RunePath
import com.solritix.RuneReforged
import com.solritix.forId
import com.torvoto.R
import com.torvoto.app.TorvoTo
import com.torvoto.features.shared.showRuneBottomSheet
import com.torvoto.utils.BitmapLoader
import com.torvoto.utils.Logger

class ChampionBuildRunesReforged(ctx: Context, attrs: AttributeSet) : CardView(ctx, attrs, R.attr.greenCardViewStyle) {
    init {
        LayoutInflater.from(context).inflate(R.layout.champion_guides_runesreforged, this, true)
    }

    val mainRuneHolder: ViewGroup = findViewById<ViewGroup>(R.id.main_runes_container)
    val secondaryRuneHolder: ViewGroup = findViewById<ViewGroup>(R.id.secondary_runes_container)
    val bitmapLoader: BitmapLoader = TorvoTo.getBitmapLoader()
    val logger: Logger = TorvoTo.getLogger()

    var currentSheet: BottomSheet? = null

    fun setRuneList(runeList: List<Int>) {
        // groupBy keeps paths in the order each first appears in runeList, and only the first two
        // groups are read below, so a third path would not be shown.
        val runes = runeList.map { id -> forId(id) }.groupBy { it.path }.filter { it.key != RunePath.UNKNOWN }

        if (runes.size > 1) {
            // the path with more runes is shown as the main one
            val groups = runes.values.toTypedArray()
            val main: List<RuneReforged>
            val secondary: List<RuneReforged>

            // Ties go to the second group, so with three runes on each path the path that appeared
            // later becomes the main one.
            if (groups[0].size > groups[1].size) {
                main = groups[0]
                secondary = groups[1]
            } else {
                main = groups[1]
                secondary = groups[0]
            }

            addRunesToHolder(main, mainRuneHolder)
            addRunesToHolder(secondary, secondaryRuneHolder)

        } else
            addRunesToHolder(runes.values.toTypedArray()[0], mainRuneHolder)
    }

    /**
     * Sets all given runes to the view holder
     * Ignoring runes whose id is a multiple of 100
     * @param runes   List of runes to show
     * @param holder  view group to add the runes
     */
    fun addRunesToHolder(runes: List<RuneReforged>, holder: ViewGroup) {
        // Set only after a row has been bound, so the first row that binds has no top margin and
        // every later row gets one, even when an earlier rune failed.
        var haveTopMargin = false
        runes
                .filter { (it.runeId % 100) != 0 }
                .forEach { r ->
                    try {
                        // Each rune is built inside its own try, so a rune that throws is logged
                        // and skipped while the rest are still added.
                        val v = createRuneView(holder, haveTopMargin)
                        bindRune(v, r)
                        haveTopMargin = true
                        holder.addView(v)
                    } catch (e: Exception) {
                        logger.errorWithException("ChampionBuildRunesReforged", "Failed to set rune with id ${r.runeId}", e)
                    }
                }
    }

    fun createRuneView(holder: ViewGroup, haveTopMargin: Boolean): View {
        // attachToRoot is false because the caller adds the row with holder.addView after binding;
        // the inflated params are replaced by the LinearLayout params built below.
        val v = LayoutInflater.from(context).inflate(R.layout.champion_guides_runesreforged_element, holder, false)
        // let's create layout params to define margins
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        if (haveTopMargin)
            params.topMargin = context.resources.getDimensionPixelSize(R.dimen.default_margin_squared)

        v.layoutParams = params
        return v
    }

    fun bindRune(view: View, rune: RuneReforged) {
        val icon = view.findViewById<ImageView>(R.id.rune_element_image)
        val title = view.findViewById<TextView>(R.id.rune_element_title)

        bitmapLoader
                .getRuneReforgedIcon(context, rune)
                .fit()
                .into(icon)

        // The title is the string resource named by the rune's assetName; if no such name exists
        // getIdentifier returns 0, getString throws, and addRunesToHolder logs and skips that
        // rune.
        val resId = context.resources.getIdentifier(rune.assetName, "string", context.packageName)
        title.text = context.getString(resId)

        // The rune is kept in the tag so the click listener reads it back from the clicked view.
        view.tag = rune
        view.setOnClickListener {
            val tmpRune = it.tag as RuneReforged
            currentSheet?.dismiss()
            // Casting context to Activity requires this card to be inflated with an Activity
            // context; the sheet is anchored to the activity's content view.
            val act = context as Activity
            val view = act.findViewById<View>(android.R.id.content)
            currentSheet = showRuneBottomSheet(context, view, tmpRune)
        }
    }
}

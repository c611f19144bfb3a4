/*
 * Base screen for one rune path. onCreateView inflates the subclass's layout, caches the header
 * and rune image views, fills the header from the abstract properties, then binds each slot to a
 * rune. Each slot keeps its rune id as its view tag and uses this fragment as its click listener.
 * A click looks the rune up again and pushes it into the parent RuneReforgedFragment's
 * selectionSubject. The views are lateinit, so updateHeader and bindRuneViews work only after
 * onCreateView has assigned them.
 */
package com.torvoto.features.runesreforged

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.solritix.RuneReforged
import com.solritix.forId
import com.torvoto.R
import com.torvoto.app.TorvoTo
import com.torvoto.utils.BitmapLoader
import com.trello.rxlifecycle.components.support.RxFragment

abstract class RunePathFragment : RxFragment(), View.OnClickListener {
    /**
     * Default layout of three keystone, three major and six minor slots; paths with more slots
     * override this.
     */
    open val runeViewIds: Array<Int>
        get() = arrayOf(
                R.id.rune_keystone_1, R.id.rune_keystone_2, R.id.rune_keystone_3,
                R.id.rune_major_1, R.id.rune_major_2, R.id.rune_major_3,
                R.id.rune_minor_1, R.id.rune_minor_2, R.id.rune_minor_3,
                R.id.rune_minor_4, R.id.rune_minor_5, R.id.rune_minor_6)

    private val bitmapLoader: BitmapLoader = TorvoTo.getBitmapLoader()
    lateinit var runeViews: Array<ImageView>
    lateinit var runePathTitle: TextView
    lateinit var runePathIcon: ImageView
    lateinit var tvMajorName: TextView
    lateinit var tvMinorName: TextView
    lateinit var tvMinor2Name: TextView

    abstract val tabTitle: String
    abstract val majorName: String
    abstract val minor1Name: String
    abstract val minor2Name: String

    abstract val iconResId: Int

    abstract val runeIds: Set<Int>

    /**
     * Subclasses that override this also override runeViewIds, so that every listed id exists in
     * the inflated layout.
     */
    open val layoutResId: Int get() = R.layout.runes_path_frag

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(layoutResId, container, false) as ViewGroup
        runeViews = runeViewIds.map { root.findViewById<ImageView>(it) }.toTypedArray()
        runePathTitle = root.findViewById(R.id.rune_tab_name)
        runePathIcon = root.findViewById(R.id.rune_tab_icon)
        tvMajorName = root.findViewById(R.id.rune_major_tvName)
        tvMinorName = root.findViewById(R.id.rune_minor1_tvName)
        tvMinor2Name = root.findViewById(R.id.rune_minor2_tvName)

        updateHeader()
        bindRuneViews()

        return root
    }

    fun updateHeader() {
        runePathTitle.text = tabTitle
        tvMajorName.text = majorName
        tvMinorName.text = minor1Name
        tvMinor2Name.text = minor2Name
        runePathIcon.setImageResource(iconResId)
    }

    fun bindRuneViews() {
        // Pairs slot i with the i-th id of runeIds. With 12 slots and 11 ids, for example, the
        // last slot stays blank, and any ids beyond the slot count are ignored.
        for ((view, rune) in runeViews.zip(runeIds.map(::forId))) {
            view.setOnClickListener(this)
            view.tag = rune.id
            bitmapLoader
                    .getRuneReforgedIcon(context, rune)
                    .fit()
                    .into(view)
        }
    }

    override fun onClick(view: View) {
        // The tag set in bindRuneViews is the rune id, which is why the cast to Int holds for
        // every bound slot.
        val runeId = view.tag as Int
        selectRune(forId(runeId))
    }

    fun selectRune(rune: RuneReforged) {
        // RunesPager creates this fragment as a child of RuneReforgedFragment; under any other
        // parent this cast throws.
        val runePagerFragment = parentFragment as RuneReforgedFragment
        runePagerFragment.selectionSubject.onNext(rune)
    }
}

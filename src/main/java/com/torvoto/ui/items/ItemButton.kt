/*
 * Shows one item as a tappable tile with its icon and, only when the cost is nonzero, the cost
 * formatted for the device locale. The constructor inflates the layout into the view itself and
 * hides the cost label. After that, setItem fills both parts. The two child views are looked up
 * lazily, so they are only read after inflation has put them in place.
 */
package com.torvoto.ui.items

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.torvoto.TorvoTo
import com.torvoto.R
import com.torvoto.logic.models.statics.Item
import com.torvoto.logic.utils.BitmapLoader
import java.text.NumberFormat

class ItemButton : RelativeLayout {
    val bitmapLoader = TorvoTo.instance.bitmapLoader
    /**
     * Lazy lookup; the first access comes after inflate in the constructor, because before that
     * the view has no children to find.
     */
    val tvCost by lazy { findViewById(R.id.tvCost) as TextView }
    val ivIcon by lazy { findViewById(R.id.ivItem) as ImageView }

    /**
     * Delegates to the one-argument constructor first, so the layout exists before setItem touches
     * the child views.
     */
    constructor(context: Context, item: Item) : this(context) {
        setItem(item)
    }

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.item_image_view, this, true)
        tvCost.visibility = View.INVISIBLE

        // The ripple foreground is applied only on API levels above 23.
        if (Build.VERSION.SDK_INT > 23)
            applyRipple();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun applyRipple() {
        foreground = context.resources.getDrawable(R.drawable.ripple)
    }

    private fun setCost(cost: Int) {
        // A cost of 0 hides the label; otherwise 1500 shows as "1,500" in a US locale.
        if (cost == 0) {
            tvCost.visibility = View.INVISIBLE
        } else {
            tvCost.text = NumberFormat.getInstance().format(cost)
            tvCost.visibility = View.VISIBLE
        }
    }

    private fun setIcon(id: Int) {
        bitmapLoader.loadItemIcon(context, id)
                .a()
                .into(ivIcon)
    }

    fun setItem(item: Item) {
        setIcon(item.id)
        setCost(item.cost)
    }
}

/*
 * A clickable item tile that inflates an icon and a cost label into itself. setItem loads the
 * item's icon through the shared bitmap loader and shows its cost. A nonzero cost is formatted,
 * and a zero cost stays hidden. The second constructor delegates to the first, so the layout is
 * inflated before setItem touches the views.
 */
package com.torvoto.features.items

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.torvoto.R
import com.torvoto.app.TorvoTo
import com.torvoto.database.staticdata.models.Item
import com.torvoto.utils.BitmapLoader
import java.text.NumberFormat

class ItemButton: RelativeLayout {
    constructor(context: Context) : super(context) {
        LayoutInflater
                .from(context)
                .inflate(R.layout.item_image_view, this, true)
        // INVISIBLE rather than GONE keeps the label's space, so tiles stay the same size whether
        // or not they show a cost.
        tvCost.visibility = View.INVISIBLE
        // The ripple is only applied from API 23; applyRipple sets foreground, which is only
        // available from Android M.
        if (Build.VERSION.SDK_INT >= 23) {
            applyRipple()
        }
    }

    constructor(context: Context, item : Item) : this(context) {
        this.setItem(item)
    }

    val bitmapLoader: BitmapLoader = TorvoTo.getBitmapLoader()

    /**
     * The lookups are lazy, so they first run in the constructor body, after inflate has attached
     * the layout to this view.
     */
    val tvCost by lazy { findViewById<TextView>(R.id.tvCost) }
    val ivIcon by lazy { findViewById<ImageView>(R.id.ivItem) }

    @TargetApi(Build.VERSION_CODES.M)
    private fun applyRipple() {
        val context = this.context;
        foreground  = context.getResources().getDrawable(R.drawable.ripple)

    }

    private fun setCost(cost : Int ) {
        // A cost of 0 hides the label; for example, 1300 is shown as "1,300" in a US locale.
        if(cost == 0) {
            tvCost.visibility = View.INVISIBLE
        }
        else {
            tvCost.text = NumberFormat.getInstance().format(cost)
            tvCost.visibility = View.VISIBLE
        }
    }

    private fun setIcon(id : Int) {
        bitmapLoader.getItemIcon(context,id)
                .fit()
                .into(ivIcon);
    }

    fun setItem(item: Item) {
        setIcon(item.id);
        setCost(item.cost);
    }
}

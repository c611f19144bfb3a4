/*
 * A clickable champion tile that inflates an icon, a name label and a ribbon into itself, then
 * fills them from a Champion or a champion id. The showName and showRibbon flags are read from XML
 * attributes in init, and setName and setRibbon check them again on every call, so a hidden part
 * stays hidden whatever data arrives. setChampion turns the champion's state into one of the
 * companion ribbon codes for setRibbon, and the icon comes from the app's bitmap loader or a
 * placeholder drawable.
 */
package com.torvoto.ui.views

import android.annotation.TargetApi
import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.torvoto.TorvoTo
import com.torvoto.R
import com.torvoto.logic.models.statics.Champion

class ChampionButton : FrameLayout {

    companion object {
        /**
         * Ribbon codes that setRibbon compares against; any other value leaves the ribbon visible
         * with its previous image.
         */
        private val noRibbon = 0
        private var saleRibbon = 1
        private var freeRibbon = 2
        private var newRibbon = 3

        fun getNoRibbon(): Int {
            return noRibbon
        }

        fun getSaleRibbon(): Int {
            return saleRibbon
        }

        fun getFreeRibbon(): Int {
            return freeRibbon
        }

        fun getNewRibbon(): Int {
            return newRibbon
        }
    }

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    /**
     * Looked up lazily so the lookup runs after init inflates the layout; reading these earlier
     * would fail the cast on a null result.
     */
    val tvName : TextView by lazy {
        findViewById(R.id.championbutton_tvChampion) as TextView
    }
    val imageView : ImageView by lazy {
        findViewById(R.id.championbutton_ivChampion) as ImageView
    }
    val ribbonView : ImageView by lazy {
        findViewById(R.id.championbutton_ribbon) as ImageView
    }

    var showName = true
    var showRibbon = true

    /**
     * Without attrs both flags keep their true defaults; with attrs, a missing ribbon attribute
     * turns the ribbon off.
     */
    private fun init(attrs: AttributeSet?) {
        var a: TypedArray
        if(attrs != null){
            a= context.theme.obtainStyledAttributes(
                    attrs,
                    R.styleable.ChampionButton,
                    0, 0)
            try {
                showName = a.getBoolean(1, true)
                showRibbon = a.getBoolean(0, false)
            } finally {
                a.recycle()
            }
        }

        // Attaches the layout straight to this view, and it must come before any of the lazy views
        // is used.
        LayoutInflater.from(context).inflate(R.layout.champion_button, this, true)
        val padding = resources.getDimensionPixelSize(R.dimen.icon_with_border_boder_size)
        imageView.setPadding(padding, padding, padding, padding)
        setBackgroundDrawable(resources.getDrawable(R.drawable.champion_icon_border))

        // Ripple drawables need API 21, so older devices get no ripple foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            foreground = context.resources.getDrawable(R.drawable.ripple)
        }

        if(!showName){
            tvName.visibility = View.GONE
        }
    }

    fun setChampion(champion: Champion?){
        if(champion == null){
            reset()
        } else {
            setName(champion.name)
            setIconFromChampionId(champion.championId)
            // The order sets priority: a champion that is both free and on sale shows the free
            // ribbon.
            if(champion.isFreeToPlay){
                setRibbon(getFreeRibbon())
            } else if(champion.hasSaleRpCost){
                setRibbon(getSaleRibbon())
            } else if(champion.isRecent){
                setRibbon(getNewRibbon())
            } else {
                setRibbon(getNoRibbon())
            }
        }
    }

    fun setChampion(championId: Int){
        // Each champion the lookup emits is passed on to the overload above.
        TorvoTo.getStaticData().getChampion(championId).subscribe({ it -> setChampion(it)})
    }

    fun setName(name: String){
        // The text is set even when the label is hidden, so reset() both hides and clears it.
        if(!showName || name.isEmpty()){
            tvName.visibility = View.GONE
        } else {
            tvName.visibility = View.VISIBLE
        }
        tvName.text = name
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun setIconFromChampionId(championId: Int){
        // Edit mode means a layout preview, where the bitmap loader is skipped;
        // context.getDrawable needs API 21, hence the TargetApi annotation.
        if(isInEditMode){
            imageView.setImageDrawable(context.getDrawable(R.drawable.championicon_unknown))
        } else {
            val imageLoader = TorvoTo.getBitmapLoader()
            // Id 0 selects the unknown placeholder, which reset() relies on.
            if(championId == 0){
                imageLoader.loadResource(R.drawable.championicon_unknown)
                        .applyCrossFade()
                        .into(imageView)
            } else {
                imageLoader.loadChampionIcon(context, championId)
                        .into(imageView)
            }
        }
    }

    fun reset(){
        setName("")
        setIconFromChampionId(0)
        setRibbon(getNoRibbon())
    }

    fun setRibbon(ribbon: Int) {
        if (!showRibbon || ribbon == getNoRibbon()) {
            ribbonView.visibility = View.GONE
        } else {
            ribbonView.visibility = View.VISIBLE
            if (ribbon == getFreeRibbon())
                ribbonView.setImageDrawable(context.resources.getDrawable(R.drawable.ribbon_free))
            else if (ribbon == getSaleRibbon())
                ribbonView.setImageDrawable(context.resources.getDrawable(R.drawable.ribbon_sale))
            else if (ribbon == getNewRibbon())
                ribbonView.setImageDrawable(context.resources.getDrawable(R.drawable.ribbon_new))
        }
    }
}

package com.torvoto.features.shared.views

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.torvoto.R
import com.torvoto.app.TorvoTo
import com.torvoto.database.staticdata.models.Champion
import android.view.LayoutInflater

/**
 * Button showing a champion's icon, with an optional name and an optional ribbon
 * (free, sale or new).
 *
 * The button is measured as a square, using its width for both dimensions.
 */
open class ChampionButton : FrameLayout {

  /**
   * Ribbon type codes accepted by setRibbon; anything else shows an empty ribbon view.
   */
  companion object {
    private const val RIBBON_NONE = 0
    private const val RIBBON_SALE = 1
    private const val RIBBON_FREE = 2
    private const val RIBBON_NEW = 3
  }

  /**
   * Creates an instance of the [ChampionButton] view without attributes.
   *
   * @param context  [Context] to be used to inflate the view.
   */
  constructor (context: Context) : super(context) {
    // This constructor reads no attributes, so showName and showRibbon stay false.
    setupUI()
  }

  val tvName: TextView by lazy { findViewById(R.id.championbutton_tvChampion) as TextView }

  val imageView: ImageView by lazy { findViewById(R.id.championbutton_ivChampion) as ImageView }

  val ribbonView: ImageView by lazy { findViewById(R.id.championbutton_ribbon) as ImageView }

  var showName = false
  var showRibbon = false

  /**
   * Creates an instance of the [ChampionButton] view with the given attributes.
   *
   * @param context  [Context] to be used to inflate the view.
   * @param attrs    Attributes read for the name and ribbon settings.
   */
  constructor (context: Context, attrs: AttributeSet) : super(context, attrs) {
    loadAttributes(attrs)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // Passing the width spec for both dimensions makes the button square, sized by its width.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec)
  }

  private fun loadAttributes(attrs: AttributeSet?) {
    val a = attrs?.let { context.theme.obtainStyledAttributes(it, R.styleable.ChampionButton, 0, 0) }
    try {
      // Index 0 and 1 follow the attribute order in the ChampionButton styleable; the current
      // field value is the fallback.
      showName = a?.getBoolean(0, showName) ?: showName
      showRibbon = a?.getBoolean(1, showRibbon) ?: showRibbon
    } finally {
      a?.recycle()
    }

    // setupUI runs after the attributes are read because it hides the name based on showName.
    setupUI()
  }

  private fun setupUI() {
    // Inflation happens before the edit-mode check so the layout preview still shows the child
    // views.
    LayoutInflater.from(context).inflate(R.layout.champion_button, this, true)

    if (isInEditMode) {
      return
    }

    (resources.getDimensionPixelSize(R.dimen.icon_with_border_boder_size)).let {
      imageView.setPadding(it, it, it, it)
    }

    // The border drawable is the background, and the padding above keeps the icon inside that
    // border.
    setBackgroundDrawable(resources.getDrawable(R.drawable.champion_icon_border))

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Foreground ripples are only set on API 21 and above.
      foreground = context.resources.getDrawable(R.drawable.ripple)
    }

    if (!showName) {
      tvName.visibility = View.GONE
    }
  }

  /**
   * Set current [Champion] to be used by the UI.
   *
   * @param champion  [Champion] to set.
   */
  fun setChampion(champion: Champion?) {
    if (champion == null) {
      reset()
    } else {
      setName(champion.name)
      setIconFromChampionId(champion.championId)

      // Order sets priority: a free champion that is also on sale or recent shows only the free
      // ribbon.
      when {
        champion.freeToPlay -> setRibbon(RIBBON_FREE)
        champion.isOnSaleLegacy() -> setRibbon(RIBBON_SALE)
        champion.isRecent -> setRibbon(RIBBON_NEW)
        else -> setRibbon(RIBBON_NONE)
      }
    }
  }

  /**
   * Update the Champion to the [championId] specified.
   *
   * @param championId Identifier for the champion.
   */
  fun setChampion(championId: Int) {
    // The champion is loaded asynchronously, so the button updates only when the lookup delivers a
    // result.
    TorvoTo.getChampionDao().observeChampion(championId).subscribe { champion -> setChampion(champion) }
  }

  /**
   * Set the name of the champion.
   *
   * @param name  Name of the champion.
   */
  fun setName(name: String) {
    // The name is shown only when enabled and non-empty, so reset hides it.
    if (showName && name.isNotEmpty()) tvName.visibility = View.VISIBLE else tvName.visibility = View.GONE
    tvName.text = name
    contentDescription = name
  }

  /**
   * The annotation covers context.getDrawable, which is reached only in edit mode.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private fun setIconFromChampionId(championId: Int) {
    if (isInEditMode) {
      imageView.setImageDrawable(context.getDrawable(R.drawable.championicon_unknown))
      return
    }

    val loader = TorvoTo.getBitmapLoader()

    // If championId is 0, defaults to default image
    if (championId == 0) {
      loader.loadDrawable(R.drawable.championicon_unknown)
              .fit()
              .centerCrop()
              .into(imageView)
    }
    // Otherwise loads the champion's icon
    else {
      loader.getChampionIcon(context, championId)
        .fit()
        .centerCrop()
        .into(imageView)
    }
  }

  /**
   * Reset current [ChampionButton] state to empty and default values.
   */
  fun reset() {
    setName("")
    contentDescription = ""
    setIconFromChampionId(0)
    setRibbon(RIBBON_NONE)
  }

  /**
   * Shows the ribbon matching [type] when ribbons are enabled, otherwise hides it.
   */
  fun setRibbon(type: Int) {
    // When ribbons are disabled, every type hides the ribbon, including valid ones.
    if (!showRibbon || type == RIBBON_NONE) {
      ribbonView.visibility = GONE
    } else {
      ribbonView.visibility = VISIBLE
      if (type == RIBBON_FREE) {
        ribbonView.setImageDrawable(context.resources.getDrawable(R.drawable.ribbon_free))
      } else if (type == RIBBON_SALE) {
        ribbonView.setImageDrawable(context.resources.getDrawable(R.drawable.ribbon_sale))
      } else if (type == RIBBON_NEW) {
        ribbonView.setImageDrawable(context.resources.getDrawable(R.drawable.ribbon_new))
      }
    }
  }
}

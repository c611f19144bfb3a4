/*
 * A RecyclerView with its own adapter shows a fixed header (the free-to-play title at position 0,
 * the champion carousel at 1, the news title at 2) and then news cards from position 3 on. Callers
 * change what is shown through setNews, showLoading, hideLoading, showEmpty and setFreeToPlays.
 * Each writes adapter fields and asks for a refresh, and getItemViewType reads the same loading
 * and empty flags, so a single placeholder row stands in for the whole news list. A span lookup
 * gives each news card one of two columns and every other row the full width. Clicks on news
 * cards, champions and the reload row go out through three optional lambda properties.
 */
package com.torvoto.features.news

import android.content.Context
import android.support.annotation.StringRes
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jude.easyrecyclerview.decoration.SpaceDecoration
import com.torvoto.R
import com.torvoto.app.TorvoTo
import com.torvoto.database.staticdata.models.Champion
import com.torvoto.features.menu.FreeToPlayTable
import com.torvoto.network.api.models.NewsItem

/**
 * RecyclerView which displays League of Legends news in a grid.
 */
class MainFragmentGridView @JvmOverloads
constructor(ctx: Context, set: AttributeSet? = null) : RecyclerView(ctx, set), View.OnClickListener {

	/** Number of news columns in the grid. */
	internal val NEWS_COLUMN_COUNT = 2
	/** How big the margin around each item should be. */
	internal val itemPadding = resources.getDimensionPixelSize(R.dimen.main_menu_card_padding)
	// View holder types.
	val VIEW_TYPE_TITLE = 0
	// Type of the single row that holds the free-to-play champion table.
	val VIEW_TYPE_FTP = 1
	/** For news items. */
	val VIEW_TYPE_NEWS = 2
	/** When in a loading state. */
	val VIEW_TYPE_NEWS_LOADING = 3
	/** When there was no news available after an error. */
	val VIEW_TYPE_NEWS_EMPTY = 4
	/** Position for the free to play champions slider. */
	val FTP_POSITION = 1
	/** Free to play title position. */
	val FTP_TITLE_POSITION = 0
	/** News title position. */
	val NEWS_TITLE_POSITION = 2
	/** Where the first news item should be positioned. */
	val NEWS_LIST_OFFSET = 3

	/**
	 * Listener for whenever an item is clicked.
	 */
	var onNewsClick: ((NewsItem)-> Unit)? = null
	/**
	 * Listener for whenever a champion is clicked.
	 */
	var onChampionClick: ((Int)-> Unit)? = null
	/**
	 * Listener for whenever the user taps the reload button.
	 */
	var onReloadClick: (()-> Unit)? = null

	// Built in init and kept as a property so the state setters below can change its fields and
	// refresh it.
	val gridAdapter: MainFragmentGridAdapter

	init {
		gridAdapter = MainFragmentGridAdapter(emptyList(), emptyList())
		val layoutManager = GridLayoutManager(context, NEWS_COLUMN_COUNT)
		// Without this lookup every row would take one span, so the titles and the carousel would
		// share a row with news cards.
		layoutManager.setSpanSizeLookup(VariableSpanSizeLookup())
		setLayoutManager(layoutManager)
		val decoration = SpaceDecoration(itemPadding)
		decoration.setPaddingEdgeSide(false)
		decoration.setPaddingStart(false)
		addItemDecoration(decoration)
		setAdapter(gridAdapter)
	}

	fun setNews(news: List<NewsItem>) {
		gridAdapter.newsItems = news
		// Both flags are cleared because getItemViewType checks them before VIEW_TYPE_NEWS; a flag
		// left set would keep the placeholder in place of the new items.
		gridAdapter.loading = false
		gridAdapter.empty = false
		gridAdapter.notifyDataSetChanged()
	}

	fun showLoading() {
		gridAdapter.loading = true
		gridAdapter.empty = false
		gridAdapter.notifyDataSetChanged()
	}

	// Leaves the empty flag and the news list as they are, so an empty state set earlier stays
	// visible.
	fun hideLoading() {
		gridAdapter.loading = false
		gridAdapter.notifyDataSetChanged()
	}

	fun showEmpty() {
		gridAdapter.loading = false
		gridAdapter.empty = true
		gridAdapter.notifyDataSetChanged()
	}

	// Reads the stored list, so it can be true while a loading or empty placeholder is covering
	// it.
	fun hasNews(): Boolean {
		return gridAdapter.newsItems.size > 0
	}

	/**
	 * Adds free to play champions.
	 */
	fun setFreeToPlays(champions: List<Champion>) {
		gridAdapter.f2pChampions = champions
		// Only the carousel row is rebound; the title and news rows keep their current bindings.
		gridAdapter.notifyItemChanged(FTP_POSITION)
	}

	// The tag is the NewsItem set by bindNewsItem; only NewsItemViewHolder registers this view as
	// a click listener.
	override fun onClick(v: View) {
		if (onNewsClick != null) {
			val newsItem = v.getTag() as NewsItem
			onNewsClick?.invoke(newsItem)
		}
	}

	/**
	 * Variable span size lookup for the news columns.
	 */
	inner class VariableSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
		/**
		 * With two columns, news positions 3 and 4 share a row and 5 and 6 the next, while titles,
		 * the carousel and the placeholders take both spans.
		 */
		override fun getSpanSize(i: Int): Int {
			if (gridAdapter.getItemViewType(i) == VIEW_TYPE_NEWS) {
				return 1
			}
			return NEWS_COLUMN_COUNT
		}
	}

	/**
	 * View holder for a single news item.
	 */
	inner class NewsItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		val titleView: TextView = view.findViewById(R.id.newsItem_title) as TextView
		val descriptionView: TextView = view.findViewById(R.id.newsItem_desc) as TextView
		val imageView: ImageView = view.findViewById(R.id.newsItem_icon) as ImageView
		val dateView: TextView = view.findViewById(R.id.newsItem_date) as TextView

		init {
			view.setOnClickListener(this@MainFragmentGridView)
		}
	}

	/**
	 * ViewHolder for a title.
	 */
	inner class TitleViewHolder(val titleView: TextView) : RecyclerView.ViewHolder(titleView)

	/**
	 * ViewHolder for the free-to-play champions container.
	 */
	inner class FreeToPlayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		val freeToPlayTable: FreeToPlayTable
		init {
			// The news_feed_f2p_item layout is expected to be a ViewGroup whose first child is the
			// FreeToPlayTable.
			freeToPlayTable = (view as ViewGroup).getChildAt(0) as FreeToPlayTable
			freeToPlayTable.setOnChampionClickListener(object : FreeToPlayTable.ChampionClickListener {
				override fun onChampionClick(championId: Int, itemView: View) {
					// The property is read at click time, so a listener assigned after this holder
					// was built still receives the event.
					onChampionClick?.invoke(championId)
				}
			})
		}
	}

	inner class MainFragmentGridAdapter(
			var newsItems: List<NewsItem>,
			var f2pChampions: List<Champion>
	) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
		/**
		 * getItemViewType checks loading before empty, so when both are true the loading
		 * placeholder is shown.
		 */
		var loading = false
		var empty = false

		/**
		 * Example: loading with two stored news items gives a count of 4; positions 0 and 2 are
		 * titles, 1 is the carousel and 3 is the loading row.
		 */
		public override fun getItemViewType(position: Int): Int {
			if (position == FTP_TITLE_POSITION || position == NEWS_TITLE_POSITION) {
				return VIEW_TYPE_TITLE
			} else if (position == FTP_POSITION) {
				return VIEW_TYPE_FTP
			} else if (loading) {
				return VIEW_TYPE_NEWS_LOADING
			} else if (empty) {
				return VIEW_TYPE_NEWS_EMPTY
			} else {
				return VIEW_TYPE_NEWS
			}
		}

		override fun getItemCount(): Int {
			// Example: five news items give 8 rows, while the loading or empty state gives 4 rows
			// whatever the list size.
			return (if (loading || empty) 1 else newsItems.size) + NEWS_LIST_OFFSET
		}

		override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
			when (viewHolder) {
				is NewsItemViewHolder -> {
					// Subtracting the offset maps adapter position 3 to newsItems[0].
					bindNewsItem(viewHolder, position - NEWS_LIST_OFFSET)
				}
				is TitleViewHolder -> {
					bindTitle(viewHolder, position)
				}
				is FreeToPlayViewHolder -> {
					bindFreeToPlay(viewHolder)
				}
			}
		}

		private fun bindFreeToPlay(viewHolder: FreeToPlayViewHolder) {
			viewHolder.freeToPlayTable.setChampions(f2pChampions)
		}

		private fun bindTitle(viewHolder: TitleViewHolder, position: Int) {
			// Position 0 gets the free-rotation heading; every other title position gets the news
			// heading.
			@StringRes val titleRes: Int = if (position == 0) {
				R.string.main_menu_free_rotation_section_title
			} else {
				R.string.main_menu_news_section_title
			}
			viewHolder.titleView.setText(titleRes)
		}

		private fun bindNewsItem(viewHolder: NewsItemViewHolder, newsItemPosition: Int) {
			val current = newsItems[newsItemPosition]
			viewHolder.titleView.setText(current.title)
			viewHolder.descriptionView.setText(Html.fromHtml(current.msg))
			TorvoTo.getBitmapLoader().loadUrl(current.img, R.drawable.news_placeholder, R.drawable.news_placeholder).fit().centerCrop().into(viewHolder.imageView)
			// The stored date is multiplied by 1000 to turn seconds into milliseconds, and the
			// 60000 ms minimum resolution makes anything newer than a minute read in whole
			// minutes.
			viewHolder.dateView.setText(DateUtils.getRelativeTimeSpanString(current.date * 1000, System.currentTimeMillis(), 60000, 0))
			// onClick reads this tag back to find which item was tapped.
			viewHolder.itemView.setTag(current)
		}

		override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): RecyclerView.ViewHolder {
			val layoutInflater = LayoutInflater.from(context)
			val viewHolder: RecyclerView.ViewHolder
			if (type == VIEW_TYPE_TITLE) {
				val itemView = layoutInflater.inflate(R.layout.news_feed_title_item, viewGroup, false) as TextView
				viewHolder = TitleViewHolder(itemView)
			} else if (type == VIEW_TYPE_FTP) {
				val itemView = layoutInflater.inflate(R.layout.news_feed_f2p_item, viewGroup, false)
				viewHolder = FreeToPlayViewHolder(itemView)
			} else if (type == VIEW_TYPE_NEWS_EMPTY) {
				val itemView = layoutInflater.inflate(R.layout.news_feed_loading_error, viewGroup, false)
				// The whole error row acts as the reload button.
				itemView.setOnClickListener { onReloadClick?.invoke() }
				viewHolder =  object : RecyclerView.ViewHolder(itemView) {}
			} else if (type == VIEW_TYPE_NEWS_LOADING) {
				val itemView = layoutInflater.inflate(R.layout.news_feed_loading, viewGroup, false)
				viewHolder =  object : RecyclerView.ViewHolder(itemView) {}
			} else {
				// Every type not matched above, which means VIEW_TYPE_NEWS, gets a news card.
				val itemView = layoutInflater.inflate(R.layout.news_feed_item, viewGroup, false)
				viewHolder =  NewsItemViewHolder(itemView)
			}
			return viewHolder
		}
	}
}

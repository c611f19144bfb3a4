/*
 * Shows the news screen: news items and free-to-play champions in one grid, with swipe-to-refresh.
 * onCreateView wires the grid's click callbacks and the swipe gesture to a NewsPresenter and a
 * FreeToPlayPresenter, which report back through showNews, showChampions, setLoading and
 * showError. Both presenters are created in onCreateView and started in every onResume. The
 * free-to-play presenter is released and stopped in onPause, while the news presenter is stopped
 * only in onDestroy. The host activity must implement InterstitalProvider and be an
 * AppCompatActivity with a support action bar.
 */
package com.torvoto.features.menu

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.torvoto.R
import com.torvoto.app.TorvoTo
import com.torvoto.database.staticdata.models.Champion
import com.torvoto.features.ads.InterstitalProvider
import com.torvoto.features.news.FreeToPlayPresenter
import com.torvoto.features.news.FreeToPlayView
import com.torvoto.features.news.MainFragmentGridView
import com.torvoto.features.news.NewsPresenter
import com.torvoto.features.news.NewsView
import com.torvoto.network.api.models.NewsItem
import com.torvoto.utils.Analytics
import com.torvoto.utils.Logger
import com.torvoto.utils.openUri
import com.trello.rxlifecycle.components.support.RxFragment

class MainFragment: RxFragment(), FreeToPlayView, NewsView{
    /**
     * Used only for debug traces in the view callbacks below.
     */
    val logger: Logger = TorvoTo.getLogger()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the menu item below never appears.
        setHasOptionsMenu(true)
        logNewsScreen()
    }

    private fun logNewsScreen() {
        Analytics.trackScreen("news")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.main_menu_layout_include, container, false)
        // The lateinit fields are first assigned here, so any view callback that arrives before
        // onCreateView throws.
        newsGrid = view.findViewById<MainFragmentGridView>(R.id.newsFeed)
        // These lambdas read newsPresenter and freeToPlayPresenter, which are assigned a few lines
        // later; that works because the lambdas run only on a click, after onCreateView has
        // returned.
        newsGrid.onNewsClick = { newsItem -> newsPresenter.openLink(newsItem) }
        newsGrid.onChampionClick = { champion -> freeToPlayPresenter.onFreeToPlayChampionClicked(champion, activity as FragmentActivity) }
        newsGrid.onReloadClick = { newsPresenter.refresh() }

        // context!! throws if the fragment is not attached.
        newsPresenter = NewsPresenter(this, context!!, TorvoTo.getZephyrClient(), TorvoTo.getPreferences())
        freeToPlayPresenter = FreeToPlayPresenter(this, context!!)

        swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // A swipe calls forceRefresh, while the grid's reload button calls refresh.
        swipeRefreshLayout.setOnRefreshListener { newsPresenter.forceRefresh() }
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(resources.getColor(R.color.colorAccent))
        return view
    }

    /**
     * Sets the action bar title; the cast and the !! throw if the host is not an AppCompatActivity
     * or has no support action bar.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar!!.title = getString(R.string.app_name)
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        // Fails fast at attach time rather than later, when the activity is first used as
        // InterstitalProvider.
        if (activity !is InterstitalProvider)
            throw RuntimeException("activity must implement InterstitialProvider")
    }

    override fun onResume() {
        super.onResume()
        newsPresenter.start()
        freeToPlayPresenter.start()
    }

    override fun onPause() {
        // Release is called before stop.
        freeToPlayPresenter.release()
        freeToPlayPresenter.stop()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The news presenter is stopped only here, yet start is called on every onResume.
        newsPresenter.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showChampions(champions: List<Champion>) {
        newsGrid.setFreeToPlays(champions)
    }

    override fun showNews(newsItems: List<NewsItem>) {
        logger.debug("news loaded.")
        newsGrid.setNews(newsItems)
        // Loaded news end the swipe spinner.
        swipeRefreshLayout.isRefreshing = false
    }

    override fun setLoading(loading: Boolean) {
        logger.debug("loading news")
        // True only turns the spinner on; false never clears it, which is left to showNews or
        // showError.
        if (loading) {
            swipeRefreshLayout.isRefreshing = true
            return
        }
        // With no news yet, the grid's loading state is left as it is.
        if(newsGrid.hasNews())
            newsGrid.hideLoading()
    }

    /**
     * The grid shows an error only when it has no news. Loaded news stay as they are.
     */
    override fun showError() {
        logger.debug("news loading error")
        swipeRefreshLayout.isRefreshing = false
        if(!newsGrid.hasNews())
            newsGrid.showEmpty()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.main_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.main_menu_discord -> {
                // activity!! throws if the fragment is detached.
                val uri = Uri.parse(activity!!.getString(R.string.link_discord))
                activity!!.openUri(uri)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    lateinit var newsGrid: MainFragmentGridView

    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    lateinit var newsPresenter: NewsPresenter

    lateinit var freeToPlayPresenter: FreeToPlayPresenter

    companion object {
        /**
         * simpleName makes the tag the string "MainFragment".
         */
        @JvmField val MAIN_FRAGMENT_TAG = MainFragment::class.java.simpleName
    }
}

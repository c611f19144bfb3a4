/*
 * Shows the item list in a RecyclerView, filtered by search text and by tags. Search text goes
 * into nameFilterSubject, and tag sets posted by the filter dialog arrive through onFilter into
 * tagFilterSubject. subscribeListAdapter turns each pair of latest values into a query with
 * buildQuery. It then opens a raw cursor for that query and hands both to the adapter; on error or
 * completion it gives the adapter null instead. tagFilters keeps the last tag set so the filter
 * dialog reopens with it checked.
 */
package com.torvoto.ui.items

import android.database.Cursor
import android.os.Bundle
import android.support.v4.view.MenuItemCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.util.Pair
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.j256.ormlite.stmt.PreparedQuery
import com.j256.ormlite.stmt.Where
import com.torvoto.TorvoTo
import com.torvoto.R
import com.torvoto.logic.models.statics.Item
import com.torvoto.logic.utils.BusProvider
import com.torvoto.logic.utils.Logger
import com.torvoto.ui.UiUtils
import com.torvoto.utils.Analytics
import com.torvoto.utils.sqlEscape
import com.squareup.otto.Subscribe
import com.trello.rxlifecycle.components.support.RxFragment
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject

class ItemListFragment() : RxFragment(), SearchView.OnQueryTextListener {

    /**
     * This reads the fragment's root view, so it is valid only after onCreateView, and the
     * inflated layout's root must be a RecyclerView.
     */
    val recyclerView : RecyclerView by lazy {
        view as RecyclerView
    }
    val adapter : ItemListAdapter = ItemListAdapter()

    /**
     * Both subjects start with a value (empty text, no tags), so a query can be built as soon as a
     * subscriber arrives, and a later subscription receives the latest filters.
     */
    private val nameFilterSubject = BehaviorSubject.create<String>("")
    private val tagFilterSubject = BehaviorSubject.create<HashSet<Item.Tag>>(HashSet())
    /**
     * Updated from tagFilterSubject and passed to the filter dialog so that it opens with the
     * current selection.
     */
    var tagFilters : HashSet<Item.Tag> = HashSet()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        Analytics.actionManager.modelUsed(Analytics.ITEM_LIST)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.item_list_fragment, container, false)

        if(!TorvoTo.isPremium()) {
            UiUtils.addAdBannerPadding(view)
        }

        return view

    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val actionBar = (activity as AppCompatActivity).h()

        actionBar?.a(getString(R.string.item_title))

        initList()

    }

    private fun initList() {
        recyclerView.setLayoutManager(LinearLayoutManager(context))

        recyclerView.setAdapter(adapter)
        // The adapter reports a position, which is forwarded to showItemDialog as its itemId
        // argument.
        adapter.setItemClickListener { pos -> showItemDialog(pos) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.item_list_menu, menu)

        val searchView = MenuItemCompat.a(menu.findItem(R.id.item_menu_search))

        (searchView as SearchView).setOnQueryTextListener(this)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.item_menu_filter -> {
                openFilterDialog()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun openFilterDialog() {
        ItemListFilterDialogFragment
                .newInstance(tagFilters)
                .show(activity.supportFragmentManager, ItemListFilterDialogFragment.getTag())
    }

    override fun onStart() {
        super.onStart()
        // Subscribing on each start rebuilds the cursor from the current filters. Bus registration
        // pairs with the unregister in onStop, so onFilter receives events only while the fragment
        // is started.
        subscribeListAdapter()
        BusProvider.getBus().register(this)

    }

    fun subscribeListAdapter() {
        Observable.a(nameFilterSubject, tagFilterSubject, { filterText, tags ->
            buildQuery(filterText, tags)
        }).a(Schedulers.c()).c({ itemQuery ->

            val itemRawQuery = TorvoTo.getItemDao().rawCursor(itemQuery)

            // The prepared query travels with its cursor because swapCursor takes both.
            Pair<PreparedQuery<Item>, Cursor>(itemQuery, itemRawQuery)

        }).b(
                Schedulers.c()
        ).a(
                AndroidSchedulers.a()
        ).a(this.ab<Pair<PreparedQuery<Item>, Cursor>>())
                .a({ pair ->
                    adapter.swapCursor(pair.second, pair.first)
                }, { error ->

                    logger.logError(ItemListFragment::class.java.simpleName,
                            "Failed to load items",
                            error)

                    // A failed load hands the adapter a null cursor and query; completion below
                    // does the same.
                    adapter.swapCursor(null, null)

                }, {
                    logger.debug(ItemListFragment::class.java.simpleName,
                            "Closing item list cursor")

                    adapter.swapCursor(null, null)
                })

        tagFilterSubject.a(this.ab<HashSet<Item.Tag>>())
                .a({ tag: HashSet<Item.Tag> ->
                    tagFilters = tag
                })

    }

    override fun onStop() {
        super.onStop()
        BusProvider.getBus().unregister(this)
    }

    @Subscribe
    fun onFilter(filters : HashSet<Item.Tag>) {
        // Pushing the bus event into the subject makes the query pipeline rebuild with the new tag
        // set.
        tagFilterSubject.a_(filters)
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Every keystroke pushes the text, so the list refilters as the user types; submit returns
        // false and leaves handling to the SearchView.
        nameFilterSubject.a_(newText)
        return true
    }

    val logger : Logger = TorvoTo.initLoggerFromPreferences()

    fun showItemDialog(itemId: Int) {
        ItemDialogFrag.newInstance(itemId)
                .show(activity.supportFragmentManager, ItemDialogFrag.getTag())

    }

    private fun buildQuery(query: String, tags: HashSet<Item.Tag>) : PreparedQuery<Item> {

        val dao = TorvoTo.getItemDao()

        // An empty search still adds LIKE '%', which matches every row whose name is not null.
        // Otherwise the text "ab" becomes the pattern "%ab%", passed through sqlEscape first.
        var where : Where<Item, Int> =
                if (query.isEmpty()) {
                    dao
                            .buildQuery()
                            .where()
                            .like("name", "%")
                } else {
                    dao.buildQuery()
                            .where()
                            .like("name", "%" + sqlEscape(query) + "%")
                }

        // Every selected tag has to appear in the item's tags column
        tags.forEach { tag ->
            val tagName = sqlEscape(tag.name)

            where = where.and()
                    .like("tags", "%" + tagName + "%")
        }

        // Each tag is ANDed on. For example, two tags give name LIKE … AND tags LIKE '%X%' AND
        // tags LIKE '%Y%', with each tag matched as a substring of the column.
        logger.debug(this.javaClass.simpleName, where.statement)

        return where.prepare()
    }

}

/*
 * Lists items from the database in a RecyclerView, filtered by the search text and by tags picked
 * in the filter dialog. Both filters live in BehaviorSubjects: the SearchView feeds the name
 * subject and bus events feed the tag subject. In onResume, combineLatest joins them, and each
 * pair builds an ORMLite LIKE query and opens a cursor on an io thread. The cursor and query are
 * then handed to the adapter on the main thread. bindToLifecycle ends both subscriptions at the
 * matching pause, and the bus is registered only between onResume and onPause. Because the
 * subjects replay their last value, resubscribing on the next resume rebuilds the list with the
 * current filters.
 */
package com.torvoto.features.items

import android.os.Bundle
import android.support.v4.app.FragmentActivity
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
import com.torvoto.R
import com.torvoto.app.TorvoTo
import com.torvoto.database.staticdata.models.Item
import com.torvoto.utils.Analytics
import com.torvoto.utils.BusProvider
import com.torvoto.utils.Logger
import com.torvoto.utils.escapeSql
import com.squareup.otto.Subscribe
import com.trello.rxlifecycle.components.support.RxFragment
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject

/**
 * Fragment to display a list of items
 */
class ItemListFragment : RxFragment(), SearchView.OnQueryTextListener {

    val logger: Logger = TorvoTo.getLogger()
    val adapter = ItemListAdapter()
    /**
     * Starts with an empty string so combineLatest emits as soon as it is subscribed, with no name
     * filter.
     */
    private val nameFilterSubject = BehaviorSubject.create<String>("")
    private val tagFilterSubject = BehaviorSubject.create<HashSet<Item.Tag>>(HashSet<Item.Tag>())
    lateinit var recyclerView: RecyclerView
    /**
     * Mirrors the last tag set, so reopening the filter dialog shows those tags as checked.
     */
    var tagFilters: HashSet<Item.Tag> = HashSet()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        Analytics.trackScreen("item_list")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.item_list_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ab = (activity as AppCompatActivity).supportActionBar
        ab?.setTitle(getString(R.string.item_title))

        // The inflated layout's root must be the RecyclerView itself, or this cast fails.
        recyclerView = this.view as RecyclerView
        initList()
    }

    private fun initList() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        adapter.setOnItemClickListener {
            // The Int that the adapter reports is passed unchanged to ItemDialogFrag.newInstance.
            showItemDialog(it)
        }
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.item_list_menu, menu)

        val item = menu.findItem(R.id.item_menu_search)
        val searchView = MenuItemCompat.getActionView(item) as SearchView
        searchView.setOnQueryTextListener(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.item_menu_filter) {
            showFilterDialog()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showFilterDialog() {
        // Skips showing the dialog when the fragment is not attached to an activity.
        if (activity != null) {
            val newFragment = ItemListFilterDialogFragment.newInstance(tagFilters)
            newFragment.show((activity as FragmentActivity).supportFragmentManager, ItemListFilterDialogFragment.logTag)
        }
    }

    override fun onResume() {
        super.onResume()

        subscribeListAdapter()

        // Registering after subscribing means tag events arriving from now on go into a subject
        // that is already observed.
        BusProvider.getBus().register(this)
    }

    fun subscribeListAdapter() {
        // onBackpressureLatest keeps only the newest filter pair while a query is running. For
        // example, typing "a", "ab", "abc" during one query leads to a next query for "abc" only.
        // buildQuery and getCursor both run on the io scheduler.
        Observable.combineLatest(nameFilterSubject, tagFilterSubject, { nameFilter, tagFilters -> Pair(nameFilter, tagFilters) })
                .onBackpressureLatest()
                .observeOn(Schedulers.io())
                .map { filters -> buildQuery(filters.first, filters.second) }
                .map { query -> Pair(query, TorvoTo.getItemDao().getCursor(query)) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe({ pair -> adapter.changeCursorAndQuery(pair.second, pair.first) }
                        , { e ->
                    logger.errorWithException(ItemListFragment::class.java.simpleName, "Failed to load items", e)

                    // An error ends this subscription, so the list stays empty until the next
                    // onResume subscribes again.
                    adapter.changeCursorAndQuery(null, null)
                }
                        , {
                    logger.debug(ItemListFragment::class.java.simpleName, "Closing item list cursor")

                    // Completion comes from bindToLifecycle at pause, which detaches the cursor
                    // from the adapter.
                    adapter.changeCursorAndQuery(null, null)
                })

        // Kept as a separate subscription so tagFilters follows every tag change independently of
        // query results.
        tagFilterSubject.compose(bindToLifecycle())
                .subscribe { tags ->
                    tagFilters = tags
                }
    }

    override fun onPause() {
        super.onPause()

        BusProvider.getBus().unregister(this)
    }

    @Subscribe
    fun onFilter(filters: HashSet<Item.Tag>) {
        tagFilterSubject.onNext(filters)
    }

    override fun onQueryTextChange(query: String): Boolean {
        nameFilterSubject.onNext(query)

        // Returning true marks the change as handled; every keystroke pushes a new name and so
        // triggers a new query.
        return true
    }

    fun showItemDialog(item: Int) {
        val fragmentManager = (activity as FragmentActivity).supportFragmentManager

        val myDialog = ItemDialogFrag.newInstance(item)

        myDialog.show(fragmentManager, ItemDialogFrag.tag)
    }


    private fun buildQuery(nameFilter: String, tags: HashSet<Item.Tag>): PreparedQuery<Item> {
        val itemDao = TorvoTo.getItemDao()

        var where: Where<Item, Int> =
                if (nameFilter.isEmpty()) {
                    // A bare "%" gives the WHERE clause a first condition, so the tag conditions
                    // below can always be chained with and().
                    itemDao.queryBuilder().where().like("name", "%")
                }
                else {
                    // User text and tag names go through escapeSql before being put into the
                    // LIKE pattern.
                    itemDao.queryBuilder().where().like("name", "%" + nameFilter.escapeSql() + "%")
                }

        // Every selected tag must be present
        for (tag in tags) {
            val tagName = tag.name.escapeSql()

            where = where.and().like("tags", "%\"$tagName\"%")
        }

        logger.debug(javaClass.simpleName, where.statement)

        return where.prepare()
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Returning false lets SearchView carry out its default submit action; filtering already
        // happens on every text change.
        return false
    }

}

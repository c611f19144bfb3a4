/*
 * Shows champions from the champion DAO in a four-column grid, where the options menu picks a sort
 * order and a type filter and the search view submits a name query. Each of these changes stores
 * the choice in a field and restarts the same loader. The loader's callbacks build an OrmLite
 * query from the current sortType, typeFilter and query fields, then feed the resulting cursor and
 * its prepared query to ChampionListGridAdapter. Tapping a grid cell calls onChampionClick, which
 * shows an interstitial through the host activity before opening that champion. onAttach rejects
 * any host that doesn't implement InterstitalProvider, so that cast holds.
 */
package com.torvoto.features.menu;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.j256.ormlite.android.apptools.OrmLiteCursorLoader;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.app.preferences.Preferences;
import com.torvoto.database.staticdata.ChampionDao;
import com.torvoto.features.ads.InterstitalProvider;
import com.torvoto.features.shared.decorators.ItemOffsetDecoration;
import com.torvoto.utils.Analytics;
import com.torvoto.utils.DatabaseUtilsKt;
import com.torvoto.utils.Logger;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ChampionListFragment extends Fragment implements SearchView.OnQueryTextListener, ChampionListGridAdapter.ChampionClickListener {

    public static final String TAG = "ChampionListFragment";

    Logger logger = TorvoTo.Companion.getLogger();
    /**
     * Read only when the bookmark filter is active, to get the set of bookmarked ids.
     */
    Preferences preferences = TorvoTo.Companion.getPreferences();

    RecyclerView recyclerView;
    ChampionListGridAdapter adapter;
    /**
     * Column count of the grid, read only when the layout manager is built in onCreateView.
     */
    private int spanCount = 4;
    /**
     * These three fields are read when onCreateLoader runs, so a change takes effect only through
     * a restartLoader call.
     */
    ChampionTypeFilter typeFilter = ChampionTypeFilter.ALL;
    SortType sortType = SortType.NAME;
    /**
     * Search text from the last submit; null or empty means no name filter.
     */
    String query;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        Analytics.INSTANCE.trackScreen("champion_list");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root view is cast directly, so champion_list_frag must have a RecyclerView
        // as its root.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.champion_list_frag, container, false);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getResources().getDimensionPixelSize(R.dimen.default_margin)));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        setupAdapter();
        return recyclerView;
    }

    private void setupAdapter() {
        // Starts with no cursor; rows arrive when the loader delivers one to applyCursor.
        adapter = new ChampionListGridAdapter(getContext(), null);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.navigation_drawer_champions));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting rather than initializing discards any earlier loader with this id and re-runs
        // the query, so the grid reflects the data and bookmark set as they stand at each resume.
        getActivity().getLoaderManager().restartLoader(3, null, createLoaderCallbacks());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.champion_list_menu, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.champion_menu_search));
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false keeps the search view's default handling, and the list is filtered only
        // on submit, not as the user types.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only items in the filter or sort groups are handled here, and only once the adapter
        // exists; an item in those groups whose id has no case is still checked and consumed.
        if ((item.getGroupId() == R.id.champion_menu_group_filter || item.getGroupId() == R.id.champion_menu_group_sort) && adapter != null) {
            switch (item.getItemId()) {
                case R.id.champion_menu_sort_name:
                    setSortType(SortType.NAME);
                    break;
                case R.id.champion_menu_sort_price:
                    setSortType(SortType.PRICE);
                    break;
                case R.id.champion_menu_sort_release:
                    setSortType(SortType.DATE);
                    break;
                case R.id.champion_menu_sort_popularity:
                    setSortType(SortType.POPULARITY);
                    break;
                case R.id.champion_menu_sort_winrate:
                    setSortType(SortType.WINRATE);
                    break;
                case R.id.champion_menu_hardfilter_all:
                    setTypeFilter(ChampionTypeFilter.ALL);
                    break;
                case R.id.champion_menu_hardfilter_assasin:
                    setTypeFilter(ChampionTypeFilter.ASSASSIN);
                    break;
                case R.id.champion_menu_hardfilter_bookmark:
                    setTypeFilter(ChampionTypeFilter.BOOKMARK);
                    break;
                case R.id.champion_menu_hardfilter_fighter:
                    setTypeFilter(ChampionTypeFilter.FIGHTER);
                    break;
                case R.id.champion_menu_hardfilter_free:
                    setTypeFilter(ChampionTypeFilter.FREE2PLAY);
                    break;
                case R.id.champion_menu_hardfilter_mage:
                    setTypeFilter(ChampionTypeFilter.MAGE);
                    break;
                case R.id.champion_menu_hardfilter_marksman:
                    setTypeFilter(ChampionTypeFilter.MARKSMAN);
                    break;
                case R.id.champion_menu_hardfilter_support:
                    setTypeFilter(ChampionTypeFilter.SUPPORT);
                    break;
                case R.id.champion_menu_hardfilfer_sale:
                    setTypeFilter(ChampionTypeFilter.SALE);
                    break;
                case R.id.champion_menu_hardfilter_tank:
                    setTypeFilter(ChampionTypeFilter.TANK);
                    break;
            }
            // Marks the picked item as the checked one in its menu group.
            item.setChecked(true);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        setQuery(query);
        return true;
    }

    private void setTypeFilter(ChampionTypeFilter filter) {
        this.typeFilter = filter;
        // Uses the same loader id as onResume, so the restart replaces the running loader with one
        // built from the new filter.
        getActivity().getLoaderManager().restartLoader(3, null, createLoaderCallbacks());
    }

    private void setSortType(SortType type) {
        this.sortType = type;
        getActivity().getLoaderManager().restartLoader(3, null, createLoaderCallbacks());
    }

    public void setQuery(String query) {
        this.query = query;
        getActivity().getLoaderManager().restartLoader(3, null, createLoaderCallbacks());
    }

    @Override
    public void onChampionClick(final int championId) {
        ((InterstitalProvider) getActivity()).showInterstitialAndRun(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                TorvoTo.Companion.getActivityTransitionManager().openChampion(getActivity(), championId, false);
                return Unit.INSTANCE;
            }
        });

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time so the InterstitalProvider cast in onChampionClick cannot fail
        // later.
        if (!(activity instanceof InterstitalProvider)) {
            throw new RuntimeException("Must implement " + InterstitalProvider.class.getSimpleName());
        }
    }


    /**
     * Builds fresh callbacks on each restart; the object is a raw LoaderCallbacks, which is why
     * onLoadFinished and onLoaderReset take raw types and cast.
     */
    private LoaderManager.LoaderCallbacks<Cursor> createLoaderCallbacks() {
        return new LoaderManager.LoaderCallbacks() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                ChampionDao dao = TorvoTo.Companion.getChampionDao();

                try {
                    QueryBuilder queryBuilder = dao.queryBuilder();
                    // Popularity and win rate sort descending so the highest values come first,
                    // while name, release and price sort ascending; every SortType value has a
                    // case, so an order is always set.
                    switch (sortType){
                        case NAME:
                            queryBuilder = queryBuilder.orderBy("name",true);
                            break;
                        case POPULARITY:
                            queryBuilder = queryBuilder.orderBy("playPercent",false);
                            break;
                        case DATE:
                            queryBuilder = queryBuilder.orderBy("release",true);
                            break;
                        case PRICE:
                            queryBuilder = queryBuilder.orderBy("costIp",true);
                            break;
                        case WINRATE:
                            queryBuilder = queryBuilder.orderBy("winPercent",false);
                            break;
                    }
                    Where where = queryBuilder.where();
                    // With no query, a catch-all LIKE '%' is used so the where clause always has a
                    // first condition for the type filter's and() to attach to. Otherwise the text
                    // is passed through escapeSql and wrapped in wildcards, so "an" becomes a
                    // contains match on '%an%'.
                    if (query != null && !query.isEmpty()) {
                        where = where.like("name", "%" + DatabaseUtilsKt.escapeSql(query) + "%");
                    } else {
                        where = where.like("name","%");
                    }

                    // At most one extra condition is added: free_to_play true, a positive
                    // saleRpCost, _id in the bookmark set, or a tags substring match on the enum
                    // name for role filters (MAGE gives tags LIKE '%MAGE%'). ALL adds nothing.
                    if (typeFilter == ChampionTypeFilter.FREE2PLAY) {
                        where = where.and().eq("free_to_play", true);
                    } else if (typeFilter == ChampionTypeFilter.SALE) {
                        where = where.and().gt("saleRpCost", 0);
                    } else if(typeFilter == ChampionTypeFilter.BOOKMARK) {
                        // Bookmarks are kept as string ids in preferences, and a missing key
                        // yields an empty set.
                        Set<String> bookmarked_ids = preferences.getStringSet("champion_bookmarks", new HashSet<String>() );
                        where = where.and().in("_id", bookmarked_ids);
                    } else if(typeFilter != ChampionTypeFilter.ALL){
                        where = where.and().like("tags", "%"+typeFilter.toString()+"%");
                    }

                    logger.debug(TAG,where.getStatement());

                    // This local PreparedQuery shadows the search-text field for the rest of the
                    // method.
                    PreparedQuery query = where.prepare();
                    // The loader keeps this prepared query, which applyCursor later passes to the
                    // adapter along with the cursor.
                    return new OrmLiteCursorLoader<>(getActivity(), dao.getDao(), query);
                } catch (SQLException e) {
                    // onCreateLoader cannot declare SQLException, so query-building failures
                    // surface as an unchecked exception.
                    throw new RuntimeException("failed to prepare query");
                }

            }

            @SuppressWarnings("unchecked")
            @Override
            public void onLoadFinished(Loader loader, Object data) {
                applyCursor(loader, (Cursor) data);
            }

            @Override
            public void onLoaderReset(Loader loader) {
                // The loader's data is about to become unavailable, so the adapter drops both its
                // cursor and its query.
                adapter.changeCursorAndQuery((Cursor) null, null);
            }

            @SuppressWarnings("unchecked")
            public void applyCursor(Loader<Cursor> loader, Cursor data) {
                // The cast holds because onCreateLoader only ever returns an OrmLiteCursorLoader.
                adapter.changeCursorAndQuery(data, ((OrmLiteCursorLoader) loader).getQuery());
            }
        };
    }


    /**
     * Each constant maps to exactly one orderBy column in onCreateLoader.
     */
    enum SortType {
        NAME,
        PRICE,
        DATE,
        POPULARITY,
        WINRATE,
    }

    /**
     * FIGHTER, MAGE, ASSASSIN, TANK, MARKSMAN and SUPPORT are matched by constant name as a
     * substring of the tags column, so their names must appear in the stored tag text. ALL, SALE,
     * FREE2PLAY and BOOKMARK each get dedicated handling.
     */
    enum ChampionTypeFilter {
        ALL,
        SALE,
        FREE2PLAY,
        FIGHTER,
        MAGE,
        ASSASSIN,
        TANK,
        MARKSMAN,
        BOOKMARK,
        SUPPORT
    }
}

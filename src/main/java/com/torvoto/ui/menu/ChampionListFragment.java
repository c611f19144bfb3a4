/*
 * Shows the champion table as a grid that can be searched, filtered by type and sorted. Search
 * text and menu choices set the query, typeFilter and sortType fields, and each change restarts
 * loader 3 on the host's LoaderManager with a fresh callbacks object. Its onCreateLoader builds an
 * ORMLite query from the current field values, and the finished cursor goes to
 * ChampionListGridAdapter together with the loader's prepared query. The adapter starts with no
 * cursor, and E() also restarts the loader once the fragment's view exists. Clicking a cell opens
 * that champion through the app navigator.
 */
package com.torvoto.ui.menu;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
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
import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.db.ChampionDao;
import com.torvoto.logic.utils.Logger;
import com.torvoto.ui.UiUtils;
import com.torvoto.ui.views.rvutils.ItemOffsetDecoration;
import com.torvoto.utils.Analytics;
import com.torvoto.utils.DatabaseUtilsKt;
import com.torvoto.utils.Preferences;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class ChampionListFragment extends Fragment implements SearchView.OnQueryTextListener, ChampionListGridAdapter.ChampionClickListener {

    public static final String TAG = ChampionListFragment.class.getSimpleName();
    RecyclerView recyclerView;
    ChampionListGridAdapter adapter;
    String query;
    /**
     * Number of grid columns.
     */
    private int spanCount = 4;
    Logger logger = TorvoTo.companion.initLoggerFromPreferences();
    /**
     * Supplies the champion_bookmarks set read by the BOOKMARK filter.
     */
    Preferences preferences = TorvoTo.companion.initCrashlytics();

    /**
     * With these defaults the first load lists all champions ordered by name.
     */
    ChampionTypeFilter typeFilter = ChampionTypeFilter.ALL;
    SortType sortType = SortType.NAME;

    @Override
    public void a(Bundle savedInstanceState) {
        f(true);
        super.a(savedInstanceState);
        Analytics.instance.logScreen("champion list");
    }

    @Override
    public View a(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.champion_list_fragment, container, false);

        // Spacing between cells comes from the default_margin dimension.
        recyclerView.a(new ItemOffsetDecoration(q().getDimensionPixelSize(R.dimen.default_margin)));
        recyclerView.setLayoutManager(new GridLayoutManager(o(), spanCount));

        // Padding for the ad banner is added only when the app is not ad-free.
        if (!TorvoTo.companion.isAdFree()) {
            UiUtils.addAdBannerPadding(recyclerView);
        }
        // The adapter begins without a cursor; rows appear once onLoadFinished swaps one in.
        setupAdapter();
        return recyclerView;
    }

    private void setupAdapter() {
        adapter = new ChampionListGridAdapter(o(), null);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void d(@Nullable Bundle savedInstanceState) {
        super.d(savedInstanceState);
        ActionBar actionBar = ((AppCompatActivity) p()).h();
        // The title is entry index 3 of the navigation_menu_main string array.
        actionBar.a(q().getStringArray(R.array.navigation_menu_main)[3]);
    }

    @Override
    public void E() {
        super.E();
        // restartLoader discards any earlier loader with id 3 and builds a new one, so the query
        // always reflects the current fields.
        p().getLoaderManager().restartLoader(3, null, createLoaderCallbacks());
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        super.a(menu, inflater);
        inflater.inflate(R.menu.champion_list_menu, menu);

        MenuItem item = menu.findItem(R.id.champion_menu_search);
        // Each text change in this SearchView comes back to this fragment through b(String).
        SearchView sv = (SearchView) MenuItemCompat.a(item);
        sv.setOnQueryTextListener(this);
    }

    @Override
    public boolean a(MenuItem item) {
        boolean result = false;

        // Only items in the filter and sort groups are handled here; every other item goes to the
        // superclass.
        if (item.getGroupId() == R.id.champion_menu_group_filter || item.getGroupId() == R.id.champion_menu_group_sort) {
            if (adapter != null) {
                switch (item.getItemId()) {
                    case R.id.champion_menu_hardfilter_all:
                        setTypeFilter(ChampionTypeFilter.ALL);
                        break;
                    case R.id.champion_menu_hardfilter_bookmark:
                        setTypeFilter(ChampionTypeFilter.BOOKMARK);
                        break;
                    case R.id.champion_menu_hardfilter_free:
                        setTypeFilter(ChampionTypeFilter.FREE2PLAY);
                        break;
                    case R.id.champion_menu_hardfilfer_sale:
                        setTypeFilter(ChampionTypeFilter.SALE);
                        break;
                    case R.id.champion_menu_hardfilter_assasin:
                        setTypeFilter(ChampionTypeFilter.ASSASSIN);
                        break;
                    case R.id.champion_menu_hardfilter_fighter:
                        setTypeFilter(ChampionTypeFilter.FIGHTER);
                        break;
                    case R.id.champion_menu_hardfilter_mage:
                        setTypeFilter(ChampionTypeFilter.MAGE);
                        break;
                    case R.id.champion_menu_hardfilter_tank:
                        setTypeFilter(ChampionTypeFilter.TANK);
                        break;
                    case R.id.champion_menu_hardfilter_marksman:
                        setTypeFilter(ChampionTypeFilter.MARKSMAN);
                        break;
                    case R.id.champion_menu_hardfilter_support:
                        setTypeFilter(ChampionTypeFilter.SUPPORT);
                        break;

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
                    default:
                        break;
                }
                // Any item in the two groups is marked checked and reported as handled, including
                // an id the switch does not match.
                result = true;
                item.setChecked(true);
            } else {
                // Without an adapter the groups' items are left to the superclass.
                result = super.a(item);
            }
        } else {
            result = super.a(item);
        }
        return result;
    }


    @Override
    public boolean a(String query) {
        // Returns false without using the text; searching already happens on each change in
        // b(String).
        return false;
    }

    @Override
    public boolean b(String newText) {
        // Every keystroke restarts the loader with the new text.
        setQuery(newText);
        return true;
    }

    private void setTypeFilter(ChampionTypeFilter typeFilter) {
        // The field must be set before the restart, because onCreateLoader reads it when it builds
        // the query.
        this.typeFilter = typeFilter;
        p().getLoaderManager().restartLoader(3, null, createLoaderCallbacks());
    }

    private void setSortType(SortType sortType) {
        this.sortType = sortType;
        p().getLoaderManager().restartLoader(3, null, createLoaderCallbacks());
    }

    public void setQuery(String query) {
        this.query = query;
        // A null or empty query later turns into a filter that matches any name.
        p().getLoaderManager().restartLoader(3, null, createLoaderCallbacks());
    }


    @Override
    public void onChampionClick(int championId) {
        TorvoTo.companion.getNavigator().openChampion(p(), championId, false);
    }

    /**
     * onCreateLoader maps NAME, PRICE and DATE to ascending order on name, costIp and release, and
     * POPULARITY and WINRATE to descending order on playPercent and winPercent.
     */
    enum SortType {
        NAME,
        PRICE,
        DATE,
        POPULARITY,
        WINRATE
    }

    /**
     * ALL adds no condition, while FREE2PLAY, SALE and BOOKMARK test their own columns. Every
     * other value is matched by its enum name inside the tags column; for example MAGE gives tags
     * LIKE '%MAGE%'.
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

    private LoaderManager.LoaderCallbacks<Cursor> createLoaderCallbacks() {
        // The anonymous class reads sortType, query and typeFilter when onCreateLoader runs, not
        // when this object is created.
        LoaderManager.LoaderCallbacks<Cursor> listener = new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                ChampionDao dao = TorvoTo.companion.getChampionDao();
                try {
                    QueryBuilder queryBuilder = dao.queryBuilder();

                    // The ordering is set on the builder before the where clause is attached.
                    switch (sortType) {
                        case NAME:
                            queryBuilder = queryBuilder.orderBy("name", true);
                            break;
                        case PRICE:
                            queryBuilder = queryBuilder.orderBy("costIp", true);
                            break;
                        case DATE:
                            queryBuilder = queryBuilder.orderBy("release", true);
                            break;
                        case POPULARITY:
                            // Popularity and win rate sort descending, so the highest values come
                            // first.
                            queryBuilder = queryBuilder.orderBy("playPercent", false);
                            break;
                        case WINRATE:
                            queryBuilder = queryBuilder.orderBy("winPercent", false);
                            break;
                        default:
                            break;
                    }

                    // The clause always starts with a name LIKE test, so the and() calls below
                    // have a left-hand side.
                    Where where = queryBuilder.where();

                    // The search text "ah" becomes "%ah%" after escapeLikeQuery; with no text the
                    // pattern "%" matches every non-null name.
                    if (query != null && !query.isEmpty()) {
                        where = where.like("name", "%" + DatabaseUtilsKt.escapeLikeQuery(query) + "%");
                    } else {
                        where = where.like("name", "%");
                    }

                    // At most one type condition is added, combined with AND.
                    if (typeFilter == ChampionListFragment.ChampionTypeFilter.FREE2PLAY) {
                        where = where.and().eq("free_to_play", true);
                    } else if (typeFilter == ChampionListFragment.ChampionTypeFilter.SALE) {
                        where = where.and().gt("saleRpCost", 0);
                    } else if (typeFilter == ChampionListFragment.ChampionTypeFilter.BOOKMARK) {
                        // Bookmarks are stored as id strings and default to an empty set when
                        // nothing is saved.
                        Set<String> bookmarks = preferences.getStringSet("champion_bookmarks", new HashSet<String>());
                        where = where.and().in("_id", bookmarks);
                    } else if (typeFilter != ChampionListFragment.ChampionTypeFilter.ALL) {
                        where = where.and().like("tags", "%" + typeFilter.toString() + "%");
                    }

                    // Logs the finished SQL under this fragment's TAG.
                    logger.debug(TAG, where.getStatement());
                    // This local variable hides the query field; from here on, query is the
                    // prepared statement.
                    PreparedQuery query = where.prepare();
                    return new OrmLiteCursorLoader<>(p(), dao.getDao(), query);
                } catch (SQLException e) {
                    // SQLException is checked, so it is rethrown unchecked; the message does not
                    // include the original exception.
                    throw new RuntimeException("failed to prepare query");
                }
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                deliverCursor(loader, data);
            }

            @SuppressWarnings("unchecked")
            public void deliverCursor(Loader<Cursor> loader, Cursor cursor) {
                // The raw OrmLiteCursorLoader cast is what makes the unchecked-warning suppression
                // necessary.
                adapter.swapCursor(cursor, ((OrmLiteCursorLoader) loader).getQuery());
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
                // Casting both nulls gives the call explicit argument types.
                adapter.swapCursor((Cursor) null, (PreparedQuery) null);
            }
        };
        return listener;
    }

}

/*
 * Shows the main menu screen: a table of free-to-play champions plus four menu entries that hand
 * navigation off to the host. Champion data comes from the champion DAO through an Rx chain in
 * loadChampions. That chain runs from d, from E, and whenever a sync status event reports
 * CHAMPIONS_UPDATED, so the table is refilled each time. Menu taps become NavigationMenuEntry
 * values passed to the object from p, and champion taps go to the activity transition manager.
 */
package com.torvoto.ui.menu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.sync.SyncAdapter;
import com.torvoto.logic.utils.BusProvider;
import com.torvoto.ui.UiUtils;
import com.torvoto.ui.menu.navigationmenu.NavigationFragment;
import com.torvoto.ui.views.FreeToPlayTable;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainFragment extends RxFragment
        implements View.OnClickListener, FreeToPlayTable.ChampionClickListener {
    public static final String tag = MainFragment.class.getSimpleName();

    /**
     * Set in onCreateView and read by the loadChampions callback, so loadChampions depends on the
     * view having been created first.
     */
    FreeToPlayTable freeToPlayTable;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment framework attaches the returned root to
        // the container itself.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.main_menu, container, false);

        freeToPlayTable = (FreeToPlayTable) root.findViewById(R.id.freeToPlayTable);
        freeToPlayTable.setOnChampionClickListener(this);

        //add onclick listeners to the menu items
        final int[] clickableEntries = new int[]{
                R.id.main_menu_summoner,
                R.id.main_menu_champions,
                R.id.main_menu_ga,
                R.id.main_menu_items
        };

        // Each listed id must exist in main_menu, otherwise findViewById returns null and
        // setOnClickListener throws.
        for (int id : clickableEntries) {
            root.findViewById(id).setOnClickListener(this);
        }

        // Padding for the ad banner is added only when logging is disabled.
        if (!TorvoTo.Companion.isLogEnabled()) {
            UiUtils.addAdBannerPadding(root);
        }

        return root;
    }

    @Override
    public void d(@Nullable Bundle savedInstanceState) {
        super.d(savedInstanceState);

        //set the title
        AppCompatActivity activity = (AppCompatActivity) p();
        activity.h().a(a(R.string.app_name));

        //load the champions
        loadChampions();
    }

    void loadChampions() {
        TorvoTo.Companion.getChampionDao().getFreeToPlayChampions()
                .a(ab())
                .b(Schedulers.c())
                .a(AndroidSchedulers.a())
                .a(new Action1<Object>() {
                    @Override
                    public void call(Object championCardDetails) {
                        // The subscriber receives an untyped Object and casts it to a raw List;
                        // any other emitted type would throw ClassCastException here.
                        freeToPlayTable.setChampions((List) championCardDetails);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        //act on the navigation events
        NavigationFragment.NavigationMenuEntry entry = null;
        // Ids that are not listed leave entry null, and the click is then ignored.
        switch (v.getId()) {
            case R.id.main_menu_summoner:
                entry = NavigationFragment.NavigationMenuEntry.FAVOURITES;
                break;
            case R.id.main_menu_ga:
                entry = NavigationFragment.NavigationMenuEntry.GAMEASSISTANT;
                break;
            case R.id.main_menu_champions:
                entry = NavigationFragment.NavigationMenuEntry.CHAMPIONS;
                break;
            case R.id.main_menu_items:
                entry = NavigationFragment.NavigationMenuEntry.ITEMS;
                break;
        }

        // The cast needs the object from p to implement NavigationClickListener; MainMenuActivity
        // does, and applies the entry in onMenuEntrySelected.
        if (entry != null) {
            ((NavigationFragment.NavigationClickListener) p()).onMenuEntrySelected(entry);
        }
    }

    @Override
    public void onChampionClick(int championId, View transitionView) {
        // Opens the champion with false as the third argument; transitionView is not passed on.
        TorvoTo.Companion.getActivityTransitionManager()
                .showChampion(p(), championId, false);
    }

    @Subscribe
    public void onUpdateStatusEvent(SyncAdapter.UpdateStatusEvent event) {
        // Other update states are ignored, so only a finished champion update refreshes the table.
        if (event.getState() == SyncAdapter.UpdateState.CHAMPIONS_UPDATED) {
            loadChampions();
        }
    }

    @Override
    public void E() {
        super.E();
        BusProvider.getBus().b(this);

        // The table is refilled here as well, on top of the load started from d.
        loadChampions();
    }

    @Override
    public void F() {
        BusProvider.getBus().c(this);
        super.F();
    }
}

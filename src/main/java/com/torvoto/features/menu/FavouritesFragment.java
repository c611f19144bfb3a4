/*
 * Shows the user's favourite and recently viewed player entries in a filterable list, and starts a
 * lookup for a typed name or a tapped entry. The lookup is either a profile download or a
 * game-assistant download. onCreateView wires the search field, the search and region buttons, and
 * the radio buttons that set isSummonerSearch. onResume loads both lists from the DAOs, builds a
 * FavouritesListAdapter with this fragment as its listener, and onPause discards that adapter
 * again. Typed text filters the adapter, which calls back here for clicks, long clicks and filter
 * results; typed searches use the region in preferences, taps use the entry's own region.
 */
package com.torvoto.features.menu;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.app.preferences.Preferences;
import com.torvoto.database.summoner.Favourite;
import com.torvoto.database.summoner.FavouriteDao;
import com.torvoto.database.summoner.RecentlyDao;
import com.torvoto.database.summoner.RecentlyViewed;
import com.torvoto.features.ads.InterstitalProvider;
import com.torvoto.features.gameassistant.GameDownloadDialogFragment;
import com.torvoto.features.setup.RegionChooserDialogFragment;
import com.torvoto.features.shared.dialogfragments.AlertDialogFragment;
import com.torvoto.features.summoner.SummonerDownloadDialogFragment;
import com.torvoto.utils.Analytics;
import com.torvoto.utils.Logger;
import com.torvoto.utils.TutorialKt;
import com.torvoto.utils.UiUtils;
import com.trello.rxlifecycle.components.support.RxDialogFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Acts as its own text watcher, preference listener and list listener, so all three callbacks
 * share the adapter and regionButton fields set up in onCreateView and onResume.
 */
public class FavouritesFragment
        extends RxDialogFragment
        implements TextWatcher,SharedPreferences.OnSharedPreferenceChangeListener, FavouritesListAdapter.FavouriteListListener {

    public static final String TAG = FavouritesFragment.class.getSimpleName();
    /**
     * These services come from the application companion when the fragment object is constructed,
     * before any lifecycle callback runs.
     */
    Logger logger =  TorvoTo.Companion.getLogger();
    Preferences preferences = TorvoTo.Companion.getPreferences();
    RecentlyDao recentlyDao = TorvoTo.Companion.getRecentlyDao();
    FavouriteDao favouriteDao =  TorvoTo.Companion.getFavouriteDao();

    RecyclerView recyclerView;
    /**
     * Null from onPause until the next load started in onResume delivers, and before the first
     * load; onTextChanged and onDataChanged check for null before using it.
     */
    FavouritesListAdapter adapter;
    View emptyView;
    EditText searchField;
    Button regionButton;
    View searchButton;

    /**
     * True for a profile lookup, false for a game-assistant lookup. It is set from saved state or
     * arguments, then by the profile radio button, and saved back inverted under "searchGA".
     */
    boolean isSummonerSearch;

    public static FavouritesFragment newInstance() {
        FavouritesFragment frag = new FavouritesFragment();
        // Uses STYLE_NO_TITLE with AppTheme, so when shown as a dialog it has no title bar.
        frag.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.INSTANCE.trackScreen("summoner_list");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.favourites_frag, container, false);
        recyclerView = view.findViewById(R.id.favourites_listView);
        emptyView = view.findViewById(R.id.favourites_no_favourites_found);
        searchField = view.findViewById(R.id.favourites_etSearch);
        searchField.addTextChangedListener(this);
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search runs on the keyboard's search action or on an Enter key event. The event
                // can be null for IME actions, hence the null check, and returning true consumes
                // the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
        searchButton = view.findViewById(R.id.favourites_btSearch);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performSearch();
            }
        });

        regionButton = view.findViewById(R.id.favourites_btRegion);
        regionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRegionChooser();
            }
        });

        // Takes savedInstanceState so that a recreated fragment restores the chosen search type.
        setupSearchTypeButtons(view, savedInstanceState);
        return view;
    }

    private void showRegionChooser() {
        // The chosen region is written to preferences so later typed searches pick it up, and the
        // button label changes at once without waiting for onResume.
        RegionChooserDialogFragment.show(getActivity(), getActivity().getSupportFragmentManager(),true, new RegionChooserDialogFragment.OnRegionSelectedListener() {
            @Override public void onRegionSelected(String region) {
                TorvoTo.Companion.getPreferences().setString("region", region);
                regionButton.setText(region);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tutorial is anchored to searchButton, which onCreateView must already have found.
        TutorialKt.showTutorialByResId(getActivity(), TutorialKt.createViewTarget(searchButton), "tutorial_searchSummoner", R.string.tutorial_summoner_search_title, R.string.tutorial_summoner_search_text);
    }

    private void performSearch() {
        // An empty field does nothing; any non-empty text is passed on as typed, without trimming.
        if (searchField.getText().length() != 0) {
            search(searchField.getText().toString(), isSummonerSearch);
        }
    }

    private void search(String name, boolean isSummonerSearch ) {
        // Defaults to "na", the same default the region button shows.
        String region = preferences.getString("region", "na");
        searchWithRegion(name, region, isSummonerSearch);
    }

    /**
     * The single dispatch point for both typed searches and list taps; the flag picks the profile
     * download or the game-assistant download.
     */
    private void searchWithRegion(final String name, final String region, boolean isSummonerSearch) {
        if (isSummonerSearch) {
            showSummonerDownload(name, region);
        } else {
            showGameDownload(name, region);
        }
    }
    
    private void showSummonerDownload(final String name, final String region) {
        // When the activity provides interstitials, the dialog is shown from the callback handed
        // to showInterstitialAndRun. That callback re-checks that the activity exists and is
        // alive, and drops the IllegalStateException that FragmentManager throws when a dialog is
        // shown after state was saved. Other activities show the dialog directly.
        if (getActivity() instanceof InterstitalProvider) {
            ((InterstitalProvider) getActivity()).showInterstitialAndRun(
                    new kotlin.jvm.functions.Function0<kotlin.Unit>() {
                        @Override public kotlin.Unit invoke() {
                            FragmentActivity activity = getActivity();
                            if (activity != null && UiUtils.isActivityAlive(activity)) {
                                try {
                                    SummonerDownloadDialogFragment.newInstanceByName(name, region)
                                        .show(getActivity().getSupportFragmentManager(), SummonerDownloadDialogFragment.TAG);
                                } catch (IllegalStateException ex) {}
                            }
                            return kotlin.Unit.INSTANCE;
                        }
                    }
            );
        } else {
            SummonerDownloadDialogFragment.newInstanceByName(name, region)
                    .show(getActivity().getSupportFragmentManager(), SummonerDownloadDialogFragment.TAG);
        }
    }

    private void showGameDownload(final String name, final String region) {
        // Same flow as showSummonerDownload, but it opens the game-assistant download dialog
        // instead.
        if (getActivity() instanceof InterstitalProvider) {
            ((InterstitalProvider) getActivity()).showInterstitialAndRun(
                    new kotlin.jvm.functions.Function0<kotlin.Unit>() {
                        @Override public kotlin.Unit invoke() {
                            FragmentActivity activity = getActivity();
                            if (activity != null && UiUtils.isActivityAlive(activity)) {
                                try {
                                    GameDownloadDialogFragment.newInstanceByName(name, region)
                                        .show(getActivity().getSupportFragmentManager(), GameDownloadDialogFragment.TAG);
                                } catch (IllegalStateException ex) {}
                            }
                            return kotlin.Unit.INSTANCE;
                        }
                    }
            );
        } else {
            GameDownloadDialogFragment.newInstanceByName(name, region).show(getActivity().getSupportFragmentManager(), GameDownloadDialogFragment.TAG);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only when embedded in an activity rather than shown as a dialog, the action bar title is
        // set to the second entry of the navigation menu array.
        if (!getShowsDialog()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar()
                    .setTitle(getResources().getStringArray(R.array.navigation_menu_main)[1]);
        }
    }

    void setupSearchTypeButtons(View view, Bundle savedInstanceState) {
        RadioButton summonerProfileSearch = view.findViewById(R.id.rbSummonerProfile);
        RadioButton gameAssistantSearch = view.findViewById(R.id.rbGameAssistant);
        boolean show_ga = false;
        // Saved state takes precedence over arguments, so a recreation keeps the user's last
        // choice; with neither present, the profile search is selected.
        if (savedInstanceState != null) {
            show_ga = savedInstanceState.getBoolean("searchGA", false);
        } else if (getArguments() != null && getArguments().containsKey("searchGA")) {
            show_ga = getArguments().getBoolean("searchGA", false);
        }
        if (show_ga) {
            gameAssistantSearch.setChecked(true);
        } else {
            summonerProfileSearch.setChecked(true);
        }
        // Read after setChecked so the flag matches the initial selection. The listener is
        // attached afterwards, so it does not fire for that initial check.
        isSummonerSearch = summonerProfileSearch.isChecked();
        summonerProfileSearch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the profile button is watched; choosing the game-assistant button unchecks
                // it, so b is false and a game lookup follows.
                isSummonerSearch = b;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so the label reflects a region that changed while the fragment
        // was paused.
        regionButton.setText(
                TorvoTo.Companion.getPreferences().getString("region", "na"));
        // Reloads on every resume because onPause drops the adapter.
        loadFavourites();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so region changes update the label only
        // while the fragment is started.
        PreferenceManager.getDefaultSharedPreferences(getContext())
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onStop() {
        PreferenceManager.getDefaultSharedPreferences(getContext())
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onStop();
    }

    void loadFavourites() {
        // zip waits until both DAO streams have emitted and pairs their results; each query is
        // subscribed on the io scheduler.
        Observable.zip(
            favouriteDao.getAllFavourites()
                .subscribeOn(Schedulers.io())
                    .map(
                            new Func1<List<Favourite>, List<Favourite>>() {
                                @Override
                                public List<Favourite> call(List<Favourite> favourites) {
                                    // Null results become empty lists because the adapter
                                    // constructor copies both lists.
                                    if (favourites == null)
                                        return new ArrayList<>();
                                    return favourites;
                                }
                            }
                    ),
            recentlyDao.getAllRecentlyViewed()
                .subscribeOn(Schedulers.io())
                .map(
                        new Func1<List<RecentlyViewed>, List<RecentlyViewed>>() {
                            @Override
                            public List<RecentlyViewed> call(
                                    List<RecentlyViewed> recentlyViewed) {
                                // Same null-to-empty replacement for the recently viewed list.
                                if (recentlyViewed == null)
                                    return new ArrayList<>();
                                return recentlyViewed;
                            }
                        }
                )
        ,
        new Func2<List<Favourite>, List<RecentlyViewed>, Pair<List<Favourite>, List<RecentlyViewed>>>() {
            @Override
            public Pair<List<Favourite>, List<RecentlyViewed>> call(
                    List<Favourite> favourites, List<RecentlyViewed> recentlyViewed
            ) {
                // Both lists travel together so that the adapter is built only once, from results
                // of the same load.
                return new Pair<>(favourites, recentlyViewed);
            }
        })
                .compose(this.<Pair<List<Favourite>, List<RecentlyViewed>>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<Pair<List<Favourite>, List<RecentlyViewed>>>() {
                    @Override
                    public void call(Pair<List<Favourite>, List<RecentlyViewed>> pair) {
                        // A new adapter replaces any previous one on each load, including reloads
                        // after a favourite is added or removed.
                        adapter = new FavouritesListAdapter(pair.first, pair.second);
                        adapter.setListener(FavouritesFragment.this);
                        recyclerView.setAdapter(adapter);
                        updateEmptyState();
                    }
                }
        );
    }

    public void updateEmptyState() {
        // Requires a non-null adapter. isEmpty counts the filtered lists, so a search with no
        // matches also shows the empty view.
        if (adapter.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        logger.debug(TAG, "Favourite Activity clearing lists");
        // Clears the adapter so the list no longer holds the old items; onResume loads them again.
        adapter = null;
        recyclerView.setAdapter(null);
        // When shown as a dialog, it is dismissed on pause.
        if (getShowsDialog()) dismiss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored inverted, so true means the game-assistant search was selected, matching how
        // setupSearchTypeButtons reads "searchGA".
        outState.putBoolean("searchGA", !isSummonerSearch);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onFavouriteLongClick(final Favourite favourite) {
        // Asks before removing; only the yes button has a listener, so choosing no leaves the list
        // unchanged. After removal the lists reload so the entry disappears, and returning true
        // tells the adapter the long click was handled.
        AlertDialogFragment.create(getResources().getString(R.string.summoner_list_dialog_remove_favourite),
                getResources().getString(R.string.global_yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        favouriteDao.removeFavourite(favourite.getName(), favourite.getRegion());
                        loadFavourites();
                    }
                }, getResources().getString(R.string.global_no),
                null).show(getFragmentManager(), "favouriteRemoval");
        return true;
    }

    @Override
    public boolean onRecentlyViewedLongClick(final RecentlyViewed viewed) {
        // Same confirm-then-reload flow as onFavouriteLongClick, but it saves the recently viewed
        // entry as a favourite with its name, region and icon id.
        AlertDialogFragment.create(getString(R.string.summoner_list_dialog_add_favourite),
                getResources().getString(R.string.global_yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        favouriteDao.saveFavourite(viewed.getName(), viewed.getRegion(), viewed.getIconId());
                        loadFavourites();
                    }
                }, getResources().getString(R.string.global_no),
                null).show(getFragmentManager(), "favouriteAddition");
        return true;
    }

    @Override
    public void onDataChanged() {
        // Called by the adapter after each filter result; the null check skips updating when the
        // adapter has been dropped.
        if (adapter != null) {
            updateEmptyState();
        }
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filters on every keystroke. Before the first load finishes, or while paused, there is no
        // adapter, and the typed text is not applied.
        if (adapter != null) {
            adapter.getFilter().filter(s);
        }
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void afterTextChanged(Editable s) {
    }

    @Override
    public void onFavouriteClick(Favourite favourite) {
        // A tap searches with the entry's saved region, not the region in preferences; the current
        // radio choice still decides the lookup type.
        searchWithRegion(favourite.getName(), favourite.getRegion(), isSummonerSearch);
    }

    @Override
    public void onRecentlyViewedClick(RecentlyViewed viewed) {
        searchWithRegion(viewed.getName(), viewed.getRegion(), isSummonerSearch);
    }

    @Override public void onSharedPreferenceChanged(
            SharedPreferences sharedPreferences, String key
    ) {
        // Only the region key matters here. The label is read back through the Preferences wrapper
        // with the same default that onResume uses.
        if (key.equals("region")) {
            regionButton.setText(
                    TorvoTo.Companion.getPreferences().getString("region", "na"));
        }
    }
}

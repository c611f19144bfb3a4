/*
 * Shows saved favourites and recently viewed summoners in one filterable list, and opens a
 * summoner or game download dialog for a typed name or a tapped entry. The lifecycle drives it:
 * onCreateView wires the search field, the search button and the mode radio buttons, and onResume
 * loads both lists off the main thread into a fresh FavouritesListAdapter. The adapter reports
 * taps, long presses and filter results back through the FavouriteListListener methods here. The
 * summonerSearchMode flag, saved inverted as "searchGA", decides which dialog every search opens.
 * Adding or removing a favourite writes through FavouriteDao and then reloads both lists.
 */
package com.torvoto.ui.menu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.util.Pair;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.db.FavouriteDao;
import com.torvoto.logic.db.RecentlyDao;
import com.torvoto.logic.models.favourite.Favourite;
import com.torvoto.logic.models.favourite.RecentlyViewed;
import com.torvoto.logic.utils.Logger;
import com.torvoto.ui.UiUtils;
import com.torvoto.ui.dialogs.AlertDialogFragment;
import com.torvoto.ui.dialogs.GameDownloadDialogFragment;
import com.torvoto.ui.dialogs.SummonerDownloadDialogFragment;
import com.torvoto.utils.Analytics;
import com.torvoto.utils.Preferences;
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
 * As a TextWatcher it filters the adapter on each edit; as the adapter's listener it handles
 * clicks, confirmations and empty-state refreshes.
 */
public class FavouritesFragment extends RxDialogFragment implements TextWatcher,
        FavouritesListAdapter.FavouriteListListener {

    public static final String TAG = FavouritesFragment.class.getSimpleName();

    // member fields
    Logger logger;
    Preferences preferences;
    RecentlyDao recentlyDao;
    FavouriteDao favouriteDao;

    FavouritesListAdapter adapter;

    // view fields
    RecyclerView favouritesList;
    View emptyView;

    EditText searchField;
    /**
     * True opens the summoner profile download dialog, false the game download dialog. It is set
     * from the radio buttons and read by every search path.
     */
    boolean summonerSearchMode;

    /**
     * STYLE_NO_TITLE with R.style.AppTheme means that, when shown as a dialog, it has no title bar
     * and uses the app theme.
     */
    public static FavouritesFragment newInstance() {
        FavouritesFragment frag = new FavouritesFragment();
        frag.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
        return frag;
    }

    /**
     * Dependencies come from TorvoTo.Companion in the no-argument constructor, which is the
     * one the framework also uses when it recreates the fragment.
     */
    public FavouritesFragment() {
        logger = TorvoTo.Companion.initLoggerFromPreferences();
        preferences = TorvoTo.Companion.initCrashlytics();
        recentlyDao = TorvoTo.Companion.getRecentlyDao();
        favouriteDao = TorvoTo.Companion.getFavouriteDao();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.tracker.trackScreen("summoner list");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final ViewGroup root = (ViewGroup) inflater
                .inflate(R.layout.favourites_frag, container, false);

        // retrieve and store list views
        favouritesList = (RecyclerView) root.findViewById(R.id.favourites_listView);
        emptyView = root.findViewById(R.id.favourites_no_favourites_found);

        searchField = (EditText) root.findViewById(R.id.favourites_etSearch);
        searchField.addTextChangedListener(this);
        // Both the keyboard search action and a hardware Enter key start a search. event is null
        // for plain IME actions, hence the null check, and returning true consumes the key.
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });

        root.findViewById(R.id.favourites_btSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });

        setupModeButtons(root, savedInstanceState);

        return root;
    }

    /**
     * Empty text is ignored. The text is not trimmed, so a field holding only spaces still starts
     * a search.
     */
    final void performSearch() {
        if (searchField.getText().length() != 0) {
            search(searchField.getText().toString(), summonerSearchMode);
        }
    }

    private void search(String name, boolean summonerProfileMode) {
        // Typed searches use the region stored under "region", defaulting to "na". List taps pass
        // the entry's own region instead.
        String region = preferences.getString("region", "na");

        dispatchSearch(name, region, summonerProfileMode);
    }

    /**
     * This is the single branch point shared by typed searches and list taps; the mode flag picks
     * the dialog.
     */
    private void dispatchSearch(String name,
                                String region,
                                boolean summonerProfileMode) {
        if (summonerProfileMode) {
            showSummonerDownloadDialog(name, region);
        } else {
            showGameDownloadDialog(name, region);
        }
    }

    private void showSummonerDownloadDialog(String name, String region) {
        final DialogFragment downloadFrag = SummonerDownloadDialogFragment.newInstance(name, region);
        downloadFrag.show(getFragmentManager(), SummonerDownloadDialogFragment.TAG);
    }

    private void showGameDownloadDialog(String name, String region) {
        // Only the game download path checks connectivity first; with no network nothing is shown
        // here. The summoner dialog is opened without this check.
        if (UiUtils.checkNetworkConnected(getActivity())) {
            final DialogFragment downloadFrag = GameDownloadDialogFragment.newInstance(name, region);
            downloadFrag.show(getFragmentManager(), GameDownloadDialogFragment.TAG);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only when embedded in an activity rather than shown as a dialog: it sets the action bar
        // title to entry 1 of navigation_menu_main and adds ad banner padding for non-premium
        // users. The cast requires an AppCompatActivity host.
        if (!getShowsDialog()) {
            final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            actionBar.setTitle(getResources().getStringArray(R.array.navigation_menu_main)[1]);

            if (!TorvoTo.Companion.isPremium()) {
                UiUtils.addAdBannerPadding(favouritesList);
            }
        }
    }

    void setupModeButtons(View root, Bundle savedInstanceState) {
        final RadioButton rbSummonerProfile = (RadioButton) root.findViewById(R.id.rbSummonerProfile);
        final RadioButton rbGameAssistant = (RadioButton) root.findViewById(R.id.rbGameAssistant);

        // restore last selected game mode rbs
        boolean gameAssistantChecked = false;
        // Saved state wins, then a "searchGA" fragment argument, and otherwise the summoner
        // profile mode is the default.
        if (savedInstanceState != null) {
            gameAssistantChecked = savedInstanceState.getBoolean("searchGA", false);
        } else if (getArguments() != null && getArguments().containsKey("searchGA")) {
            gameAssistantChecked = getArguments().getBoolean("searchGA", false);
        }

        if (gameAssistantChecked) {
            rbGameAssistant.setChecked(true);
        } else {
            rbSummonerProfile.setChecked(true);
        }

        // The flag is read after the initial setChecked and the listener is attached afterwards,
        // so that initial selection does not fire the listener. From then on the flag follows only
        // rbSummonerProfile's checked state.
        summonerSearchMode = rbSummonerProfile.isChecked();

        rbSummonerProfile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                summonerSearchMode = isChecked;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so the list reflects the current DAO contents each time the
        // screen returns; each load replaces the adapter.
        loadLists();
    }

    void loadLists() {
        // zip waits for one list from each DAO, both subscribed on the io scheduler, and pairs
        // them. Results arrive on the main thread before the adapter is built. The new adapter
        // starts unfiltered, so text already in the search field is not applied again until it
        // next changes.
        Observable.zip(
                favouriteDao.getAllFavourites().subscribeOn(Schedulers.io())
                        .map(new Func1<List<Favourite>, List<Favourite>>() {
                            @Override
                            public List<Favourite> call(List<Favourite> favourites) {
                                // A null from the DAO becomes an empty list, because the adapter
                                // constructor copies both lists and cannot take null.
                                if (favourites == null) {
                                    return new ArrayList<Favourite>();
                                }
                                return favourites;
                            }
                        }),
                recentlyDao.getAllRecentlyViewed().subscribeOn(Schedulers.io())
                        .map(new Func1<List<RecentlyViewed>, List<RecentlyViewed>>() {
                            @Override
                            public List<RecentlyViewed> call(List<RecentlyViewed> recentlyVieweds) {
                                if (recentlyVieweds == null) {
                                    return new ArrayList<RecentlyViewed>();
                                }
                                return recentlyVieweds;
                            }
                        }),
                new Func2<List<Favourite>, List<RecentlyViewed>, Pair<List<Favourite>, List<RecentlyViewed>>>() {
                    @Override
                    public Pair<List<Favourite>, List<RecentlyViewed>> call(List<Favourite> favourites, List<RecentlyViewed> recentlyVieweds) {
                        return new Pair<>(favourites, recentlyVieweds);
                    }
                })
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<List<Favourite>, List<RecentlyViewed>>>() {
                    @Override
                    public void call(Pair<List<Favourite>, List<RecentlyViewed>> listListPair) {
                        adapter = new FavouritesListAdapter(listListPair.first, listListPair.second);
                        adapter.setListener(FavouritesFragment.this);
                        favouritesList.setAdapter(adapter);

                        updateEmptyState();
                    }
                });
    }

    /**
     * Requires a non-null adapter. The load subscriber calls it right after creating one, and
     * onListChanged guards for null.
     */
    public void updateEmptyState() {
        if (adapter.isEmpty()) {
            favouritesList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            favouritesList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        logger.debug(TAG, "Favourite Activity clearing lists");
        // clear up reference
        adapter = null;
        // Clearing the adapter here is what the null checks in onListChanged and onTextChanged
        // rely on after the view is gone.
        favouritesList.setAdapter(null);

        // When shown as a dialog, losing the view also dismisses the dialog, which may happen after
        // the state was saved.
        if (getShowsDialog()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored inverted: true means the game assistant mode was selected, matching how
        // setupModeButtons reads "searchGA".
        outState.putBoolean("searchGA", !summonerSearchMode);

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean confirmRemoveFavourite(final Favourite fav) {
        final DialogFragment removeFavouriteConfirm = AlertDialogFragment.newInstanceWithTwoButtons(
                getResources().getString(R.string.summoner_list_dialog_remove_favourite),
                getResources().getString(R.string.global_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        favouriteDao.remove(fav.getName(), fav.getRegion());
                        loadLists();
                    }
                }, getResources().getString(R.string.global_no), null);

        removeFavouriteConfirm.show(getFragmentManager(), "favouriteRemoval");

        return true;
    }

    @Override
    public boolean confirmAddFavourite(final RecentlyViewed rv) {
        final DialogFragment addFavouriteConfirm = AlertDialogFragment.newInstanceWithTwoButtons(
                getString(R.string.summoner_list_dialog_add_favourite),
                getResources().getString(R.string.global_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        favouriteDao.save(rv.getName(), rv.getRegion(), rv.getIconId());
                        loadLists();
                    }
                }, getResources().getString(R.string.global_no), null);

        addFavouriteConfirm.show(getFragmentManager(), "favouriteAddition");

        return true;
    }

    @Override
    public void onListChanged() {
        if (adapter != null) {
            updateEmptyState();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // empty stub
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (adapter != null) {
            adapter.getFilter().filter(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // empty stub
    }

    @Override
    public void onFavouriteClick(Favourite fav) {
        dispatchSearch(fav.getName(), fav.getRegion(), summonerSearchMode);
    }

    @Override
    public void onRecentlyViewedClick(RecentlyViewed rv) {
        dispatchSearch(rv.getName(), rv.getRegion(), summonerSearchMode);
    }

}

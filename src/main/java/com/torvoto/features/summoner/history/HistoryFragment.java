/*
 * Shows a summoner's match history as a list of cards that fills in from Otto bus events, which
 * the fragment receives only between onResume and onPause. A SummonerMatchHistory event swaps in a
 * new list adapter. A Summoner event stores the summoner whose id every card binds against, so a
 * Summoner must have arrived before rows are bound. Tapping a card reads the position tagged on it
 * during binding and opens a details dialog for that position.
 */
package com.torvoto.features.summoner.history;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.app.preferences.Preferences;
import com.torvoto.features.shared.views.RecyclerListView;
import com.torvoto.network.api.models.summoner.Summoner;
import com.torvoto.network.api.models.summoner.SummonerMatchHistory;
import com.torvoto.network.api.models.summoner.SummonerMatchHistoryGame;
import com.torvoto.utils.BusProvider;
import com.squareup.otto.Subscribe;

/**
 * HistoryFragment is used to display the summoner's history.
 */
@SuppressLint("ValidFragment")
public class HistoryFragment extends Fragment {

    public final static String TAG = "HistoryFragment";

    /**
     * Assigned in onCreateView, which runs before onResume registers with the bus, so the bus
     * handlers find these views set.
     */
    RecyclerView listView;
    TextView emptyView;
    View pendingDownloadView;
    Summoner summoner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.summoner_history_frag, container, false);

        listView = (RecyclerListView) view.findViewById(R.id.history_listview);
        emptyView = (TextView) view.findViewById(R.id.history_tvEmptyList);
        pendingDownloadView = view.findViewById(R.id.history_pending_download);
        return view;
    }

    /**
     * Registers with the bus so the subscriber methods below receive events; the matching
     * unregister happens in onPause().
     */
    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getBus().unregister(this);
    }

    @Subscribe
    public void updateFragment(SummonerMatchHistory history) {
        // A null or empty history brings up the pending-download view rather than the empty-list
        // text; emptyView is hidden in both branches. A fresh adapter is built for each event, so
        // a new 10-game history replaces any earlier list wholesale.
        if (history != null && history.getGames().size() > 0) {
            pendingDownloadView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(new HistoryFragmentListAdapter(history));
        } else {
            pendingDownloadView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void updateSummoner(Summoner summoner) {
        // Null events are ignored, so a summoner stored earlier is kept.
        if (summoner != null) {
            this.summoner = summoner;
        }
    }

    /**
     * Adds the dialog through the activity's fragment manager with an open transition; only the
     * list position is handed over.
     */
    public void showDetailsDialog(int position) {
        HistoryDetailsDialogFragment dialogFragment = HistoryDetailsDialogFragment.newInstance(position);
        android.support.v4.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(dialogFragment, HistoryDetailsDialogFragment.TAG).commit();
    }

    /**
     * Holds one HistoryListEntry card; bind just forwards the game and summoner id to the card.
     */
    class HistoryFragmentListAdapterViewHolder extends RecyclerView.ViewHolder {

        HistoryListEntry entry;

        public HistoryFragmentListAdapterViewHolder(HistoryListEntry entry) {
            super(entry);
            this.entry = entry;
        }

        public void bind(SummonerMatchHistoryGame game, String summonerId) {
            entry.bind(game, summonerId);
        }
    }

    /**
     * Adapter over one history snapshot; it is also the single click listener shared by every card
     * it creates.
     */
    class HistoryFragmentListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

        SummonerMatchHistory history;
        /**
         * Read when the adapter is built; the colour-blind flag is applied when each card is
         * created, not on bind, so cards that already exist keep the mode they were made with.
         */
        Preferences preferences = TorvoTo.Companion.getPreferences();

        public HistoryFragmentListAdapter(SummonerMatchHistory history) {
            this.history = history;
        }

        @Override
        public HistoryFragmentListAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The card is built in code rather than inflated with the parent, so match-width,
            // wrap-height layout params are set explicitly.
            HistoryListEntry entry = new HistoryListEntry(parent.getContext());
            entry.setColorBlindMode(preferences.getBoolean("colorblind_mode", false));
            entry.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            entry.setOnClickListener(this);
            return new HistoryFragmentListAdapterViewHolder(entry);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HistoryFragmentListAdapterViewHolder viewHolder = (HistoryFragmentListAdapterViewHolder) holder;
            // Uses the fragment's current summoner id. The position is stored as the view's tag
            // because the click listener is shared and onClick reads the position back from it.
            viewHolder.bind(getGame(position), summoner.getSummonerId());
            viewHolder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return history.getGames().size();
        }


        public SummonerMatchHistoryGame getGame(int position) {
            return history.getGames().get(position);
        }

        @Override
        public void onClick(View view) {
            // The tag is the Integer set in onBindViewHolder; rebinding a recycled card overwrites
            // it, so it tracks the card's current row.
            int position = (Integer) view.getTag();
            showDetailsDialog(position);
        }
    }
}

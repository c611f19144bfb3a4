/*
 * Shows a summoner's match history as a list of cards, filled from bus events. The views are
 * looked up once when the layout is inflated. The fragment registers with BusProvider in E and
 * unregisters in F. While registered, updateSummoner stores the summoner, and updateFragment
 * installs a new adapter for each non-empty history it receives. A click on a card passes its list
 * position to showDetails, which opens a HistoryDetailsDialogFragment for that index.
 */
package com.torvoto.ui.summoneroverview.history;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.models.summoner.Summoner;
import com.torvoto.logic.models.summoner.SummonerMatchHistory;
import com.torvoto.logic.models.summoner.SummonerMatchHistoryGame;
import com.torvoto.logic.utils.BusProvider;
import com.torvoto.ui.views.rvutils.RecyclerListView;
import com.torvoto.utils.Preferences;
import com.squareup.otto.Subscribe;

@SuppressLint("ValidFragment")
public class HistoryFragment extends Fragment {


    public static final String TAG = HistoryFragment.class.getSimpleName();

    // views
    TextView emptyListView;
    RecyclerView recyclerView;
    /**
     * Shown while there is no history to list; updateFragment switches it on and off opposite the
     * list.
     */
    View pendingDownloadView;

    // other
    Summoner summoner;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflated without attaching to the container. The three views below are kept in fields so
        // the bus handlers can change their visibility later.
        View v = inflater.inflate(R.layout.summoner_history_frag, container, false);

        // The layout must hold a RecyclerListView under this id, because the cast is checked at
        // runtime.
        recyclerView = (RecyclerListView) v.findViewById(R.id.history_listview);
        emptyListView = (TextView) v.findViewById(R.id.history_tvEmptyList);
        pendingDownloadView = v.findViewById(R.id.history_pending_download);


        return v;
    }

    @Override
    public void E() {
        super.E();
        // From here until F unregisters it, the bus delivers SummonerMatchHistory and Summoner
        // events to the two @Subscribe methods below.
        BusProvider.getInstance().register(this);

    }

    @Override
    public void F() {
        super.F();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void updateFragment(SummonerMatchHistory matchHistory){

        // A non-empty history replaces the adapter outright, so the list shows the most recent
        // non-empty history received. A null history and an empty game list both take the else
        // branch.
        if (matchHistory != null && matchHistory.getGames().size() > 0){

            pendingDownloadView.setVisibility(View.GONE);
            emptyListView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(new HistoryFragmentListAdapter(matchHistory));

        }else {

            // emptyListView is hidden in this branch too, so for a null or empty history only the
            // pending view is visible.
            pendingDownloadView.setVisibility(View.VISIBLE);
            emptyListView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void updateSummoner(Summoner summoner){

        // Null events are ignored and the last summoner is kept; the adapter reads this summoner's
        // id each time it binds a row.
        if (summoner != null){

            this.summoner = summoner;
        }
    }


    /**
     * Adapter over one SummonerMatchHistory. It is the click listener of every card it creates,
     * and it finds the clicked row through the tag stored on each card.
     */
    class HistoryFragmentListAdapter extends RecyclerView.Adapter implements View.OnClickListener{


        Preferences preferences = TorvoTo.Companion.getPreferences();
        SummonerMatchHistory matches;

        public HistoryFragmentListAdapter(SummonerMatchHistory matches) {
            this.matches = matches;
        }


        public HistoryFragmentListAdapterViewHolder createItemViewHolder(ViewGroup p, int pos){

            HistoryListEntry entry = new HistoryListEntry(p.getContext());

            // The colour-blind flag is read when a card is created, not when it is bound, so a
            // recycled card keeps the value it was created with.
            entry.setColorBlindMode(preferences.getBoolean("colorblind_mode", false));
            // Full width and content height inside the list; -1 and -2 are MATCH_PARENT and
            // WRAP_CONTENT.
            entry.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            entry.setOnClickListener(this);

            return new HistoryFragmentListAdapterViewHolder(entry);

        }

        public void bindViewHolder(HistoryFragmentListAdapterViewHolder vh, int pos){


            // Binding relies on updateSummoner having stored a summoner before any row is bound;
            // its id selects this summoner's player within the game.
            vh.bind(getGame(pos), summoner.getSummonerId());
            // The position is stored as the tag on every bind, so a recycled card reports its
            // current row when onClick reads the tag back.
            vh.itemView.setTag(pos);
        }



        @Override
        public int getItemCount() {
            // Never zero for the adapters built in updateFragment, because it only creates one for
            // a non-empty game list.
            return matches.getGames().size();
        }


        public SummonerMatchHistoryGame getGame(int pos){
            return matches.getGames().get(pos);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The cast holds because onCreateViewHolder creates only this holder type.
            bindViewHolder((HistoryFragmentListAdapterViewHolder) holder, position);
        }

        @Override
        public void onClick(View view) {

            // Unboxes the Integer position that bindViewHolder stored.
            int position = (int) view.getTag();
            showDetails(position);
        }
    }

    class HistoryFragmentListAdapterViewHolder extends RecyclerView.ViewHolder{

        HistoryListEntry entry;

        public HistoryFragmentListAdapterViewHolder(HistoryListEntry v) {
            super(v);
            this.entry = v;
        }

        public void bind(SummonerMatchHistoryGame matchHistoryGame, long currentSummonerID){

            entry.bind(matchHistoryGame, currentSummonerID);
        }
    }

    public void showDetails(int pos){

        // Only the row index is handed to the dialog; the game object itself is not passed.
        HistoryDetailsDialogFragment fragment = HistoryDetailsDialogFragment.newInstance(pos);

        FragmentManager fm = p().g();
        FragmentTransaction ft = fm.a();
        ft.a(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.a(fragment, HistoryDetailsDialogFragment.TAG)
                .c();
    }
}

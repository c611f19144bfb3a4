/*
 * Shows two teams of participants in one list, with a separator row between them that carries the
 * banned champions. The constructor joins both teams into one list with a null entry between them,
 * and getItemViewType reads that null to choose the separator type. onBindViewHolder fetches
 * ranked stats and leagues for each participant through the callbacks interface. Each card stores
 * its Participant as a view tag when bound, and the mastery, rune and long-click handlers read
 * that tag back to pass the summoner id to the callbacks. A plain tap only toggles the card's
 * details locally.
 */
package com.torvoto.ui.gameassistant;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.models.summoner.Ban;
import com.torvoto.logic.models.summoner.Participant;
import com.torvoto.logic.models.summoner.SummonerLeagues;
import com.torvoto.logic.models.summoner.SummonerRankedStats;
import com.torvoto.logic.utils.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter instance is the listener for every card, so the handlers tell cards apart only
 * through the tag set in ParticipantViewHolder.bind.
 */
public class GameAssistantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener, View.OnLongClickListener, FellowCardExpandable.OnMasteryButtonClickListener, FellowCardExpandable.OnRuneButtonClickListener {
    /**
     * View type codes: 0 for a participant card, 1 for the single separator row.
     */
    final int viewTypeParticipant = 0;
    final int viewTypeVs = 1;
    /**
     * Holds players1, then null, then players2; with five players per team the size is 11 and
     * index 5 is the separator row.
     */
    List<Participant> participants;
    List<Ban> bans;
    /**
     * Passed unchanged to every card on each bind.
     */
    boolean showDetails;
    GameAssistantAdapterCallbacks callbacks;

    //region Adapter overrides

    public GameAssistantAdapter(List<Participant> players1, List<Participant> players2, List<Ban> bans, boolean showDetails, GameAssistantAdapterCallbacks callbacks) {
        this.callbacks = callbacks;
        this.showDetails = showDetails;
        // Stable ids are off, so the positional values from getItemId do not serve as item
        // identity.
        setHasStableIds(false);
        participants = new ArrayList<>();
        participants.addAll(players1);
        // a null entry marks the position of the "vs" row between the two teams
        participants.add(null);
        participants.addAll(players2);
        this.bans = bans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == viewTypeParticipant) {
            // Every participant card gets this adapter as all four of its listeners.
            FellowCardExpandable card = new FellowCardExpandable(parent.getContext());
            card.setOnMasteryButtonListener(this);
            card.setOnRuneButtonListener(this);
            card.setOnClickListener(this);
            card.setOnLongClickListener(this);
            vh = new ParticipantViewHolder(card);
        } else {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View vsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_assistant_activity_list_vs, parent, false);
            vh = new VSViewHolder(vsView);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == viewTypeParticipant) {
            // Stats and leagues are requested from the callbacks on every bind, not cached here,
            // and only for participant rows, so the null separator entry never reaches them from
            // this path.
            SummonerRankedStats rankedStats = getRankedStats(position);
            SummonerLeagues leagues = getLeagues(position);
            Participant participant = participants.get(position);
            ((ParticipantViewHolder) holder).bind(participant, rankedStats, leagues, showDetails);
        } else {
            ((VSViewHolder) holder).bindBans(bans);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The null entry placed by the constructor is the only thing that selects the separator
        // type.
        return participants.get(position) == null ? viewTypeVs : viewTypeParticipant;
    }

    /**
     * Looks up the participant at position i and asks the callbacks for its stats; a separator
     * position hands null to the callbacks.
     */
    public SummonerRankedStats getRankedStats(int i) {
        Participant participant = participants.get(i);
        return callbacks.getRankedStats(participant);
    }

    public SummonerLeagues getLeagues(int i) {
        Participant participant = participants.get(i);
        return callbacks.getLeagues(participant);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, for example 0 to 10 for two teams of five.
        return position;
    }

    @Override
    public int getItemCount() {
        return participants.size();
    }

    //endregion

    //region Listener implementations

    @Override
    public void onMasteryButtonClick(FellowCardExpandable card) {
        // The tag is the Participant stored by ParticipantViewHolder.bind.
        Participant p = (Participant) card.getTag();
        callbacks.showMasteryDownload(p.getSummonerId());
    }

    @Override
    public void onRuneButtonClick(FellowCardExpandable card) {
        Participant p = (Participant) card.getTag();
        callbacks.showRuneDownload(p.getSummonerId());
    }

    @Override
    public void onClick(View view) {
        // Only participant cards are registered with this listener, and a tap toggles the card's
        // details without involving the callbacks.
        if (view instanceof FellowCardExpandable) {
            FellowCardExpandable expandable = (FellowCardExpandable) view;
            expandable.toggleDetails();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // A long click on a card counts as consumed, so Android does not also deliver a normal
        // click for it.
        boolean consumed = false;
        if (view instanceof FellowCardExpandable) {
            Participant p = (Participant) view.getTag();
            consumed = true;
            callbacks.onCardLongClicked(p.getSummonerId());
        }
        return consumed;
    }

    //endregion

    //region ViewHolders

    class ParticipantViewHolder extends RecyclerView.ViewHolder {
        FellowCardExpandable card;

        public ParticipantViewHolder(FellowCardExpandable itemView) {
            super(itemView);
            card = itemView;
        }

        public void bind(Participant participant, SummonerRankedStats rankedStats, SummonerLeagues leagues, boolean showDetails) {
            card.bind(participant, rankedStats, leagues, showDetails);
            // The tag is replaced on every bind, so a recycled card always reports the participant
            // it currently shows.
            card.setTag(participant);
        }
    }

    class VSViewHolder extends RecyclerView.ViewHolder {
        /**
         * Six ban slots, filled from ids gameassistant_vs_ban1 to gameassistant_vs_ban6 in order.
         */
        ImageView[] banImages;

        public VSViewHolder(View itemView) {
            super(itemView);
            banImages = new ImageView[6];
            banImages[0] = (ImageView) itemView.findViewById(R.id.gameassistant_vs_ban1);
            banImages[1] = (ImageView) itemView.findViewById(R.id.gameassistant_vs_ban2);
            banImages[2] = (ImageView) itemView.findViewById(R.id.gameassistant_vs_ban3);
            banImages[3] = (ImageView) itemView.findViewById(R.id.gameassistant_vs_ban4);
            banImages[4] = (ImageView) itemView.findViewById(R.id.gameassistant_vs_ban5);
            banImages[5] = (ImageView) itemView.findViewById(R.id.gameassistant_vs_ban6);
        }

        public void bindBans(List<Ban> bans) {
            BitmapLoader loader = TorvoTo.companion.applyLocale();
            int i = 0;
            // Bans fill the slots in list order; four bans fill slots 0 to 3.
            for (Ban ban : bans) {
                loader.loadChampionIcon(itemView.getContext(), ban.getChampionId()).a().a(banImages[i]);
                i++;
            }
            // hide the slots that have no ban
            if (i < banImages.length) {
                // Continuing the four-ban example, slots 4 and 5 become INVISIBLE, which keeps
                // their space so the row layout does not shift.
                for (int n = i; n < banImages.length; n++) {
                    banImages[n].setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    //endregion

    //region interfaces

    interface GameAssistantAdapterCallbacks {
        /**
         * The adapter pulls per-participant data through these methods and reports user actions by
         * summoner id.
         */
        public void onCardLongClicked(long summonerId);

        SummonerRankedStats getRankedStats(Participant participant);

        SummonerLeagues getLeagues(Participant participant);

        void showMasteryDownload(long summonerId);

        void showRuneDownload(long summonerId);
    }
    //endregion
}

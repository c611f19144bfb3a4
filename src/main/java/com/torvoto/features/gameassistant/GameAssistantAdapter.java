/*
 * Lays out one list row per participant of both teams, with a single divider row between them that
 * shows the bans. A null placeholder in the participants list marks the divider, and
 * getItemViewType turns that into the two view types. No row data is held here: each bind asks the
 * callbacks for the participant's ranked stats, leagues and mastery, so rows can be bound again as
 * results arrive. Clicks and long-presses on a row find their participant through the view tag set
 * during bind and are passed back through the callbacks.
 */
package com.torvoto.features.gameassistant;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.network.api.models.gameassistant.Ban;
import com.torvoto.network.api.models.gameassistant.Participant;
import com.torvoto.network.api.models.summoner.SummonerChampionMastery;
import com.torvoto.network.api.models.summoner.SummonerLeagues;
import com.torvoto.network.api.models.summoner.SummonerRankedStats;
import com.torvoto.utils.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The game assistants adapter.
 * This manages the FellowCardExpandable objects that are added into the list for every participant.
 */
public class GameAssistantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener,
        View.OnLongClickListener, FellowCardExpandable.OnRuneButtonClickListener {

    //List with participants
    List<Participant> participants;
    /**
     * Shared by the single divider row; its size decides whether the ban views show at all.
     */
    List<Ban> bans;
    boolean showChampions;

    GameAssistantAdapterCallbacks callbacks;

    /**
     * TYPE_PARTICIPANT and TYPE_VS are the only two view types, and getItemViewType chooses
     * between them by whether the slot is null.
     */
    final int TYPE_PARTICIPANT = 0;
    final int TYPE_VS = 1;

    public GameAssistantAdapter(List<Participant> team1, List<Participant> team2, List<Ban> bans, boolean showChampions, GameAssistantAdapterCallbacks callbacks) {
        this.callbacks = callbacks;
        this.showChampions = showChampions;
        // Item ids are not declared stable, so RecyclerView does not use getItemId to track rows
        // across changes.
        this.setHasStableIds(false);

        // Filling the participants with list 1, an empty spot for the VS between them, and list 2.
        participants = new ArrayList<>();
        participants.addAll(team1);
        // Example: with five players per team the list has 11 entries, with team 1 at positions 0
        // to 4, the divider at 5 and team 2 at 6 to 10.
        participants.add(null);
        participants.addAll(team2);

        this.bans = bans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Participant rows get a FellowCardExpandable with this adapter as its rune-button, click
        // and long-click listener; every other type inflates the ban divider layout.
        if(viewType == TYPE_PARTICIPANT) {
            FellowCardExpandable expandableItemView = new FellowCardExpandable(parent.getContext());
            expandableItemView.setOnRuneButtonListener(this);
            expandableItemView.setOnClickListener(this);
            expandableItemView.setOnLongClickListener(this);
            return new ParticipantViewHolder(expandableItemView);
        } else {
            View gameassistantVsLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_assistant_activity_list_vs_view, parent, false);
            return new VSViewHolder(gameassistantVsLayout);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // All three lookups go through the callbacks on each bind, so any of them can be null
        // until its fetch has stored something. The divider ignores position and always gets the
        // whole ban list.
        if(getItemViewType(position) == TYPE_PARTICIPANT) {
            SummonerRankedStats rankedStats = getRankedStats(position);
            SummonerLeagues leagues = getLeagues(position);
            SummonerChampionMastery mastery = getMastery(position);
            Participant participant = participants.get(position);

            ((ParticipantViewHolder)holder).bind(participant, rankedStats,leagues,mastery);
        } else {
            ((VSViewHolder)holder).bindBans(bans);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the placeholder added in the constructor is expected to be null here; a null inside
        // either team list would also be shown as a divider.
        if(participants.get(position) == null) {
            return TYPE_VS;
        } else {
            return TYPE_PARTICIPANT;
        }
    }

    /*
     * Getter methods
     */

    public SummonerRankedStats getRankedStats(int position) {
        // Meant for participant positions only; at the divider position the callback receives
        // null.
        Participant participant = participants.get(position);
        return callbacks.getRankedStats(participant);
    }

    public SummonerLeagues getLeagues(int position) {
        Participant participant = participants.get(position);
        return callbacks.getLeagues(participant);
    }

    public SummonerChampionMastery getMastery(int position) {
        Participant participant = participants.get(position);
        return callbacks.getMastery(participant);
    }

    @Override
    public int getItemCount() {
        return participants.size();
    }

    @Override
    public void onRuneButtonClick(FellowCardExpandable view) {
        // The tag is the participant set in ParticipantViewHolder.bind, so this works only on a
        // card that has already been bound.
        Participant participant = (Participant)view.getTag();
        callbacks.showRunes(participant.getSummonerId());
    }

    @Override
    public void onClick(View v) {
        // Only card views react, and the click is forwarded to the card's toggleExpanded().
        if(v instanceof FellowCardExpandable) {
            FellowCardExpandable fellowCardExpandable = (FellowCardExpandable)v;
            fellowCardExpandable.toggleExpanded();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Consumes long-presses on cards and forwards the tagged participant's summoner id; the
        // activity may still drop it while dialogs are suppressed.
        if(v instanceof FellowCardExpandable) {
            Participant participant = (Participant) v.getTag();
            callbacks.showMenuDialog(participant.getSummonerId());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ParticipantViewHolder extends RecyclerView.ViewHolder {

        FellowCardExpandable card;

        public ParticipantViewHolder(FellowCardExpandable itemView) {
            super(itemView);
            this.card = itemView;
        }

        public void bind(Participant participant, SummonerRankedStats rankedStats, SummonerLeagues leagues, SummonerChampionMastery mastery) {
            // The tag is set after the card is bound, and it is what the click and rune handlers
            // read back to find this row's participant.
            card.bind(participant,rankedStats,leagues,mastery);
            card.setTag(participant);
        }

    }


    class VSViewHolder extends RecyclerView.ViewHolder {

        ImageView[] banImages;
        View blueBanView;
        View redBanView;

        public VSViewHolder(View itemView) {
            super(itemView);

            // Ten fixed slots in layout order, filled by showBans from the start of the ban list.
            banImages = new ImageView[] {
                    (ImageView) itemView.findViewById(R.id.gameassistant_vs_ban1),
                    (ImageView) itemView.findViewById(R.id.gameassistant_vs_ban2),
                    (ImageView) itemView.findViewById(R.id.gameassistant_vs_ban3),
                    (ImageView) itemView.findViewById(R.id.gameassistant_vs_ban4),
                    (ImageView) itemView.findViewById(R.id.gameassistant_vs_ban5),
                    (ImageView) itemView.findViewById(R.id.gameassistant_vs_ban6),
                    (ImageView) itemView.findViewById(R.id.gameassistant_vs_ban7),
                    (ImageView) itemView.findViewById(R.id.gameassistant_vs_ban8),
                    (ImageView) itemView.findViewById(R.id.gameassistant_vs_ban9),
                    (ImageView) itemView.findViewById(R.id.gameassistant_vs_ban10)
            };
            blueBanView = itemView.findViewById(R.id.blue_ban_view);
            redBanView = itemView.findViewById(R.id.red_ban_view);
        }

        public void bindBans(List<Ban> bans) {
            // An empty list hides both team ban views entirely.
            if(bans.size() > 0) {
                showBans(bans);
            } else {
                hideBans();
            }
        }

        private void showBans(List<Ban> bans) {
            //make bans and ban descriptions visible
            blueBanView.setVisibility(View.VISIBLE);
            redBanView.setVisibility(View.VISIBLE);

            BitmapLoader load = TorvoTo.Companion.getBitmapLoader();

            //load ban icons into the image views
            int i = 0;
            for (Ban ban : bans) {
                // Bans past the tenth have no slot and are dropped.
                if(i > 9)
                    break;
                final ImageView banImage = banImages[i];
                load.getChampionIcon(itemView.getContext(), ban.getChampionId()).fit().into(banImage);
                i++;
            }

            //hide the remaining image views
            if(i < banImages.length) {
                // Example: with six bans, slots 0 to 5 get icons and slots 6 to 9 become
                // INVISIBLE, which keeps their space in the layout, unlike GONE.
                for(int j = i; j < banImages.length; j++){
                    banImages[j].setVisibility(View.INVISIBLE);
                }
            }

        }

        private void hideBans() {
            // GONE takes both ban views out of the layout, so the divider takes no space for them.
            blueBanView.setVisibility(View.GONE);
            redBanView.setVisibility(View.GONE);
        }

    }

    /**
     * Implemented by GameAssistantActivity; the three getters return null for data that has not
     * been stored yet.
     */
    interface GameAssistantAdapterCallbacks {
        void showMenuDialog(String summonerId);

        void showRunes(String summonerId);

        SummonerRankedStats getRankedStats(Participant participant);

        SummonerLeagues getLeagues(Participant participant);

        SummonerChampionMastery getMastery(Participant participant);
    }

}

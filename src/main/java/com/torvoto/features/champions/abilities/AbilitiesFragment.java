/*
 * Lists the shown champion's abilities in a RecyclerView, one card each. The champion arrives over
 * the Otto bus: registering in onResume makes ChampionActivity's producer deliver it to
 * initAbilityList, which installs AbilityListAdapter. The adapter picks AbilityPassiveCard for an
 * ability with hotkey 'P' and AbilityCard for the rest, and AbilityViewHolder fills whichever card
 * it holds.
 */
package com.torvoto.features.champions.abilities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvoto.R;
import com.torvoto.database.staticdata.models.Ability;
import com.torvoto.database.staticdata.models.Champion;
import com.torvoto.utils.BusProvider;
import com.squareup.otto.Subscribe;

/**
 * A simple {@link Fragment} subclass.
 */
public class AbilitiesFragment extends Fragment {
    public static final String TAG = "AbilitiesFragment";

    /**
     * Set in onCreateView, which runs before onResume, so it exists by the time the bus delivers a
     * champion.
     */
    RecyclerView abilityList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.champion_abilities_frag, container, false);
        abilityList = (RecyclerView) view.findViewById(R.id.champion_abilities_frag_abilityList);
        return view;
    }

    /**
     * A null champion leaves the list with a layout manager but no adapter, so nothing is shown.
     */
    @Subscribe
    public void initAbilityList(Champion champion) {
        abilityList.setLayoutManager(new LinearLayoutManager(getContext()));
        if (champion != null) {
            abilityList.setAdapter(new AbilityListAdapter(champion));
        }
    }

    @Override
    public void onPause() {
        BusProvider.getBus().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getBus().register(this);
    }

    class AbilityListAdapter extends RecyclerView.Adapter<AbilityViewHolder> {
        private final int viewTypePassive = 0;
        private final int viewTypeAbility = 1;
        private Champion champion;

        public AbilityListAdapter(Champion champion) {
            this.champion = champion;
        }

        @Override
        public AbilityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CardView card;
            // 0 here is the value of viewTypePassive.
            if (viewType == 0) {
                card = new AbilityPassiveCard(parent.getContext());
            } else {
                card = new AbilityCard(parent.getContext());
            }
            return new AbilityViewHolder(card);
        }

        @Override
        public void onBindViewHolder(AbilityViewHolder holder, int position) {
            // The position indexes straight into the champion's ability list, in that list's
            // order.
            holder.bindAbility(champion.getAbilities().get(position));
        }

        @Override
        public int getItemCount() {
            return champion.getAbilities().size();
        }

        @Override
        public int getItemViewType(int position) {
            // Example: an ability with hotkey 'Q' gets viewTypeAbility and an AbilityCard, while
            // 'P' gets viewTypePassive and an AbilityPassiveCard.
            Ability ability = champion.getAbilities().get(position);
            // handle passive ability differently because it does not have details like cooldown, cost, etc.
            if (ability.getHotkey() == 'P') {
                return viewTypePassive;
            }
            return viewTypeAbility;
        }
    }

    class AbilityViewHolder extends RecyclerView.ViewHolder {
        public AbilityViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Relies on onCreateViewHolder having built the card for this view type; any item view
         * that is not an AbilityCard is cast to AbilityPassiveCard.
         */
        void bindAbility(Ability ability) {
            if (this.itemView instanceof AbilityCard) {
                ((AbilityCard) this.itemView).setAbility(ability);
            } else {
                ((AbilityPassiveCard) this.itemView).setAbility(ability);
            }
        }
    }
}

/*
 * Shows a champion's abilities as a vertical list of cards, filled when a Champion is posted on
 * the app's Otto bus. The fragment registers with the bus in onStart and unregisters in onStop, so
 * Champion events only reach it while it is started. For each position the adapter picks a view
 * type, builds an AbilityPassiveCard or an AbilityCard to match, and the view holder hands the
 * Ability at that position to whichever card it wraps.
 */
package com.torvoto.ui.champion;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.models.statics.Ability;
import com.torvoto.logic.models.statics.Champion;
import com.torvoto.logic.utils.BusProvider;
import com.torvoto.ui.UiUtils;
import com.squareup.otto.Subscribe;

public class AbilitiesFragment extends Fragment {

    public final static String TAG = AbilitiesFragment.class.getSimpleName();
    RecyclerView abilityList;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.champion_abilities_frag, container, false);
        abilityList = (RecyclerView) v.findViewById(R.id.champion_abilities_frag_abilityList);


        // Without ad-free status, padding the height of the ad banner is added to the bottom of
        // the root view.
        if (!TorvoTo.Companion.isAdFree()) {
            UiUtils.addAdBannerPadding(v);
        }


        return v;
    }


    /**
     * Runs for each posted Champion and relies on abilityList, which onCreateView sets before
     * onStart registers this fragment. A null champion leaves any earlier adapter in place.
     */
    @Subscribe
    public void initAbilityList(Champion champion) {
        abilityList.setLayoutManager(new LinearLayoutManager(getContext()));

        if (champion != null)
            abilityList.setAdapter(new AbilityListAdapter(champion));
    }

    @Override
    public void onStop() {
        BusProvider.getBus().unregister(this);
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        BusProvider.getBus().register(this);
    }

    class AbilityViewHolder extends RecyclerView.ViewHolder {

        public AbilityViewHolder(View itemView) {
            super(itemView);
        }

        void bind(Ability ability) {
            // Any item view that is not an AbilityCard is cast to AbilityPassiveCard, which
            // matches the two card kinds that createAbilityViewHolder builds.
            if (itemView instanceof AbilityCard) {
                AbilityCard u = ((AbilityCard) itemView);
                u.setAbility(ability);
            } else {
                AbilityPassiveCard u = ((AbilityPassiveCard) itemView);
                u.setAbility(ability);
            }
        }
    }

    class AbilityListAdapter extends RecyclerView.Adapter {

        /**
         * View type codes shared by getItemViewType and createAbilityViewHolder; any code other
         * than viewTypePassive yields an AbilityCard.
         */
        private final int viewTypePassive = 0;
        private final int viewTypeAbility = 1;
        private Champion champion;


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindAbilityAt((AbilityViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createAbilityViewHolder(parent, viewType);
        }

        public AbilityListAdapter(Champion champion) {
            this.champion = champion;
        }

        public AbilityViewHolder createAbilityViewHolder(ViewGroup parent, int viewType) {
            CardView card;

            if (viewType == viewTypePassive) {
                card = new AbilityPassiveCard(parent.getContext());
            } else {
                card = new AbilityCard(parent.getContext());
            }

            return new AbilityViewHolder(card);
        }

        public void bindAbilityAt(AbilityViewHolder holder, int position) {
            holder.bind(champion.getAbilities().get(position));
        }

        @Override
        public int getItemCount() {
            return this.champion.getAbilities().size();
        }

        @Override
        public int getItemViewType(int position) {
            Ability abil = this.champion.getAbilities().get(position);

            // Only hotkey 'P' marks a passive: an ability with hotkey 'Q' returns 1 and gets an
            // AbilityCard, while one with 'P' returns 0 and gets an AbilityPassiveCard.
            if (abil.getHotkey() == 'P') {
                return viewTypePassive;
            } else {
                return viewTypeAbility;
            }
        }
    }

}

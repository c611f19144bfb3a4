/*
 * Shows a champion's weak-against and strong-against picks plus its ally and enemy tips, all
 * filled from Champion events on the Otto bus. onCreateView binds two CounterpickViews and two
 * HeaderTextCards, and the three @Subscribe handlers write into them, so they depend on
 * onCreateView having run. The fragment is on the bus only between onResume and onPause, so each
 * posted Champion reaches all three handlers only while it is resumed. Tapping a pick comes back
 * through onCounterpickClick, which opens that champion.
 */
package com.torvoto.features.champions.counterpicks;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.database.staticdata.models.Champion;
import com.torvoto.features.shared.views.HeaderTextCard;
import com.torvoto.utils.BusProvider;
import com.squareup.otto.Subscribe;

import java.util.Iterator;

public class CounterpickFragment extends Fragment implements CounterpickView.CounterpickOnClickListener {

    private static final String TAG = "CounterpickFragment";

    CounterpickView weakAgainstView;
    CounterpickView strongAgainstView;
    HeaderTextCard tippsCard;
    HeaderTextCard counterTippsCard;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.champion_counter_frag, container, false);

        weakAgainstView = (CounterpickView) view.findViewById(R.id.champion_overview_frag_weak_against);
        strongAgainstView = (CounterpickView) view.findViewById(R.id.champion_overview_frag_strong_against);

        tippsCard = (HeaderTextCard) view.findViewById(R.id.champion_overview_frag_tvTipps);
        counterTippsCard = (HeaderTextCard) view.findViewById(R.id.champion_overview_frag_tvCounterTipps);

        return view;
    }

    /**
     * The click listener is attached only when a champion arrives, so taps before the first event
     * are ignored by CounterpickView's null-listener check.
     */
    @Subscribe
    public void initWeakAgainst(Champion champion) {
        weakAgainstView.setHeaderText(getActivity().getString(R.string.champion_weak_against));
        weakAgainstView.setPicks(champion.getWeakAgainstIds());
        weakAgainstView.setOnCounterpickClickListener(this);
    }

    @Subscribe
    public void initStrongAgainst(Champion champion) {
        strongAgainstView.setHeaderText(getActivity().getString(R.string.champion_strong_against));
        strongAgainstView.setPicks(champion.getStrongAgainstIds());
        strongAgainstView.setOnCounterpickClickListener(this);
    }

    @Subscribe
    public void initTipps(Champion champion) {

        // An empty ally list hides the whole card instead of showing an empty body; the enemy list
        // below is handled the same way.
        if(champion.getAllyTips().size() > 0) {
            tippsCard.setText(buildTippsText(champion.getAllyTips().iterator()));
        } else {
            tippsCard.setVisibility(View.GONE);
        }

        if(champion.getEnemyTips().size() > 0) {
            counterTippsCard.setText(buildTippsText(champion.getEnemyTips().iterator()));
        } else {
            counterTippsCard.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one bullet per tip, separated by line breaks with none after the last, e.g. two tips
     * give "&#8226; a<br/>&#8226; b".
     */
    private Spanned buildTippsText(Iterator<String> iterator) {
        StringBuilder textBuilder = new StringBuilder();

        while(iterator.hasNext()) {
            // Each tip is inserted unescaped, so any HTML inside a tip is interpreted by
            // Html.fromHtml along with the bullet entity.
            textBuilder.append(String.format("&#8226; %1$s", iterator.next()));
            if(iterator.hasNext()) {
                textBuilder.append("<br/>");
            }
        }

        return Html.fromHtml(textBuilder.toString());
    }

    @Override
    public void onPause() {
        // Unregistering before super.onPause stops events from reaching the handlers once the
        // fragment is pausing.
        BusProvider.getBus().unregister(this);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering last means the bound views already exist when the first event can arrive.
        BusProvider.getBus().register(this);
    }

    @Override
    public void onCounterpickClick(int championKey, View v) {
        // championKey is the Integer tag that CounterpickView's setPicks stored on the tapped
        // button.
        TorvoTo.Companion.getActivityTransitionManager().openChampion(getActivity(), championKey, false);
    }
}

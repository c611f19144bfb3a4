/*
 * Counter tab that lists the champions this one is weak and strong against, plus tips and
 * counter-tips. All of it is filled when the Champion arrives on the event bus, with three
 * separate subscriber methods each receiving the same event. Tapping a counter button reaches
 * onCounterpickClick through the CounterpickView listener and opens that champion's detail screen.
 * E registers on the bus after the superclass call, and F unregisters before it.
 */
package com.torvoto.ui.champion;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.models.statics.Champion;
import com.torvoto.logic.utils.BusProvider;
import com.torvoto.ui.UiUtils;
import com.torvoto.ui.views.HeaderTextCard;
import com.squareup.otto.Subscribe;

import java.util.Iterator;

public class CounterpickFragment extends Fragment implements CounterpickView.CounterpickOnClickListener {
    private static final String TAG = CounterpickFragment.class.getSimpleName();
    CounterpickView weakAgainst;
    CounterpickView strongAgainst;
    HeaderTextCard tipps;
    HeaderTextCard counterTipps;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.champion_counter_frag, container, false);
        weakAgainst = (CounterpickView) view.findViewById(R.id.champion_overview_frag_weak_against);
        strongAgainst = (CounterpickView) view.findViewById(R.id.champion_overview_frag_strong_against);
        tipps = (HeaderTextCard) view.findViewById(R.id.champion_overview_frag_tvTipps);
        counterTipps = (HeaderTextCard) view.findViewById(R.id.champion_overview_frag_tvCounterTipps);

        if (!TorvoTo.companion.isAdFree()) UiUtils.addAdBannerPadding(view);

        return view;
    }

    @Subscribe
    public void initWeakAgainst(Champion champion) {
        weakAgainst.setHeaderText(p().getString(R.string.champion_weak_against));
        weakAgainst.setPicks(champion.getWeakAgainst());
        this.weakAgainst.setOnCounterpickClickListener(this);
    }

    @Subscribe
    public void initStrongAgainst(Champion champion) {
        strongAgainst.setHeaderText(p().getString(R.string.champion_strong_against));
        strongAgainst.setPicks(champion.getStrongAgainst());
        this.strongAgainst.setOnCounterpickClickListener(this);
    }

    @Subscribe
    public void initTipps(Champion paramChampion) {
        // A list with no tips hides its card entirely instead of showing an empty header; counter
        // tips below follow the same rule.
        if (paramChampion.getTips().size() > 0) {
            tipps.setText(toHtmlList(paramChampion.getTips().iterator()));
        } else {
            tipps.setVisibility(View.GONE);
        }
        if (paramChampion.getCounterTips().size() > 0) {
            counterTipps.setText(toHtmlList(paramChampion.getCounterTips().iterator()));
        } else {
            counterTipps.setVisibility(View.GONE);
        }
    }

    /**
     * This builds a bulleted HTML list with a break between entries but none after the last. For
     * example, ["a","b"] becomes "&#8226; a<br/>&#8226; b". Tip text is inserted into the HTML
     * as-is.
     */
    private Spanned toHtmlList(Iterator<String> iterator) {
        StringBuilder sb = new StringBuilder();

        while(iterator.hasNext()) {
            // %1$s takes the first argument, so each tip follows the bullet entity and a space.
            sb.append(String.format("&#8226; %1$s", iterator.next()));
            if (iterator.hasNext()) {
                sb.append("<br/>");
            }
        }

        // The entities and breaks are turned into styled text. An empty iterator would give empty
        // text, but initTipps only calls this when the list has entries.
        return Html.fromHtml(sb.toString());
    }

    @Override
    public void F() {
        BusProvider.getBus().unregister(this);
        super.F();
    }

    @Override
    public void E() {
        super.E();
        BusProvider.getBus().register(this);
    }

    @Override
    public void onCounterpickClick(int championId, View view) {
        // The id comes from the button tag set in CounterpickView.setPicks and is passed on with
        // false as the third argument.
        TorvoTo.companion.getInstance().openChampion(p(), championId, false);
    }
}

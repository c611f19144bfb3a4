/*
 * Supplies the four pages of the summoner overview pager: overview, history, champions and
 * statistics at positions 0 to 3. getItem and getPageTitle map each position to a fragment and a
 * title, and getPositionForClass maps a fragment class back to its position, so all three must
 * keep the same order.
 */
package com.torvoto.features.summoner;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.torvoto.R;
import com.torvoto.features.summoner.championmastery.ChampionsFragment;
import com.torvoto.features.summoner.history.HistoryFragment;
import com.torvoto.features.summoner.overview.OverviewFragment;
import com.torvoto.features.summoner.stats.StatisticsFragment;

public class SummonerOverviewPagerAdapter extends FragmentPagerAdapter {

    /**
     * getCount returns this value, so the pager only asks for positions 0 to 3.
     */
    private final int COUNT = 4;

    Context context;

    public SummonerOverviewPagerAdapter(SummonerOverviewActivity summonerOverviewActivity) {
        super(summonerOverviewActivity.getSupportFragmentManager());
        context = summonerOverviewActivity;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Statistics is the default title, which covers position 3 without a case of its own.
        int resourceId = R.string.summoner_activity_tab_statistics;
        switch (position) {
        case 0:
            resourceId = R.string.summoner_activity_tab_overview;
            break;
        case 1:
            resourceId = R.string.summoner_activity_tab_history;
            break;
        case 2:
            resourceId = R.string.summoner_activity_tab_champions;
            break;
        }
        return context.getResources().getString(resourceId);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
        case 0:
            return new OverviewFragment();
        case 1:
            return new HistoryFragment();
        case 2:
            return new ChampionsFragment();
        default:
            // Every position other than 0 to 2, which means position 3 within the count, gets the
            // statistics page.
            return new StatisticsFragment();
        }
    }

    public int getPositionForClass(Class clazz) {
        if (clazz == ChampionsFragment.class) {
            return 2;
        }
        if (clazz == OverviewFragment.class) {
            return 0;
        }
        if (clazz == HistoryFragment.class) {
            return 1;
        }
        if (clazz == StatisticsFragment.class) {
            return 3;
        }
        // Returns -1 for any class that is not one of the four pages.
        return -1;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every item as changed whenever notifyDataSetChanged
        // is called.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return COUNT;
    }
}

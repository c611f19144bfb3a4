/*
 * Supplies the activity's four tabs: statistics, champions, overview and history at positions 0 to
 * 3, each built new in getItem and titled from string resources. getPositionForFragment maps a
 * fragment class back to its position so the activity can build that fragment's tag, and returns
 * -1 for any other class.
 */
package com.torvoto.ui.summoneroverview;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.torvoto.R;
import com.torvoto.ui.summoneroverview.champions.ChampionsFragment;
import com.torvoto.ui.summoneroverview.history.HistoryFragment;
import com.torvoto.ui.summoneroverview.overview.OverviewFragment;
import com.torvoto.ui.summoneroverview.stats.StatisticsFragment;

public class SummonerOverviewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must equal the number of POSITION_ constants, since the pager asks for positions 0 to
     * pageCount - 1.
     */
    private final int pageCount = 4;
    Context context;

    public SummonerOverviewPagerAdapter(SummonerOverviewActivity c) {

        super(c.getSupportFragmentManager());
        this.context = c;

    }

    @Override
    public CharSequence getPageTitle(int position) {

        int id;
        // The literal cases match the POSITION_ constants; any other position, including 3, gets
        // the history title, the same as getItem's default.
        switch (position) {

            case 0: {

                id = R.string.summoner_activity_tab_statistics;
                break;
            }
            case 1: {

                id = R.string.summoner_activity_tab_champions;
                break;
            }
            case 2: {

                id = R.string.summoner_activity_tab_overview;
                break;
            }
            default: {

                id = R.string.summoner_activity_tab_history;
                break;
            }
        }

        return context.getResources().getString(id);
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment;

        // FragmentPagerAdapter calls getItem only when no fragment carrying this position's tag is
        // already in the fragment manager.
        switch (position) {

            case POSITION_STATISTICS: {
                fragment = new StatisticsFragment();
                break;
            }
            case POSITION_CHAMPIONS: {
                fragment = new ChampionsFragment();
                break;
            }
            case POSITION_OVERVIEW: {
                fragment = new OverviewFragment();
                break;
            }
            default: {
                fragment = new HistoryFragment();
                break;
            }

        }

        return fragment;
    }

    @Override
    public int getCount() {

        return pageCount;
    }


    @Override
    public int getItemPosition(Object object) {

        // forces all fragments to be recreated
        return POSITION_NONE;
    }

    public int getPositionForFragment(Class cls) {

        // The comparison uses exact classes, so a subclass of one of these fragments maps to -1.
        if (cls == StatisticsFragment.class) {
            return POSITION_STATISTICS;
        } else if (cls == ChampionsFragment.class) {
            return POSITION_CHAMPIONS;
        } else if (cls == OverviewFragment.class) {
            return  POSITION_OVERVIEW;
        } else if (cls == HistoryFragment.class) {
            return POSITION_HISTORY;
        }

        return -1;
    }

    static final int POSITION_STATISTICS = 0;
    static final int POSITION_CHAMPIONS = 1;
    static final int POSITION_OVERVIEW = 2;
    static final int POSITION_HISTORY = 3;

}

/*
 * Builds the navigation drawer's list and turns row taps into navigation actions. onCreateView
 * assembles the rows: the region chooser first, then one row per title from navigation_menu_main,
 * with icons on the first five and a separator after the fifth. The inner adapter has each item
 * build its own view and gives each item class its own view type. Taps are dispatched by list
 * position, so the click switch depends on that exact row order. Most taps go to the hosting
 * activity, which onAttach requires to be a NavigationListener, and every tap ends by closing the
 * drawer found in the activity.
 */
package com.torvoto.features.menu.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.features.menu.ContactDialogFragment;
import com.torvoto.features.setup.RegionChooserDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment showing the list of the navigation drawer.
 */
public class NavigationFragment extends ListFragment {

    /**
     * Set in onAttach and cleared in onDetach.
     */
    NavigationListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<NavigationListItem> items = new ArrayList<>();

        // add region to list
        items.add(new ListRegionChooser());

        // the following must be filled with the pictures occurring at the start of the main
        // menu navigation list
        // they are assigned in the order top to bottom as in the array below
        int[] images = {R.drawable.nav_icon_mainmenu,
                R.drawable.nav_icon_favourites,
                R.drawable.nav_icon_champions,
                R.drawable.nav_icon_items,
                R.drawable.nav_icon_runes};

        String[] titles = this.getResources().getStringArray(R.array.navigation_menu_main);

        // Counts every title, not only those with icons, so it keeps growing past images.length
        // and the separator check below matches exactly once.
        int iPicture = 0;
        for (String s : titles) {
            // Titles beyond the icon count get plain rows. With fewer titles than icons, no
            // separator is added at all.
            if (iPicture < images.length) {
                items.add(new ListMenuItemWithPic(s, images[iPicture]));
            } else {
                items.add(new ListMenuItem(s));
            }
            iPicture++;
            // add seperator after picture-lister block has ended
            if (iPicture == images.length) {
                // With five icons, titles one to five sit at positions 1 to 5 and the separator
                // lands at position 6. Later titles start at position 7, which is why the click
                // switch jumps from 5 to 7.
                items.add(new ListSeperator());
            }
        }

        // The adapter gets a fixed array. Later updates only redraw these rows; they never add or
        // remove any.
        setListAdapter(new NavigationListAdapter(getActivity(), items.toArray(new NavigationListItem[items.size()])));

        // The default ListFragment view supplies the ListView that getListView returns later.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // set the background and hide the dividers
        getListView().setBackgroundColor(getResources().getColor(R.color.navigationBackground));
        // With divider height 0, the separator row gives the only visible break in the list.
        getListView().setDividerHeight(0);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Positions follow the row order built in onCreateView. Position 6 is the disabled
        // separator, and any position without a case only closes the drawer.
        switch (position) {
            case 0: // region
                showRegionChooser();
                break;
            case 1: // main menu
                listener.onNavigate(NavigationEvent.MAINMENU);
                break;
            case 2: //  Favourites
                listener.onNavigate(NavigationEvent.FAVOURITES);
                break;
            case 3: // Champions
                listener.onNavigate(NavigationEvent.CHAMPIONS);
                break;
            case 4: // Items
                listener.onNavigate(NavigationEvent.ITEMS);
                break;
            case 5: // Runes
                listener.onNavigate(NavigationEvent.RUNES);
                break;
            case 7:
                TorvoTo.Companion.getActivityTransitionManager().openPreferences(getContext());
                break;
            case 8:
                (new ContactDialogFragment()).show(getActivity().getSupportFragmentManager(), ContactDialogFragment.TAG);
                break;
        }

        //  close the drawer
        DrawerLayout drawer = getActivity().findViewById(R.id.drawer);
        // Runs after every case, including unmatched positions, so any handled tap closes the
        // drawer from the left edge.
        drawer.closeDrawer(Gravity.LEFT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing makes the region row re-read the stored region, which may have changed while
        // the fragment was paused.
        if (getListAdapter() != null) {
            ((NavigationListAdapter) getListAdapter()).notifyDataSetChanged();
        }
    }

    private void showRegionChooser() {
        // The dialog can be cancelled. Picking a region stores its code under "region" and redraws
        // the list, so ListRegionChooser shows the new name.
        RegionChooserDialogFragment.show(getActivity(), getActivity().getSupportFragmentManager(), true, new RegionChooserDialogFragment.OnRegionSelectedListener() {
            @Override
            public void onRegionSelected(String region) {
                TorvoTo.Companion.getPreferences().setString("region", region);
                ((NavigationListAdapter) getListAdapter()).notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Failing fast here ensures listener is set before any tap can reach onListItemClick.
        if (!(activity instanceof NavigationListener)) {
            throw new RuntimeException("activity must implement " + NavigationListener.class.getSimpleName());
        } else {
            listener = (NavigationListener) activity;
        }
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment keeps no reference to the detached activity.
        listener = null;
        super.onDetach();
    }

    /**
     * The resource id 0 passed to ArrayAdapter is not used for drawing, because getView builds
     * every row through its item.
     */
    class NavigationListAdapter extends ArrayAdapter<NavigationListItem> {

        LayoutInflater inflater;

        public NavigationListAdapter(Context context, NavigationListItem[] items) {
            super(context, 0, items);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getViewTypeCount() {
            // getItemViewType only returns 0 to 3, so one of these five slots stays unused.
            return 5; // region, seperator, picture+menu, menu + void
        }

        @Override
        public int getItemViewType(int position) {
            // Types are matched by exact class rather than instanceof. So ListMenuItemWithPic gets
            // its own type even though it extends ListMenuItem, and each type only recycles views
            // of its own layout.
            Class<?> clazz = getItem(position).getClass();

            if (clazz == ListRegionChooser.class) {
                return 0;
            }

            if (clazz == ListSeperator.class) {
                return 1;
            }

            if (clazz == ListMenuItemWithPic.class) {
                return 2;
            }

            // Plain ListMenuItem rows, and any other class, fall here.
            return 3;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Separators and the region row at position 0 are not clickable as list items. The
            // region row instead gets its own click listener in getView.
            if (getItemViewType(position) == 1) {
                return false;
            }

            if (position == 0) {
                return false;
            }

            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ListView passes a convertView of the same view type, so the layout the item expects
            // is already in place.
            final View view = getItem(position).createView(inflater, convertView, parent);

            // Because the list treats the region row as disabled, its inner regionChooser view
            // forwards clicks by calling onListItemClick with position 0. That opens the region
            // dialog and closes the drawer. The listener is set again each time the row is bound.
            if (position == 0) {
                final View regionChooser = view.findViewById(R.id.regionChooser);
                regionChooser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onListItemClick(getListView(), view, 0, 0);
                    }
                });
            }

            return view;
        }
    }
}

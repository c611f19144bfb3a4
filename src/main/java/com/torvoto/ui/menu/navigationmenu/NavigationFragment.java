/*
 * Fills the navigation drawer list and turns row clicks into actions. onCreateView builds the rows
 * in a fixed order: the region chooser, then each entry of the main-menu string array, with icons
 * on the first five and a separator after the fifth. onListItemClick relies on that order to map
 * positions to NavigationMenuEntry values, the settings screen or the contact dialog. The host
 * activity has to implement NavigationClickListener, which onAttach checks. The region dialog
 * saves the new choice to preferences and then refreshes the adapter so the chooser row shows it.
 */
package com.torvoto.ui.menu.navigationmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.ui.dialogs.ContactDialogFragment;
import com.torvoto.ui.dialogs.RegionChooserDialogFragment;
import com.torvoto.ui.menu.PreferencesActivity;

import java.util.ArrayList;
import java.util.List;

public class NavigationFragment extends ListFragment{

    NavigationClickListener listener;

    public enum NavigationMenuEntry {
        MAINMENU,
        FAVOURITES,
        GAMEASSISTANT,
        CHAMPIONS,
        ITEMS
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<NavigationListItem> items = new ArrayList<NavigationListItem>();

        //Region chooser
        items.add(new ListRegionChooser());

        //MAIN MENU
        int[] pics = {
                R.drawable.nav_icon_mainmenu,
                R.drawable.nav_icon_favourites,
                R.drawable.nav_icon_ga,
                R.drawable.nav_icon_champions,
                R.drawable.nav_icon_items
        };

        // With seven names this gives positions 1–5 for the icon rows, 6 for the separator and 7–8
        // for the two plain rows; those are the positions onListItemClick handles.
        int i=0;
        for (String name : getResources().getStringArray(R.array.navigation_menu_main)) {
            // pics holds five icons, so only indices 0–4 are ever read.
            if(i<5){
                items.add(new ListMenuItemWithPic(name, pics[i]));
            } else{
                items.add(new ListMenuItem(name));
            }
            i++;
            if(i==5){
                items.add(new ListSeperator());
            }
        }
        setListAdapter(new NavigationListAdapter(getActivity(), items.toArray((new NavigationListItem[items.size()]))));

        // ListFragment keeps the adapter set above and supplies its default list view, which shows
        // these rows.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void d(Bundle savedInstanceState) {

        getListView().setBackgroundColor(getResources().getColor(R.color.navigationBackground));
        getListView().setDividerHeight(0);

        super.d(savedInstanceState);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Positions come from the build order in onCreateView. Position 6 is the separator; it and
        // position 0 are disabled in the adapter, and position 0 arrives here only through the
        // click listener attached in getView.
        switch (position) {
            case 0: //Region chooser
                showRegionChooser();
                break;
            case 1: //Mainmenu
                listener.onMenuEntrySelected(NavigationMenuEntry.MAINMENU);
                break;
            case 2: //favourites
                listener.onMenuEntrySelected(NavigationMenuEntry.FAVOURITES);
                break;
            case 3: //gameassistant
                listener.onMenuEntrySelected(NavigationMenuEntry.GAMEASSISTANT);
                break;
            case 4: //champs
                listener.onMenuEntrySelected(NavigationMenuEntry.CHAMPIONS);
                break;
            case 5: //items
                listener.onMenuEntrySelected(NavigationMenuEntry.ITEMS);
                break;
            case 7: //settings
                startActivity(new Intent(getActivity(), PreferencesActivity.class));
                break;
            case 8:
                (new ContactDialogFragment()).show(getActivity().getSupportFragmentManager(), ContactDialogFragment.TAG);
                break;
            }

        ((DrawerLayout) getActivity().findViewById(R.id.drawer)).e(3);
    }

    @Override
    public void E() {
        super.E();
        // Rebinding the rows makes the region chooser read the stored region again.
        if (getListAdapter() != null)
            ((NavigationListAdapter)getListAdapter()).notifyDataSetChanged();
    }

    /**
     * The dialog callback saves the region and then rebinds the list so row 0 shows the new name.
     */
    private void showRegionChooser() {
        RegionChooserDialogFragment f = RegionChooserDialogFragment.newInstance(getActivity(),
                new RegionChooserDialogFragment.OnRegionSelectedListener() {
                    @Override
                    public void onRegionSelected(String selectedRegion) {
                        // Written under the "region" key, the same key ListRegionChooser reads.
                        TorvoTo.companion.initCrashlytics().setString("region", selectedRegion);
                ((NavigationListAdapter)getListAdapter()).notifyDataSetChanged();
            }
        });
        f.b(true);
        f.show(getActivity().getSupportFragmentManager(), RegionChooserDialogFragment.TAG);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast, because onListItemClick calls the listener without a null check.
        if(!(activity instanceof NavigationClickListener)){
            throw new RuntimeException("activity must implement "+NavigationClickListener.class.getSimpleName());
        }
        this.listener = (NavigationClickListener)activity;
    }

    @Override
    public void e() {
        listener = null;
        super.e();
    }



    /**
     * Builds each row by asking its NavigationListItem for a view. It overrides the view types so
     * that a recycled view is only handed to an item of the same kind.
     */
    class NavigationListAdapter extends ArrayAdapter<NavigationListItem>{

        LayoutInflater inflater;

        public NavigationListAdapter(Context context, NavigationListItem[] objects) {
            super(context, 0, objects);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getViewTypeCount() {
            return 5;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        /**
         * Uses exact class comparison, so ListMenuItemWithPic gets type 2 even though it extends
         * ListMenuItem; every other class, including plain ListMenuItem, gets 3.
         */
        @Override
        public int getItemViewType(int position) {
            Class<? extends NavigationListItem> cls = getItem(position).getClass();
            if(cls == ListRegionChooser.class){
                return 0;
            } else if(cls == ListSeperator.class) {
                return 1;
            } else if(cls == ListMenuItemWithPic.class){
                return 2;
            }

            return 3;
        }

        @Override
        public boolean isEnabled(int position) {
            int type = getItemViewType(position);
            return type != 1 && position != 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NavigationListItem item = getItem(position);
            View v = item.getItemView(inflater, convertView, parent);
            // Each time row 0 is bound, its listener is set again and forwards the click as a
            // position 0 list click, which opens the region dialog.
            if(position==0){
                v.findViewById(R.id.regionChooser).setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        NavigationFragment.this.onListItemClick(NavigationFragment.this.getListView(), view, 0, 0);
                    }
                });
            }

            return v;
        }
    }

    public interface NavigationClickListener{
        void onMenuEntrySelected(NavigationMenuEntry selected);
    }
}

/*
 * Backs the favourites RecyclerView with one flat list of up to two sections, each preceded by a
 * header row: favourites first, then recently viewed. A section with no entries gets no header.
 * Full lists are kept beside filtered lists, and all position arithmetic in getItemCount,
 * getItemViewType, getItem and getHeaderText reads only the filtered ones, which getFilter swaps
 * out. Binding stores each row's position as its view tag, so the shared click and long-click
 * handlers can find the item and forward it to the FavouriteListListener.
 */
package com.torvoto.ui.menu;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.models.favourite.Favourite;
import com.torvoto.logic.models.favourite.RecentlyViewed;

import java.util.ArrayList;
import java.util.List;

class FavouritesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener, View.OnLongClickListener, Filterable {

    final int TYPE_HEADER = 0, TYPE_FAVOURITE = 1, TYPE_RECENTLY_VIEWED = 2;

    FavouriteListListener listener;

    /**
     * favourites and recentlyViewed hold everything passed in and are the source for filtering;
     * the filtered lists are what is displayed.
     */
    List<Favourite> favourites, filteredFavourites;
    List<RecentlyViewed> recentlyViewed, filteredRecentlyViewed;

    CharSequence lastConstraint;

    /**
     * The filtered lists start as copies of the full lists, so the adapter shows everything until
     * a filter runs. Null lists would throw here.
     */
    public FavouritesListAdapter(List<Favourite> f, List<RecentlyViewed> rv) {
        this.favourites = f;
        this.filteredFavourites = new ArrayList<>(f);

        this.recentlyViewed = rv;
        this.filteredRecentlyViewed = new ArrayList<>(rv);
    }

    public void setListener(FavouriteListListener l) {
        listener = l;
    }

    @Override
    public void onClick(View v) {
        // Clicks with no listener are ignored. Header rows get no click listener, so the tag
        // always points at an item; anything not a RecentlyViewed is treated as a Favourite.
        if (listener != null) {
            Object item = getItem((int) v.getTag());
            if (item instanceof RecentlyViewed) {
                listener.onRecentlyViewedClick((RecentlyViewed) item);
            } else {
                listener.onFavouriteClick((Favourite) item);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false with no listener, so the long press is left unconsumed.
        if (listener == null) {
            return false;
        }

        Object item = getItem((int) v.getTag());
        if (item instanceof RecentlyViewed) {
            return listener.confirmAddFavourite((RecentlyViewed) item);
        } else {
            return listener.confirmRemoveFavourite((Favourite) item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Headers are inflated plainly. Both item types wrap the same item layout in a CardView
        // styled by greenCardViewStyle, with full-width layout params, and use this adapter as
        // click and long-click listener; only the holder class differs.
        if (viewType == TYPE_HEADER) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.favourites_frag_list_header, parent, false);
            return new HeaderViewHolder(root);
        } else if (viewType == TYPE_FAVOURITE) {
            CardView card = new CardView(parent.getContext(), null, R.attr.greenCardViewStyle);
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.favourites_frag_list_item, parent, false);
            card.addView(root);
            card.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            card.setOnClickListener(this);
            card.setOnLongClickListener(this);
            return new FavouriteViewHolder(card);
        } else {
            CardView card = new CardView(parent.getContext(), null, R.attr.greenCardViewStyle);
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.favourites_frag_list_item, parent, false);
            card.addView(root);
            card.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            card.setOnClickListener(this);
            card.setOnLongClickListener(this);
            return new RecyentlyViewHolder(card);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                String title = getHeaderText(holder.itemView.getContext(), position);
                ((HeaderViewHolder) holder).setTitle(title);
                break;
            case TYPE_FAVOURITE:
                Favourite f = (Favourite) getItem(position);
                ((FavouriteViewHolder) holder).bindFavourite(f);
                break;
            case TYPE_RECENTLY_VIEWED:
                RecentlyViewed rv = (RecentlyViewed) getItem(position);
                ((RecyentlyViewHolder) holder).bindRecentlyViewed(rv);
                break;
        }

        // The tag is the position read by onClick and onLongClick. Filtering calls
        // notifyDataSetChanged, which rebinds rows and refreshes their tags.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Layout example with 2 favourites and 3 recent: 0 is a header, 1–2 are favourites, 3 is a
        // header, and 4–6 are recent, for a count of 2+1+3+1=7. With no favourites, 0 is the
        // header and every later position is recent.
        if (position == 0 || (filteredFavourites.size() > 0 && position == filteredFavourites.size() + 1)) {
            return TYPE_HEADER;
        } else if (filteredFavourites.size() > 0 && position > filteredFavourites.size() + 1) {
            return TYPE_RECENTLY_VIEWED;
        } else if (filteredFavourites.size() == 0 && position > 0) {
            return TYPE_RECENTLY_VIEWED;
        }

        return TYPE_FAVOURITE;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Each non-empty section adds its size plus one header, so zero entries in both gives a
        // count of 0.
        int count = 0;
        if (filteredFavourites.size() > 0) {
            count += filteredFavourites.size() + 1;
        }
        if (filteredRecentlyViewed.size() > 0) {
            count += filteredRecentlyViewed.size() + 1;
        }
        return count;
    }

    /**
     * Header positions are not valid input. With 2 favourites, position 4 maps to recent index
     * 4-2-2=0. With no favourites, position 1 maps to recent index 0.
     */
    public Object getItem(int position) {
        if (filteredFavourites.size() == 0) {
            return filteredRecentlyViewed.get(position - 1);
        } else if (position <= filteredFavourites.size()) {
            return filteredFavourites.get(position - 1);
        }
        return filteredRecentlyViewed.get(position - filteredFavourites.size() - 2);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                Object[] filterArr;

                // Matching is a lowercase prefix test on name or region, so "eu" matches every
                // entry whose region starts with "eu". Null or empty text restores the full lists
                // themselves rather than copies. Android's Filter runs this part off the main
                // thread.
                if (constraint != null && constraint.length() != 0 && !constraint.equals("")) {
                    String realConstraint = constraint.toString().toLowerCase();

                    List<Favourite> filteredFav = new ArrayList<>();
                    for (Favourite f : favourites) {
                        if (f.getName().toLowerCase().startsWith(realConstraint) ||
                                f.getRegion().toLowerCase().startsWith(realConstraint)) {
                            filteredFav.add(f);
                        }
                    }

                    List<RecentlyViewed> recentVied = new ArrayList<>();
                    for (RecentlyViewed rv : recentlyViewed) {
                        if (rv.getName().toLowerCase().startsWith(realConstraint) ||
                                rv.getRegion().toLowerCase().startsWith(realConstraint)) {
                            recentVied.add(rv);
                        }
                    }

                    filterArr = new Object[]{filteredFav, recentVied};
                } else {
                    filterArr = new Object[]{favourites, recentlyViewed};
                }

                FilterResults results = new FilterResults();
                results.values = filterArr;

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                lastConstraint = constraint;

                // publishResults runs on the main thread. It replaces both displayed lists in the
                // order packed by performFiltering, redraws everything, and then lets the listener
                // update its empty state.
                filteredFavourites = (List<Favourite>) ((Object[]) results.values)[0];
                filteredRecentlyViewed = (List<RecentlyViewed>) ((Object[]) results.values)[1];

                notifyDataSetChanged();

                if (listener != null) {
                    listener.onListChanged();
                }
            }
        };
    }

    public String getHeaderText(Context c, int position) {
        // Position 0 gets the favourites title only when favourites are shown. Every other header,
        // including position 0 when there are no favourites, gets the recently viewed title.
        return ((position == 0) && (filteredFavourites.size() > 0))
                ? c.getString(R.string.summoner_list_header) : c.getString(R.string.summoner_list_recently_header);
    }

    public boolean isEmpty() {
        // Uses the filtered lists, so a filter matching nothing counts as empty even when saved
        // entries exist.
        return (filteredFavourites.size() + filteredRecentlyViewed.size()) == 0;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = ((TextView) itemView.findViewById(R.id.tvHeader));
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }
    }

    /**
     * Shared by both item types; each subclass only unpacks its model into bind.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView nameView, regionView;
        public ItemViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.ivFavouriteIcon);
            nameView = ((TextView) itemView.findViewById(R.id.tvFavouriteName));
            regionView = ((TextView) itemView.findViewById(R.id.tvFavouriteRegion));
        }

        public void bind(String name, String region, int iconId) {
            nameView.setText(name);
            regionView.setText(region);
            // The icon is fetched by id through TorvoTo.Companion.applyLocale().getIcon and
            // loaded into the ImageView.
            TorvoTo.Companion.applyLocale().getIcon(itemView.getContext(), iconId).into(icon);
        }

    }

    class FavouriteViewHolder extends ItemViewHolder {

        public FavouriteViewHolder(View itemView) {
            super(itemView);
        }

        public void bindFavourite(Favourite f) {
            bind(f.getName(), f.getRegion(), f.getIconId());
        }
    }

    class RecyentlyViewHolder extends ItemViewHolder {

        public RecyentlyViewHolder(View itemView) {
            super(itemView);
        }

        public void bindRecentlyViewed(RecentlyViewed rv) {
            bind(rv.getName(), rv.getRegion(), rv.getIconId());
        }
    }

    /**
     * Implemented by FavouritesFragment. The confirm methods' return values become the long-click
     * consumed result.
     */
    interface FavouriteListListener {
        public boolean confirmRemoveFavourite(Favourite f);
        public boolean confirmAddFavourite(RecentlyViewed rv);
        public void onListChanged();
        public void onFavouriteClick(Favourite f);
        public void onRecentlyViewedClick(RecentlyViewed rv);
    }
}

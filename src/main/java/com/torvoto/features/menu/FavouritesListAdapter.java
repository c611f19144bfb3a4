/*
 * Turns favourites and recently viewed entries into one RecyclerView sequence: a header, the
 * favourite cards, a second header, then the recently viewed cards. A section with no entries is
 * left out together with its header. The full lists are kept beside filtered copies; the Filter
 * rebuilds the copies by prefix match, and every position calculation reads only the filtered
 * ones. Bound rows carry their position as a view tag, so card clicks map back to the item and
 * reach a FavouriteListListener, which is also notified after each filter pass.
 */
package com.torvoto.features.menu;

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

import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.database.summoner.Favourite;
import com.torvoto.database.summoner.RecentlyViewed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class FavouritesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener, Filterable {
    private List<Favourite> favourites;
    private List<RecentlyViewed> recentlyViewed;
    /**
     * Filtered lists that drive all position logic. They start as copies of the full lists and are
     * replaced wholesale by publishResults.
     */
    private List<Favourite> filteredFavourites;
    private List<RecentlyViewed> filteredRecentlyViewed;
    private FavouriteListListener listener;

    /**
     * View type ids returned by getItemViewType and branched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    final int viewTypeHeader = 0;
    final int viewTypeFavourite = 1;
    final int viewTypeRecent = 2;
    CharSequence filterConstraint;

    /**
     * Both lists must be non-null, since they are copied here.
     */
    public FavouritesListAdapter(List<Favourite> favourites, List<RecentlyViewed> recent) {
        this.favourites = favourites;
        filteredFavourites = new ArrayList<>(favourites);
        this.recentlyViewed = recent;
        filteredRecentlyViewed  = new ArrayList<>(recent);
    }

    public void setListener(FavouriteListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) return;
        // The tag holds the position set in onBindViewHolder. Any item that is not a
        // RecentlyViewed is treated as a favourite; headers get no click listener, so they never
        // reach this point.
        Object item = getItem((Integer)v.getTag());
        if (item instanceof RecentlyViewed) {
            listener.onRecentlyViewedClick((RecentlyViewed)item);
        } else {
            listener.onFavouriteClick((Favourite)item);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener == null) return false;
        Object item = getItem((Integer)v.getTag());
        if (item instanceof RecentlyViewed) {
            return listener.onRecentlyViewedLongClick((RecentlyViewed)item);
        }
        return listener.onFavouriteLongClick((Favourite)item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeHeader) {
            View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.favourites_frag_list_header, parent, false);
            return new HeaderViewHolder(rowView);
        } else if (viewType == viewTypeFavourite) {
            // Favourite and recently viewed rows are built the same way: the item layout is
            // wrapped in a styled card that sends clicks and long clicks to this adapter.
            CardView card = new CardView(parent.getContext(), null, R.attr.greenCardViewStyle);
            card.addView(LayoutInflater.from(parent.getContext()).inflate(R.layout.favourites_frag_list_item, parent, false));
            card.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            card.setOnClickListener(this);
            card.setOnLongClickListener(this);
            return new FavouriteViewHolder(card);
        } else {
            CardView card = new CardView(parent.getContext(), null, R.attr.greenCardViewStyle);
            card.addView(LayoutInflater.from(parent.getContext()).inflate(R.layout.favourites_frag_list_item, parent, false));
            card.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            card.setOnClickListener(this);
            card.setOnLongClickListener(this);
            return new RecyentlyViewHolder(card);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case viewTypeHeader:
                String title = headerTitle(holder.itemView.getContext(), position);
                ((HeaderViewHolder) holder).bind(title);
                break;
            case viewTypeFavourite:
                Favourite favouriteItem = (Favourite)getItem(position);
                ((FavouriteViewHolder)holder).bind(favouriteItem);
                break;
            case viewTypeRecent:
                RecentlyViewed recentlyViewedItem = (RecentlyViewed)getItem(position);
                ((RecyentlyViewHolder)holder).bind(recentlyViewedItem);
                break;

        }
        // The position is stored as the tag so that onClick and onLongClick can find the bound
        // item; it is rewritten on every bind as rows are recycled.
        holder.itemView.setTag(position);
    }

    // Layout: header, favourites, then a second header followed by the recently viewed entries.
    // When there are no favourites, only the recently viewed header and entries are shown.
    @Override
    public int getItemViewType(int position) {
        // With 2 favourites and 3 recently viewed entries, 0 is a header, 1 and 2 are favourites,
        // 3 (2 + 1) is the second header, and 4 to 6 are recently viewed. With no favourites, 0 is
        // the recently viewed header and every later position is recently viewed.
        if (position == 0) {
            return viewTypeHeader;
        }
        if (filteredFavourites.size() > 0 && position == filteredFavourites.size() + 1) {
            return viewTypeHeader;
        }
        if (filteredFavourites.size() > 0 && position > filteredFavourites.size() + 1) {
            return viewTypeRecent;
        }
        if (filteredFavourites.size() == 0 && position > 0) {
            return viewTypeRecent;
        }
        return viewTypeFavourite;
    }

    @Override
    public int getItemCount() {
        // Each non-empty list adds its size plus one header, so 2 favourites and 3 recents give 3
        // + 4 = 7; both lists empty give 0.
        int itemCount = 0;
        if (filteredFavourites.size() > 0) itemCount += 1 + filteredFavourites.size();
        if (filteredRecentlyViewed.size() > 0) itemCount += 1 + filteredRecentlyViewed.size();
        return itemCount;
    }

    public Object getItem(int position) {
        // Mirrors getItemViewType by subtracting the headers before each entry. With no
        // favourites, position 2 maps to recents index 1; with 2 favourites, position 5 maps to
        // recents index 5 - 2 - 2 = 1. Header positions are not valid input.
        if (filteredFavourites.size() == 0) {
            return filteredRecentlyViewed.get(position - 1);
        }
        if (position <= filteredFavourites.size()) {
            return filteredFavourites.get(position - 1);
        }
        return filteredRecentlyViewed.get(position - filteredFavourites.size() - 2);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    /**
     * Created lazily by getFilter and reused for the adapter's lifetime.
     */
    private Filter filter;

    @Override
    public Filter getFilter() {
        // One filter for the adapter, so a newer search supersedes an older one still running.
        if (filter == null) filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<Favourite> newFavourites;
                List<RecentlyViewed> newRecentlyViewed;

                // An empty constraint restores the full lists themselves rather than copies of
                // them.
                if (constraint == null || constraint.length() == 0 || constraint.equals("")) {
                    newFavourites = favourites;
                    newRecentlyViewed = recentlyViewed;
                } else {
                    // Keeps entries whose name or region starts with the text, ignoring case, so
                    // "ab" keeps an entry named "Abc" in any region. Names are lowercased with the
                    // default locale, regions with Locale.US.
                    String search = constraint.toString().toLowerCase();
                    List<Favourite> favouriteList = new ArrayList<>();
                    for (Favourite item : favourites) {
                        if (item.getName().toLowerCase().startsWith(search) ||
                            item.getRegion().toLowerCase(Locale.US).startsWith(search))
                        {
                            favouriteList.add(item);
                        }
                    }
                    newFavourites = favouriteList;

                    List<RecentlyViewed> recentlyList = new ArrayList<>();

                    for (RecentlyViewed item : recentlyViewed) {
                        if (item.getName().toLowerCase().startsWith(search) ||
                            item.getRegion().toLowerCase(Locale.US).startsWith(search))
                        {
                            recentlyList.add(item);
                        }
                    }

                    newRecentlyViewed = recentlyList;
                }
                // FilterResults carries a single value, so both lists go into one Object array;
                // publishResults unpacks them by index 0 and 1.
                results.values = new Object[] { newFavourites, newRecentlyViewed};
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread: it swaps in the filtered lists, redraws the whole list,
                // and then lets the listener update the empty state.
                filterConstraint = constraint;
                filteredFavourites = (List<Favourite>)((Object[])results.values)[0];
                filteredRecentlyViewed = (List<RecentlyViewed>)((Object[])results.values)[1];
                notifyDataSetChanged();
                if (listener != null) listener.onDataChanged();
            }
        };
        return filter;
    }

    public String headerTitle(Context context, int position) {
        // Position 0 gets the favourites title only when favourites exist; otherwise position 0
        // and the second header both get the recently viewed title.
        if (position == 0 && filteredFavourites.size() > 0) {
            return context.getString(R.string.summoner_list_header);
        }
        return context.getString(R.string.summoner_list_recently_header);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        public HeaderViewHolder(View parent) {
            super(parent);
            titleView = (TextView) parent.findViewById(R.id.tvHeader);
        }

        public void bind(String title) {
            titleView.setText(title);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView, regionView;
        public ItemViewHolder(View parent) {
            super(parent);
            iconView = parent.findViewById(R.id.ivFavouriteIcon);
            nameView = parent.findViewById(R.id.tvFavouriteName);
            regionView = parent.findViewById(R.id.tvFavouriteRegion);
        }

        public void bind(String name, String region, int iconId) {
            nameView.setText(name);
            regionView.setText(region);
            // Loads the icon by id through the application's bitmap loader into the row's image
            // view.
            TorvoTo.Companion.getBitmapLoader().getProfileIcon(itemView.getContext(), iconId).into(iconView);
        }
    }

    class FavouriteViewHolder extends ItemViewHolder {
        public FavouriteViewHolder(View parent) {
            super(parent);
        }

        public void bind(Favourite favourite) {
            super.bind(favourite.getName(), favourite.getRegion(), favourite.getIconId());
        }
    }

    class RecyentlyViewHolder extends ItemViewHolder {
        public RecyentlyViewHolder(View parent) {
            super(parent);
        }

        public void bind (RecentlyViewed recentlyViewed) {
            super.bind(recentlyViewed.getName(), recentlyViewed.getRegion(), recentlyViewed.getIconId());
        }
    }

    public boolean isEmpty() {
        // Counts filtered entries, so a filter with no matches reports empty even when the full
        // lists are not.
        return filteredFavourites.size() + filteredRecentlyViewed.size() == 0;
    }

    /**
     * Implemented by the fragment; the long-click methods return whether the long click was
     * consumed.
     */
    interface FavouriteListListener {
        void onDataChanged();
        void onFavouriteClick(Favourite favourite);
        void onRecentlyViewedClick(RecentlyViewed recentlyViewed);
        boolean onFavouriteLongClick(Favourite favourite);
        boolean onRecentlyViewedLongClick(RecentlyViewed recentlyViewed);
    }
}

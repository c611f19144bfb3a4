/*
 * Builds tab that fetches guides for the Champion delivered on the event bus, lists them in a
 * RecyclerView and opens a tapped guide's URL in an external viewer. The list starts hidden behind
 * an empty view. A successful load installs a new GuideAdapter, shows the list and hides the empty
 * view, while a failure only shows a toast. GuideAdapter creates GuideHolder rows, and each row
 * binds an icon, two spell icons, six item slots, a title and a relative-date line, then routes
 * its click back to openGuide.
 */
package com.torvoto.ui.champion;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.http.MobafireGuideCallback;
import com.torvoto.logic.models.guide.MobafireGuideListEntry;
import com.torvoto.logic.models.statics.Champion;
import com.torvoto.logic.utils.BitmapLoader;
import com.torvoto.logic.utils.BusProvider;
import com.torvoto.logic.utils.Logger;
import com.torvoto.ui.UiUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

public class GuideFragment extends Fragment {
    RecyclerView guidesList;
    View emptyView;
    /**
     * The logger is built once per fragment instance, when the field initializer runs.
     */
    Logger logger = TorvoTo.companion.initLoggerFromPreferences();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.champion_guides_frag, container, false);
        guidesList = (RecyclerView) view.findViewById(R.id.champion_guides_frag_guidesList);
        // Hidden until guides arrive, so the empty view shows in the meantime.
        guidesList.setVisibility(View.GONE);
        emptyView = view.findViewById(R.id.champion_guides_frag_emptyView);

        if (!TorvoTo.companion.isAdFree()) {
            // Here the ad padding goes on the list itself, not on the root view as in the other
            // tabs.
            UiUtils.addAdBannerPadding(guidesList);
        }

        return view;
    }

    @Subscribe public void onChampionLoaded(Champion champ) {
        // The request uses both name and id, and the anonymous callback forwards each outcome to
        // showLoadError or showGuides.
        TorvoTo.companion.getLogger2().loadGuides(champ.getName(), champ.getId(), new MobafireGuideCallback() {
            @Override public void onGuidesError() {
                showLoadError();
            }

            @Override public void onGuidesLoaded(List<MobafireGuideListEntry> guides) {
                showGuides(guides);
            }
        });
    }

    public void openGuide(MobafireGuideListEntry guide) {
        // The guide URL is sent with ACTION_VIEW, so the system picks whichever installed app
        // handles it.
        Uri path = Uri.parse( guide.getUrl() );
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(path);

        try {
            a(intent);
        } catch (ActivityNotFoundException e) {
            logger.warn("GuideFragment", "No browser activity found!");
            Toast.makeText(p(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void E() {
        super.E();
        BusProvider.getBus().register(this);
    }

    @Override
    public void F() {
        BusProvider.getBus().unregister(this);
        super.F();
    }

    public void showLoadError() {
        // The toast is skipped when p() returns null.
        if (p() != null) {
            Toast.makeText(p(), "Failed to load guides", Toast.LENGTH_LONG).show();
        }
    }

    public void showGuides(List<MobafireGuideListEntry> guides) {
        // Each load replaces the adapter with a new one over the given list.
        guidesList.setAdapter(new GuideAdapter(guides));
        guidesList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    class GuideAdapter extends RecyclerView.Adapter {

        private List<MobafireGuideListEntry> guides;

        public GuideAdapter(List<MobafireGuideListEntry> guides) {
            // Keeps the list reference it is given, and getItemCount reads its size on every call.
            this.guides = guides;
        }

        /**
         * Typed helper; onCreateViewHolder and onBindViewHolder wrap this pair, casting the
         * generic holder back to GuideHolder.
         */
        public GuideHolder createGuideHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.champion_guides_item,
                    parent, false);
            return new GuideHolder(v);
        }

        public void bindGuideHolder(GuideHolder holder, int position) {
            holder.bind(guides.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createGuideHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindGuideHolder((GuideHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return guides.size();
        }
    }

    class GuideHolder extends RecyclerView.ViewHolder {
        /**
         * The entry last bound to this holder.
         */
        MobafireGuideListEntry entry;
        private BitmapLoader imageLoader;
        private final ImageView icon;
        private final ImageView spell1Icon;
        private final ImageView spell2Icon;
        private final ImageView[] itemIcons;
        private final TextView titleText;
        private final TextView metaInfoText;

        public GuideHolder(View itemView) {
            super(itemView);

            // The listener reads entry at click time, so a recycled row opens the guide it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGuide(entry);
                }
            });
            // A single loader from the companion object serves all images in this row.
            imageLoader = TorvoTo.companion.applyLocale();
            icon = (ImageView) itemView.findViewById(R.id.ivGuideIcon);
            spell1Icon = (ImageView) itemView.findViewById(R.id.ivGuideSpell1);
            spell2Icon = (ImageView) itemView.findViewById(R.id.ivGuideSpell2);
            itemIcons = new ImageView[]{
                    (ImageView) itemView.findViewById(R.id.ivGuideItem1),
                    (ImageView) itemView.findViewById(R.id.ivGuideItem2),
                    (ImageView) itemView.findViewById(R.id.ivGuideItem3),
                    (ImageView) itemView.findViewById(R.id.ivGuideItem4),
                    (ImageView) itemView.findViewById(R.id.ivGuideItem5),
                    (ImageView) itemView.findViewById(R.id.ivGuideItem6)};
            titleText = (TextView) itemView.findViewById(R.id.tvGuideTitle);
            metaInfoText = (TextView) itemView.findViewById(R.id.tvGuideMetaInfo);
        }

        public void bind(MobafireGuideListEntry entry) {
            this.entry = entry;
            // The unknown-champion icon is passed for both drawable arguments.
            BitmapLoader icon2 = imageLoader.loadUrl(entry.getIconUrl(), R.drawable.championicon_unknown,
                    R.drawable.championicon_unknown);
            icon2.applyIconStyle().into(icon);
            imageLoader.loadSpellIcon(GuideFragment.this.o(), entry.getSpell1()).into(spell1Icon);
            imageLoader.loadSpellIcon(GuideFragment.this.o(), entry.getSpell2()).into(spell2Icon);
            List<Integer> items = entry.getItems();
            // All six item slots are always filled: indexes past the guide's item count get the
            // item_unknown image. A guide with 4 items shows 4 icons and then 2 placeholders, and
            // one with more than 6 shows only the first 6.
            for (int i = 0; i < itemIcons.length; i += 1) {
                ImageView itemIcon = itemIcons[i];
                if (i >= items.size()) {
                    BitmapLoader itemUnknownLoader = imageLoader.loadResource(R.drawable.item_unknown);
                    itemUnknownLoader.into(itemIcon);
                } else {
                    BitmapLoader itemLoader = imageLoader.loadItemIcon(GuideFragment.this.o(), items.get(i));
                    itemLoader.into(itemIcon);
                }
            }
            titleText.setText(entry.getTitle());
            // The meta line is the time relative to now, at minute resolution with abbreviated
            // units, followed by the author in parentheses.
            String infoString = String.format("%1$s (%2$s)",
                    DateUtils.getRelativeTimeSpanString(entry.getDate().getTime(), System.currentTimeMillis(),
                            DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE),
                    entry.getAuthor());
            metaInfoText.setText(infoString);
        }
    }
}

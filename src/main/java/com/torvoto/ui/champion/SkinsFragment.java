/*
 * Lists a champion's skins, with their prices and images, and opens SkinViewActivity for a tapped
 * skin. The Champion arrives as an Otto bus event in initList, which builds the adapter. The
 * fragment registers on the bus in E and unregisters in F, so events are only received between
 * those calls. The hosting activity must implement SkinsFragmentInteractionListener, whose
 * champion supplies the champion id placed in the launch intent next to the tapped skin's id.
 */
package com.torvoto.ui.champion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvoto.TorvoTo;
import com.torvoto.R;
import com.torvoto.logic.models.statics.Champion;
import com.torvoto.logic.models.statics.Skin;
import com.torvoto.logic.utils.BusProvider;
import com.torvoto.logic.utils.Logger;
import com.torvoto.ui.UiUtils;
import com.torvoto.utils.BitmapUtils;
import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.List;

public class SkinsFragment extends Fragment {

    public static final String TAG = SkinsFragment.class.getSimpleName();

    /**
     * This is set in onAttach and cleared in e(). startSkinActivity dereferences it, so a click is
     * only handled while it is set.
     */
    private SkinsFragmentInteractionListener listener;
    Logger logger = TorvoTo.Companion.initLoggerFromPreferences();

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        e(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.champion_skins_frag, container, false);
        // Non-premium users get extra padding to make room for the ad banner.
        if (!TorvoTo.Companion.isPremium()) {
            UiUtils.addAdBannerPadding(view);
        }
        return view;
    }

    @Subscribe
    public void initList(final Champion champion) {
        // toArray copies the skins into a new array, and Arrays.asList wraps it in a fixed-size
        // list. The adapter therefore works on a snapshot that later changes to the champion's
        // skin collection do not reach.
        final List<Skin> values = Arrays.asList(champion.getSkins().toArray(new Skin[champion.getSkins().size()]));
        // This relies on the view existing and on the root of champion_skins_frag being a
        // RecyclerView.
        final RecyclerView view = (RecyclerView) getView();
        view.setAdapter(new SkinsListAdapter(values, getActivity().getLayoutInflater()));
    }

    public void startSkinActivity(int skinNum) {
        Intent intent = new Intent(getActivity(), SkinViewActivity.class);
        // The skin's id travels under "skin_num", and SkinViewActivity passes that value to
        // getSkinById.
        intent.putExtra("skin_num",skinNum);
        intent.putExtra("champion_id",listener.getChampion().getChampionId());
        startActivity(intent);
    }

    @Override
    public void e() {
        super.e();
        listener = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the host does not implement the interface, the cast fails, the failure is logged,
            // and it is rethrown as a RuntimeException, so attaching stops right away.
            listener = (SkinsFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            logger.error(TAG,"activity must implement " + SkinsFragmentInteractionListener.class.getSimpleName());
            throw new RuntimeException(e);
        }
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

    private class SkinsListAdapter extends RecyclerView.Adapter<SkinViewHolder> {

        LayoutInflater inflater;
        private List<Skin> values;

        public SkinsListAdapter(List<Skin> skins, LayoutInflater inflater) {
            this.inflater = inflater;
            this.values = skins;
        }

        @Override
        public SkinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.champion_skins_frag_item, parent, false);
            return new SkinViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SkinViewHolder holder, int position) {
            holder.bind(values.get(position), position);
        }

        @Override
        public int getItemCount() {
            return values.size();
        }
    }

    class SkinViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView costView;
        ImageView skinImageView;
        /**
         * bind refreshes skinId each time, so the one click listener set in the constructor opens
         * whichever skin the recycled holder shows at the moment.
         */
        int skinId;

        public SkinViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.champion_skins_frag_item_name);
            costView = (TextView) itemView.findViewById(R.id.champion_skins_frag_item_cost);
            skinImageView = (ImageView) itemView.findViewById(R.id.champion_skins_frag_item_imageView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkinsFragment.this.startSkinActivity(skinId);
                }
            });
        }

        void bind(final Skin skin, int position) {
            skinId = skin.getSkinId();
            nameView.setText(skin.getName());
            // The cost view is reset to visible because a recycled holder may have been hidden by
            // an earlier skin with cost -1.
            costView.setVisibility(View.VISIBLE);
            // Cost 0 shows the not-sold text, and -1 hides the cost. A skin on sale shows the
            // struck-out normal price and the bold sale price; any other cost shows the plain
            // number.
            if (skin.getRpCost() == 0) {
                costView.setText(getActivity().getString(R.string.champion_skins_not_sold));
            } else if (skin.getRpCost() == -1) {
                costView.setVisibility(View.GONE);
            } else if(skin.isOnSale()){
                // For example, cost 1350 and sale price 975 give " 1350  975". The strikethrough
                // covers indices 0 to 5, " 1350 ", and bold runs from index 7, "975", to the end.
                SpannableStringBuilder saleString = new SpannableStringBuilder(" "+skin.getRpCost()+"  "+skin.getSaleRpCost());
                saleString.setSpan(new StrikethroughSpan(), 0, Integer.toString(skin.getRpCost()).length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                saleString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), Integer.toString(skin.getRpCost()).length()+3, saleString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                costView.setText(saleString);
            }else{
                costView.setText(String.valueOf(skin.getRpCost()));
            }
            String url = BitmapUtils.Companion.getImageUrl(skin, false);
            // Each row loads its image through the BitmapLoader returned by applyLocale, with
            // champion_skin_loading passed as both drawable arguments.
            TorvoTo.Companion.applyLocale()
                    .loadUrl(url,
                            R.drawable.champion_skin_loading,
                            R.drawable.champion_skin_loading)
                    .a()
                    .into(skinImageView);
        }
    }

    public interface SkinsFragmentInteractionListener {
        Champion getChampion();
    }
}

/*
 * Lists a champion's skins with name, price and splash thumbnail, and opens SkinViewActivity for
 * the tapped skin. The list is not built in onCreateView; it is filled when initList receives a
 * Champion through the Otto bus, so the fragment must be registered on that bus when the event is
 * posted. The host activity must implement SkinsFragmentInteractionListener. onAttach casts the
 * host to it, and openSkinView asks it for the champion id to put in the Intent next to the
 * clicked row's skin id.
 */
package com.torvoto.features.champions.skins;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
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

import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.database.staticdata.models.Champion;
import com.torvoto.database.staticdata.models.Skin;
import com.torvoto.utils.BitmapUtils;
import com.torvoto.utils.BusProvider;
import com.torvoto.utils.Logger;
import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.List;

public class SkinsFragment extends Fragment {
    public final static String TAG = SkinsFragment.class.getSimpleName();
    Logger logger = TorvoTo.Companion.getLogger();
    /**
     * Set in onAttach and cleared to null in onDetach(); openSkinView dereferences it without a check.
     */
    private SkinsFragmentInteractionListener listener;

    public SkinsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.champion_skins_frag, container, false);

        return view;
    }

    @Subscribe
    public void initList(Champion champion) {
        // Copies the champion's skins collection into an array-backed List in iteration order, so
        // the adapter can index it by position.
        List<Skin> skins = Arrays.asList(champion.getSkins().toArray(new Skin[champion.getSkins().size()]));
        // getView() must return a RecyclerView here, or the cast throws ClassCastException.
        RecyclerView recyclerView = ((RecyclerView) this.getView());
        recyclerView.setAdapter(new SkinsListAdapter(skins, this.getActivity().getLayoutInflater()));
    }

    public void openSkinView(int skinId) {
        Intent intent = new Intent(getActivity(), SkinViewActivity.class);
        // The keys match what SkinViewActivity reads. The value is the Skin's getSkinId, which
        // that activity then uses as skinNum.
        intent.putExtra("skin_num", skinId);
        intent.putExtra("champion_id", listener.getChampion().getChampionId());
        this.startActivity(intent);
    }

    public interface SkinsFragmentInteractionListener {
        Champion getChampion();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails at attach time with a
            // RuntimeException wrapping the cast error, rather than later in openSkinView.
            listener = (SkinsFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            logger.error(TAG, "activity must implement " + SkinsFragmentInteractionListener.class.getSimpleName());
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onPause() {
        BusProvider.getBus().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getBus().register(this);
    }

    class SkinViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView costView;
        ImageView iconView;
        /**
         * Updated on every bind, so the click listener, created once per holder, always opens the
         * skin this recycled row currently shows.
         */
        int skinId;

        public SkinViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.champion_skins_frag_item_name);
            this.costView = (TextView) itemView.findViewById(R.id.champion_skins_frag_item_cost);
            this.iconView = (ImageView) itemView.findViewById(R.id.champion_skins_frag_item_imageView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSkinView(skinId);
                }
            });
        }

        void bind(Skin skin, int position) {
            this.skinId = skin.getSkinId();
            String name = skin.getName();
            nameView.setText(name);
            // Reset to VISIBLE on each bind, because the -1 branch hides it and the holder may be
            // reused for a skin with a price.
            costView.setVisibility(View.VISIBLE);

            // Order matters: a cost of 0 shows the not-sold text and -1 hides the view. Both are
            // checked before the sale flag, so those values never get sale formatting.
            if (skin.getRpCost() == 0) {
                costView.setText(getActivity().getString(R.string.champion_skins_not_sold));
            } else if (skin.getRpCost() == -1) {
                costView.setVisibility(View.GONE);
            } else if (skin.isSaleActive()) {
                // Builds " old  new". For a cost of 1350 on sale for 975, the text is " 1350  975"
                // (10 chars). The strikethrough covers 0 up to 4+2=6, i.e. " 1350 ", and bold
                // covers 4+3=7 to 10, i.e. "975". Index 6, the second space, stays unstyled.
                String skinCostText = " " + skin.getRpCost() + "  " + skin.getSaleRpCost();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(skinCostText);
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                StyleSpan bold = new StyleSpan(Typeface.BOLD);
                spannableStringBuilder.setSpan(strikethroughSpan, 0, Integer.toString(skin.getRpCost()).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(bold, Integer.toString(skin.getRpCost()).length() + 3, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                costView.setText(spannableStringBuilder);
            } else {
                costView.setText(String.valueOf(skin.getRpCost()));
            }
            // The row thumbnail uses the same non-flagged splash URL as SkinViewActivity's
            // on-screen image.
            String iconUrl = BitmapUtils.INSTANCE.getSplashUrl(skin, false);
            TorvoTo.Companion.getBitmapLoader().loadUrl(iconUrl, R.drawable.champion_skin_loading, R.drawable.champion_skin_loading)
                    .fit().into(iconView);
        }
    }


    /**
     * A raw RecyclerView.Adapter, so onBindViewHolder receives the base ViewHolder type and must
     * cast. onCreateViewHolder only ever returns SkinViewHolder, so the cast holds.
     */
    private class SkinsListAdapter extends RecyclerView.Adapter {
        private List<Skin> skins;
        LayoutInflater inflater;

        public SkinsListAdapter(List<Skin> skins, LayoutInflater inflater) {
            this.inflater = inflater;
            this.skins = skins;
        }

        @Override
        public SkinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View skinView = inflater.inflate(R.layout.champion_skins_frag_listitem, parent, false);
            // Replaces the inflated params so each row fills the list width and wraps its own
            // height.
            skinView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new SkinViewHolder(skinView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SkinViewHolder skinHolder = (SkinViewHolder) holder;
            skinHolder.bind(skins.get(position), position);
        }

        @Override
        public int getItemCount() {
            return skins.size();
        }
    }
}

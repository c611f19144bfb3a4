/*
 * Binds champion rows from an ORMLite cursor into square grid cells that each hold one
 * ChampionButton. The superclass hands each row to onBindItem as an object, which is cast to
 * Champion and passed to the cell's holder. The holder keeps that champion's id, so the cell's
 * click listener can report it to the registered ChampionClickListener.
 */
package com.torvoto.ui.menu;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvoto.R;
import com.torvoto.logic.models.statics.Champion;
import com.torvoto.ui.views.ChampionButton;
import com.torvoto.ui.views.rvutils.OrmliteCursorRecyclerViewAdapter;

public class ChampionListGridAdapter extends OrmliteCursorRecyclerViewAdapter {
    private int cellSize;
    ChampionClickListener clickListener;

    public ChampionListGridAdapter(Context context, @Nullable Cursor cursor) {
        super(cursor);
        // This pixel size is used for both the width and height of every cell.
        cellSize = context.getResources().getDimensionPixelSize(R.dimen.champion_list_button_size);
    }


    public void setClickListener(ChampionClickListener championClickListener) {
        clickListener = championClickListener;
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, Object data) {
        ChampionGridViewHolder vh = (ChampionGridViewHolder) holder;
        // The cast assumes every row object delivered by the superclass is a Champion.
        Champion c = (Champion) data;
        bindChampion(vh, c);
    }

    public void bindChampion(ChampionGridViewHolder holder, Champion c) {
        holder.bind(c);
    }

    @Override
    public ChampionGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout fl = new FrameLayout(parent.getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // keep the cell square by using the width for both dimensions
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        fl.addView(new ChampionButton(parent.getContext()));
        // A fixed cellSize square, kept square again by the onMeasure override above.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(cellSize, cellSize);
        fl.setLayoutParams(lp);
        ChampionGridViewHolder holder = new ChampionGridViewHolder(fl);
        return holder;
    }

    class ChampionGridViewHolder extends RecyclerView.ViewHolder {
        ChampionButton button;
        int championId;

        public ChampionGridViewHolder(ViewGroup itemLayout) {
            super(itemLayout);
            // Child 0 is the ChampionButton added in onCreateViewHolder; the holder relies on it
            // being the only child.
            button = (ChampionButton) itemLayout.getChildAt(0);
            // The listener is set once per holder and reads championId at click time, so it
            // reports whichever champion was bound last; with no listener registered, clicks are
            // ignored.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onChampionClick(championId);
                    }
                }
            });
        }

        public void bind(Champion c) {
            // The id is stored here so a recycled cell reports its new champion.
            championId = c.getChampionId();
            button.setChampion(c);
        }
    }

    interface ChampionClickListener {
        public void onChampionClick(int championId);
    }
}

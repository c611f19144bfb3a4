/*
 * Feeds a RecyclerView from an Android Cursor: the item count and stable ids come from the
 * cursor's rows and its "_id" column, and binding moves the cursor to the row before handing it to
 * the subclass's bindView. The cursor, a validity flag and the cached id column index are shared
 * by all the methods, and the constructor and swapCursor keep them in step. changeCursor swaps in
 * a cursor and closes the previous one, while swapCursor returns it for the caller to manage.
 */
package com.torvoto.features.shared.adapters;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

public abstract class CursorRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Cursor cursor;
    private boolean dataValid;
    private int rowIdColumn;

    public CursorRecyclerViewAdapter(Cursor cursor) {
        this.cursor = cursor;
        dataValid = cursor != null;
        // A non-null cursor without an "_id" column throws here, and -1 marks that there is no
        // cursor.
        rowIdColumn = dataValid ? this.cursor.getColumnIndexOrThrow("_id") : -1;
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        if (dataValid && cursor != null) {
            return cursor.getCount();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        if (hasStableIds() && (dataValid && cursor != null)) {
            if (cursor.moveToPosition(position)) {
                return cursor.getLong(rowIdColumn);
            } else {
                return -1;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }

        if (!this.cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        bindView(holder, cursor);
    }

    public abstract void bindView(VH viewHolder, Cursor cursor);

    public void changeCursor( Cursor cursor) {
        Cursor old = swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }

    public Cursor swapCursor(Cursor newCursor) {
        // Passing the cursor already held returns null, so changeCursor never closes the cursor
        // still in use.
        if (newCursor == cursor) {
            return null;
        }
        Cursor oldCursor = cursor;
        // The count is taken before the cursor is replaced, so swapping from 5 rows to null
        // reports notifyItemRangeRemoved(0, 5).
        int previousCount = getItemCount();
        cursor = newCursor;
        if (cursor != null) {
            rowIdColumn = newCursor.getColumnIndexOrThrow("_id");
            dataValid = true;
            // notify the observers about the new cursor
            notifyDataSetChanged();
        } else {
            rowIdColumn = -1;
            dataValid = false;
            // notify the observers about the lack of a data set
            notifyItemRangeRemoved(0, previousCount);
        }
        return oldCursor;
    }
}

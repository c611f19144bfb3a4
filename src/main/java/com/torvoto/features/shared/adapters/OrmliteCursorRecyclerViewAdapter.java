package com.torvoto.features.shared.adapters;

import android.database.Cursor;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;

/**
 * An extended CursorAdapter that keeps a PreparedQuery in order to map
 * each cursor row to an object with OrmLite
 */
public abstract class OrmliteCursorRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder > extends CursorRecyclerViewAdapter<VH> {

    /**
     * Maps cursor rows to T. It must be set before any row is bound, or mapCursor fails.
     */
    protected PreparedQuery<T> query;

    public OrmliteCursorRecyclerViewAdapter(@Nullable  Cursor c) {
        super(c);
    }

    /**
     * Not supported, the cursor has to be changed together with its {@link PreparedQuery}
     */
    public final void changeCursor(Cursor cursor) {
        throw new UnsupportedOperationException("Please use OrmLiteCursorAdapter.changeCursor(Cursor,PreparedQuery) instead");
    }

    /**
     * The query is set before the swap so that rows bound right after it are mapped with the new
     * query.
     */
    public void changeCursorAndQuery(Cursor cursor, PreparedQuery<T> newQuery) {
        setQuery(newQuery);
        super.changeCursor(cursor);
    }

    public void setQuery(PreparedQuery<T> query) {
        this.query = query;
    }

    @Override
    public final void bindView(VH viewHolder, Cursor cursor) {
        try {
            // A row that fails to map is only logged, and the holder keeps whatever content it
            // showed before.
            bindItem(viewHolder,mapCursor(cursor));
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Method used to bind your view with the class POJO
     * @param viewHolder the viewHolder reference
     * @param object the mapped POJO
     */
    public abstract void bindItem(VH viewHolder, T object);

    /**
     * Maps the cursor to the object
     * @param cursor cursor
     * @return the mapped object
     * @throws java.sql.SQLException
     */
    protected T mapCursor( Cursor cursor) throws java.sql.SQLException {
       // Maps the row the cursor currently points at, which onBindViewHolder has already
       // positioned.
       return query.mapRow(new AndroidDatabaseResults(cursor, null, false));
    }
}

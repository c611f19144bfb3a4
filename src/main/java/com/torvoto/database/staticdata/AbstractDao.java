/*
 * Base for table DAOs. The constructor gets both a checked ORMLite Dao and a RuntimeExceptionDao
 * for the same class, and the shared create, read, update and delete methods go through the
 * runtime one, so SQL errors reach callers as unchecked exceptions. Subclasses add table-specific
 * queries and may override deleteById and clearTable, as the champion DAO does.
 */
package com.torvoto.database.staticdata;

import android.database.Cursor;

import com.j256.ormlite.android.AndroidCompiledStatement;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.StatementBuilder;
import com.torvoto.app.TorvoTo;

import java.sql.SQLException;

/**
 * Wraps all Dao instances
 */
public abstract class AbstractDao<T> {

    private Dao<T, Integer> dao;
    private RuntimeExceptionDao<T, Integer> runtimeDao;

    /**
     * A failing getDao is rethrown as a RuntimeException, so a DAO object never exists without its
     * checked Dao.
     */
    public AbstractDao(DatabaseHelper helper, Class<T> clazz) {
        this.runtimeDao = helper.getRuntimeExceptionDao(clazz);
        try {
            this.dao = helper.getDao(clazz);
        } catch (SQLException e) {
            throw new RuntimeException("failed to init dao");
        }
    }

    protected RuntimeExceptionDao<T, Integer> getRuntimeDao() {
        return this.runtimeDao;
    }

    public Dao<T, Integer> getDao() {
        return this.dao;
    }

    /**
     * Returns null when no row has this id.
     */
    public T getById(int id) {
        return getRuntimeDao().queryForId(id);
    }

    public void deleteById(int id) {
        getRuntimeDao().deleteById(id);
    }

    public void create(T data) {
        getRuntimeDao().create(data);
    }

    public void update(T data) {
        getRuntimeDao().update(data);
    }

    public QueryBuilder<T, Integer> queryBuilder() {
        return getRuntimeDao().queryBuilder();
    }

    /**
     * Compiles the query against a read-only connection for this table and casts the result to the
     * Android statement to get a raw Cursor; the cast only holds with ORMLite's Android connection
     * source.
     */
    public Cursor getCursor(PreparedQuery<T> preparedQuery) throws SQLException {
        return ((AndroidCompiledStatement) preparedQuery.compile(getRuntimeDao().getConnectionSource().getReadOnlyConnection(getRuntimeDao().getTableName()), StatementBuilder.StatementType.SELECT)).getCursor();
    }

    /**
     * Deletes every row, because the delete builder has no where clause; a failure is logged and
     * rethrown unchecked.
     */
    public void clearTable() {
        try {
            getRuntimeDao().deleteBuilder().delete();
        } catch (SQLException e) {
            TorvoTo.Companion.getLogger().errorWithException("AbstractDao", "failed to clear table", e);
            throw new RuntimeException("failed to clear table", e);
        }
    }
}

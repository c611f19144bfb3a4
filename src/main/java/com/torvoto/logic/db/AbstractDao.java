/*
 * Generic base for ORMLite data access objects keyed by Integer ids. The constructor asks the
 * helper for two DAOs of the same class: a checked Dao exposed through getDao, and a
 * RuntimeExceptionDao that every convenience method here goes through, so their SQL failures reach
 * callers as unchecked exceptions. rawCursor compiles a prepared query against the read-only
 * connection and hands back the Android cursor instead of mapped objects.
 */
package com.torvoto.logic.db;

import android.database.Cursor;

import com.j256.ormlite.android.AndroidCompiledStatement;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.StatementBuilder;
import com.torvoto.TorvoTo;

import java.sql.SQLException;

public abstract class AbstractDao<T> {
    private Dao<T, Integer> dao;
    private RuntimeExceptionDao<T, Integer> runtimeDao;

    public AbstractDao(DatabaseHelper helper, Class<T> clazz) {
        runtimeDao = helper.getRuntimeExceptionDao(clazz);
        try {
            // Any SQLException here turns into a RuntimeException, so constructing a DAO never
            // needs a checked-exception handler.
            dao = helper.getDao(clazz);
        } catch(SQLException e) {
            throw new RuntimeException("failed to init dao");
        }
    }

    protected RuntimeExceptionDao<T, Integer> getRuntimeDao() {
        return runtimeDao;
    }

    public Dao<T, Integer> getDao() {
        return dao;
    }

    public T queryById(int id) {
        return getRuntimeDao().queryForId(id);
    }

    public void deleteById(int id) {
        getRuntimeDao().deleteById(id);
    }

    public void create(T object) {

        getRuntimeDao().create(object);
    }

    public void update(T object) {
        getRuntimeDao().update(object);
    }

    public QueryBuilder<T, Integer> queryBuilder() {
        return getRuntimeDao().queryBuilder();
    }


    public Cursor rawCursor(PreparedQuery<T> query) throws SQLException {
        // The cast depends on the connection source being ORMLite's Android one, and the result is
        // the cursor of that compiled SELECT.
        AndroidCompiledStatement compiled = (AndroidCompiledStatement) query
                .compile(getRuntimeDao().getConnectionSource().getReadOnlyConnection(), StatementBuilder.StatementType.SELECT);
        return compiled.getCursor();
    }


    public void clearTable()  {
        try {
            // A delete builder with no where clause removes every row of the table.
            getRuntimeDao().deleteBuilder().delete();
        } catch (SQLException e) {
            TorvoTo.Companion.getLogger()
                    .logError("AbstractDao", "failed to clear table", e);
            throw new RuntimeException("failed to clear table", e);
        }
    }
}

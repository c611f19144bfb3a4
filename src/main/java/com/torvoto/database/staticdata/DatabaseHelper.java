/*
 * Opens the static-data database file champions.db at schema version 10 and defines its three
 * tables, for champions, items and skins. A new database gets the tables created. An upgrade from
 * a lower version drops all three tables and creates them empty, so stored static data is
 * discarded and must be imported again.
 */
package com.torvoto.database.staticdata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.torvoto.app.TorvoTo;
import com.torvoto.database.staticdata.models.Champion;
import com.torvoto.database.staticdata.models.Item;
import com.torvoto.database.staticdata.models.Skin;
import com.torvoto.utils.Logger;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    public static final String TAG = "DatabaseHelper";

    Logger logger = TorvoTo.Companion.getLogger();

    public DatabaseHelper(Context context) {
        // Raising this version number is what triggers onUpgrade on devices that hold an older
        // database file.
        super(context, "champions.db", null, 10);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            logger.info(TAG, "creating table champions.db");
            TableUtils.createTable(connectionSource, Champion.class);
            TableUtils.createTable(connectionSource, Item.class);
            TableUtils.createTable(connectionSource, Skin.class);
        } catch (SQLException e) {
            logger.errorWithException(TAG, "Cant create databases", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int i, int i1) {
        try {
            logger.info(TAG, "upgrading champions.db");
            TableUtils.dropTable(connectionSource, Champion.class, true);
            TableUtils.dropTable(connectionSource, Item.class, true);
            TableUtils.dropTable(connectionSource, Skin.class, true);
            TableUtils.createTable(connectionSource, Champion.class);
            TableUtils.createTable(connectionSource, Item.class);
            TableUtils.createTable(connectionSource, Skin.class);
        } catch (SQLException e) {
            throw new RuntimeException("Failed to update database", e);
        }
    }
}

/*
 * ORMLite open helper for the champions database file, which holds the Champion, Item and Skin
 * tables. The framework calls onCreate when the file has no schema yet, and onUpgrade when the
 * stored version is below DATABASE_VERSION. Upgrading drops all three tables and recreates them
 * empty, so every stored row is lost and has to be synced again. Table errors become
 * RuntimeExceptions that stop the open.
 */
package com.torvoto.logic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.torvoto.TorvoTo;
import com.torvoto.logic.models.statics.Champion;
import com.torvoto.logic.models.statics.Item;
import com.torvoto.logic.models.statics.Skin;
import com.torvoto.logic.utils.Logger;

import java.sql.SQLException;

/**
 * Database helper which creates and upgrades the champions database.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    // name of the database file for your application
    private static final String DATABASE_NAME = "champions.db";

    // any time you make changes to your database objects, you may have to increase the database version
    private static final int DATABASE_VERSION = 10;

    /**
     * Log tag for this helper's create and upgrade messages.
     */
    public static final String TAG = DatabaseHelper.class.getSimpleName();

    Logger logger = TorvoTo.Companion.getLogger();

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            logger.info(TAG, "creating table " + DATABASE_NAME);
            TableUtils.createTable(connectionSource, Champion.class);
            TableUtils.createTable(connectionSource, Item.class);
            TableUtils.createTable(connectionSource, Skin.class);
        } catch (SQLException e) {
            logger.logError(TAG, "Cant create databases", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int
        newVersion) {
        try {
            logger.info(TAG, "upgrading "+ DATABASE_NAME);
            // The true argument ignores errors, so a table that doesn't exist doesn't abort the
            // upgrade.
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

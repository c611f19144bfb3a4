/*
 * Opens the torvoto.db database at schema version 2 through ORMLite and creates the Favourite and
 * RecentlyViewed tables when the database is first created. onUpgrade does nothing, so a version
 * change leaves existing tables untouched.
 */
package com.torvoto.database.summoner

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils

class SummonerDatabaseHelper(context: Context) : OrmLiteSqliteOpenHelper(context, "torvoto.db", null, 2)  {

    private val appContext: Context = context

    /**
     * Android calls this only when the database file does not exist yet.
     */
    override fun onCreate(db: SQLiteDatabase, cs: ConnectionSource) {
       TableUtils.createTable(cs, Favourite::class.java)
       TableUtils.createTable(cs, RecentlyViewed::class.java)
    }
    
    override fun onUpgrade(database: SQLiteDatabase?, source: ConnectionSource?, oldVersion: Int, newVersion: Int) {
        // no upgrade steps
    }
}

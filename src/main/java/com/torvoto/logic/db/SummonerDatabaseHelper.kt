/*
 * Opens the torvoto.db SQLite file through ORMLite at schema version 2 and creates the favourites
 * and recently viewed tables when the database is first created; both DAOs get their table access
 * from this helper.
 */
package com.torvoto.logic.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import com.torvoto.logic.models.favourite.Favourite
import com.torvoto.logic.models.favourite.RecentlyViewed

class SummonerDatabaseHelper(private val context: Context) : OrmLiteSqliteOpenHelper(context, "torvoto.db", null, 2) {

    override fun onCreate(db: SQLiteDatabase, cs: ConnectionSource) {
        TableUtils.createTable(cs, Favourite::class.java)
        TableUtils.createTable(cs, RecentlyViewed::class.java)
    }

    override fun onUpgrade(database: SQLiteDatabase?, source: ConnectionSource?, oldVersion: Int, newVersion: Int) {

    }
}

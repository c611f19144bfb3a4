/*
 * Provides a content provider that holds no data: creation reports success, queries, inserts and
 * type lookups return null, and updates and deletes report zero affected rows.
 */
package com.torvoto.network.sync

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

public class StubProvider : ContentProvider() {
    /**
     * Returning true reports that the provider loaded successfully.
     */
    override fun onCreate(): Boolean = true

    override fun insert(uri: Uri?, values: ContentValues?): Uri?  = null
    override fun query(uri: Uri?, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun update(uri: Uri?, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun delete(uri: Uri?, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun getType(uri: Uri?): String? = null
}

/*
 * Keeps a history of viewed summoners, capped at maxSize rows and keyed by name and region through
 * the same ORMLite helper. Saving either inserts a row or refreshes an existing row's icon and
 * timestamp, then trims the history. The listing is ordered by timestamp, so the trim can drop the
 * last entry.
 */
package com.torvoto.logic.db

import com.j256.ormlite.dao.RuntimeExceptionDao
import com.torvoto.logic.models.favourite.RecentlyViewed
import rx.Observable

class RecentlyDao(private val dbHelper: SummonerDatabaseHelper) {

    private val maxSize = 10
    private val recentlyViewedClass: Class<RecentlyViewed> = RecentlyViewed::class.java
    private val dao: RuntimeExceptionDao<RecentlyViewed, *> = dbHelper.getRuntimeExceptionDao(recentlyViewedClass)

    fun save(name: String, region: String, icon: Int) {
        if (exists(name, region)) {
            update(name, region, icon)
        } else {
            val recent = RecentlyViewed()
            recent.name = name
            recent.region = region
            recent.iconId = icon
            recent.updateTimestamp()
            dao.create(recent)
        }
        // Checked after the insert, so an 11th entry causes exactly one row to be removed, leaving
        // 10; each save removes at most one row.
        if (getAllRecentlyViewed().toBlocking().single().size > maxSize)
            removeOldest()
    }

    // The list is sorted newest first, so the last entry is the oldest
    private fun removeOldest() {
        val getOldest = getAllRecentlyViewed().toBlocking().single().lastOrNull()
        getOldest?.let {
            dao.delete(getOldest)
        }
    }

    fun getAllRecentlyViewed(): Observable<List<RecentlyViewed>> =
        Observable.defer { Observable.just(dao.queryForAll().sortedByDescending { it.timestamp }.toList()) }

    fun find(name: String, region: String): RecentlyViewed? {
        val search = mapOf(
            "name" to name,
            "region" to region
        )
        return dao.queryForFieldValuesArgs(search).firstOrNull()
    }
    fun exists(name: String, region: String): Boolean = find(name, region) != null

    /**
     * Does nothing when the pair is absent; refreshing the timestamp moves the entry to the front
     * of the list.
     */
    fun update(name: String, region: String, icon: Int) {
        val recent = find(name, region)
        recent?.apply {
            iconId = icon
            updateTimestamp()
            dao.update(this)
        }
    }
}

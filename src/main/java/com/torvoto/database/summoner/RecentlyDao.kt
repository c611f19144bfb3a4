/*
 * Keeps a capped history of viewed name and region pairs. recordRecentlyViewed upserts the same
 * way the favourites DAO does, refreshing the timestamp on a repeat view. It then trims the
 * history with removeOldest once the count passes maxSize. getAllRecentlyViewed sorts newest
 * first, and removeOldest relies on that order, deleting the last element. Each record call adds
 * at most one row and removes at most one, so the count settles at maxSize.
 */
package com.torvoto.database.summoner

import com.j256.ormlite.dao.RuntimeExceptionDao
import rx.Observable

class RecentlyDao(dbHelper: SummonerDatabaseHelper) {
    private val helper: SummonerDatabaseHelper = dbHelper
    private val maxSize: Int = 10 // don't allow more than 10 # of recently viewed items
    private val recentlyViewedClass : Class<RecentlyViewed> = RecentlyViewed::class.java
    private val dao : RuntimeExceptionDao<RecentlyViewed, *> = helper.getRuntimeExceptionDao(recentlyViewedClass)

    fun recordRecentlyViewed(name: String, region: String, iconId: Int) {
        if (isRecentlyViewed(name, region)) {
            updateRecentlyViewedIcon(name, region, iconId)
        } else {
            val recentlyViewed = RecentlyViewed()
            recentlyViewed.name = name
            recentlyViewed.region = region
            recentlyViewed.iconId = iconId
            recentlyViewed.updateTimestamp()

            dao.create(recentlyViewed)
        }

        // limit the # of items in recently viewed; delete the oldest item beyond MAX SIZE
        if (getAllRecentlyViewed().toBlocking().last().size > maxSize) {
            removeOldest()
        }
    }

    private fun removeOldest() {
        val recentlyViewedList = getAllRecentlyViewed().toBlocking().last()
        
        // In the descending order, the last entry has the oldest timestamp; an empty list returns
        // without deleting.
        val recentlyViewed = recentlyViewedList.lastOrNull() ?: return

        dao.delete(recentlyViewed)
    }

    fun getAllRecentlyViewed(): Observable<List<RecentlyViewed>> {
        return Observable.defer {
            val recentlyViewedList = dao.queryForAll()

            // order the list by latest updated timestamp
            recentlyViewedList.sortByDescending(RecentlyViewed::timestamp)

            Observable.just(recentlyViewedList)
        }
    }

    /**
     * Queries on both name and region, returning the first match or null when nothing matches.
     */
    fun findRecentlyViewed(name: String, region: String): RecentlyViewed? {
        val properties = HashMap<String, Any>()
        properties["name"] = name
        properties["region"] = region

        var recentlyViewed: RecentlyViewed? = null

        val list = dao.queryForFieldValuesArgs(properties)

        if (list.isNotEmpty()) {
            recentlyViewed = list[0]
        }

        return recentlyViewed
    }

    fun isRecentlyViewed(name: String, region: String): Boolean {
        return (findRecentlyViewed(name, region) != null)
    }

    fun updateRecentlyViewedIcon(name: String, region: String, iconId: Int) {
        val recentlyViewed = findRecentlyViewed(name, region) ?: return
        recentlyViewed.iconId = iconId
        // Refreshing the timestamp moves this entry to the front of the newest-first list, which
        // protects it from removeOldest.
        recentlyViewed.updateTimestamp()

        dao.update(recentlyViewed)
    }
}

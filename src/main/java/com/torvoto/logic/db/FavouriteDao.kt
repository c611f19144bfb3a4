/*
 * Stores favourite summoners as ORMLite rows identified by their name and region pair, using a
 * runtime-exception DAO taken from the shared database helper. Saving either creates a row or,
 * when the pair already exists, refreshes its icon and timestamp. Lookups, removals and updates
 * all reach a row through find, and the alphabetical listing runs only when subscribed.
 */
package com.torvoto.logic.db

import com.j256.ormlite.dao.RuntimeExceptionDao
import com.torvoto.logic.models.favourite.Favourite
import rx.Observable

class FavouriteDao(private val dbHelper: SummonerDatabaseHelper) {

    private val favouriteClass: Class<Favourite> = Favourite::class.java
    private val dao: RuntimeExceptionDao<Favourite, *> = dbHelper.getRuntimeExceptionDao(favouriteClass)

    fun save(name: String, region: String, icon: Int) {
        if (exists(name, region)) {
            update(name, region, icon)
        } else {
            val favourite = Favourite()
            favourite.name = name
            favourite.region = region
            favourite.iconId = icon
            favourite.updateTimestamp()
            dao.create(favourite)
        }
    }

    // The query runs when the observable is subscribed to
    fun getAllFavourites(): Observable<List<Favourite>> =
        Observable.defer { Observable.just(dao.queryForAll().sortedBy { it.name.toLowerCase() }.toList()) }

    /**
     * Matches both columns through ORMLite select arguments, so the map keys must equal the column
     * names; if several rows match, only the first is used.
     */
    fun find(name: String, region: String): Favourite? {
        val search = mapOf(
            "name" to name,
            "region" to region
        )
        return dao.queryForFieldValuesArgs(search).firstOrNull()
    }

    fun exists(name: String, region: String): Boolean = find(name, region) != null

    fun remove(name: String, region: String) {
        find(name, region)?.let { dao.delete(it) }
    }

    fun update(name: String, region: String, icon: Int) {
        val favourite = find(name, region)
        favourite?.let {
            it.iconId = icon
            it.updateTimestamp()
            dao.update(it)
        }
    }

    fun deleteAll() {
        getAllFavourites().toBlocking().single().let {
            dao.delete(it)
        }
    }
}

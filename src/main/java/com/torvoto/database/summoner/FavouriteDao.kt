/*
 * Manages Favourite rows through an ORMLite runtime DAO, treating name plus region as the lookup
 * key. Every lookup, update and delete goes through findFavourite, which queries on both fields
 * and takes the first match. saveFavourite acts as an upsert: an existing match only gets a new
 * icon and timestamp, otherwise a new row is created. getAllFavourites runs its query lazily per
 * subscription, and clearFavourites blocks on that result to delete each row.
 */
package com.torvoto.database.summoner

import com.j256.ormlite.dao.RuntimeExceptionDao
import rx.Observable

class FavouriteDao(dbHelper: SummonerDatabaseHelper) {
    private val helper: SummonerDatabaseHelper = dbHelper
    private val favouriteClass : Class<Favourite> = Favourite::class.java
    private val dao : RuntimeExceptionDao<Favourite, *> = helper.getRuntimeExceptionDao(favouriteClass)

    fun saveFavourite(name: String, region: String, iconId: Int) {
        // Checking first means saving the same name and region twice keeps one row instead of
        // inserting a duplicate.
        if (isFavourite(name, region)) {
            updateFavouriteIcon(name, region, iconId)
        } else {
            val favourite = Favourite()
            favourite.name = name
            favourite.region = region
            favourite.iconId = iconId
            favourite.updateTimestamp()

            dao.create(favourite)
        }
    }

    fun getAllFavourites(): Observable<List<Favourite>> {
        // defer delays the query until subscription, so each subscriber sees the table's current
        // contents.
        return Observable.defer {
            val favourites = dao.queryForAll()

            // order the list by favourite name (alphabetically ascending order)
            favourites.sortBy { it.name.toLowerCase() } 

            Observable.just(favourites)
        }
    }

    fun findFavourite(name: String, region: String): Favourite? {
        val properties = HashMap<String, Any>()
        properties["name"] = name
        properties["region"] = region
        
        // An empty result turns into null, which callers treat as not a favourite.
        return dao.queryForFieldValuesArgs(properties).firstOrNull()
    }

    fun isFavourite(name: String, region: String): Boolean {
        return (findFavourite(name, region) != null)
    }

    fun removeFavourite(name: String, region: String) {
        // With no matching row, the method returns without deleting anything.
        dao.delete(findFavourite(name, region) ?: return)
    }

    fun updateFavouriteIcon(name: String, region: String, iconId: Int) {
        val favourite = findFavourite(name, region) ?: return
        favourite.iconId = iconId
        favourite.updateTimestamp()

        dao.update(favourite)
    }

    fun clearFavourites() {
        // Deletes every row that the blocking query returns, so an empty table results in no
        // deletions.
        dao.delete(getAllFavourites().toBlocking().last())
    }
}

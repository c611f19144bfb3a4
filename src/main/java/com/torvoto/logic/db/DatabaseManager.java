/*
 * Owns two open helpers. DatabaseHelper backs the champion, skin and item DAOs, and
 * SummonerDatabaseHelper backs the favourite and recently DAOs. Both helpers are built in the
 * constructor. Each DAO is built on the first call to its getter and cached in a field, so later
 * calls return the same instance.
 */
package com.torvoto.logic.db;

import android.content.Context;

/**
 * Holds the database helpers and lazily
 * creates the DAOs for the app.
 */
public class DatabaseManager {
    private DatabaseHelper databaseHelper;
    private SummonerDatabaseHelper summonerDatabaseHelper;

    private ChampionDao championDao;
    private ItemDao itemDao;
    private SkinDao skinDao;
    private FavouriteDao favouriteDao;
    private RecentlyDao recentlyDao;

    public DatabaseManager(Context context) {
        databaseHelper = new DatabaseHelper(context);
        summonerDatabaseHelper = new SummonerDatabaseHelper(context);
    }

    private DatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    public ChampionDao getChampionDao() {
        // Building a DAO fetches its ORMLite DAOs from the helper and throws a RuntimeException if
        // that fails, in which case nothing is cached.
        if(championDao == null) {
            championDao = new ChampionDao(getDatabaseHelper());
        }
        return championDao;
    }

    public SkinDao getSkinDao() {
        if(skinDao == null) {
            skinDao = new SkinDao(getDatabaseHelper());
        }
        return skinDao;
    }

    public ItemDao getItemDao() {
        if(itemDao == null) {
            itemDao = new ItemDao(getDatabaseHelper());
        }
        return itemDao;
    }

    public FavouriteDao getFavouriteDao() {
        if(favouriteDao == null) {
            // Favourites are stored in the summoner database, not in the champions file.
            favouriteDao = new FavouriteDao(summonerDatabaseHelper);
        }
        return favouriteDao;
    }

    public RecentlyDao getRecentlyDao() {
        if(recentlyDao == null) {
            recentlyDao = new RecentlyDao(summonerDatabaseHelper);
        }
        return recentlyDao;
    }

}

/*
 * Opens the two SQLite helpers at construction and hands out data access objects over them: the
 * champion, skin and item DAOs share the static-data helper, while the favourite and recently DAOs
 * share the summoner helper. Each DAO is built on the first call to its getter, and the same
 * instance is returned afterwards, so callers should fetch DAOs through these getters rather than
 * construct their own.
 */
package com.torvoto.database;

import android.content.Context;

import com.torvoto.database.staticdata.ChampionDao;
import com.torvoto.database.staticdata.DatabaseHelper;
import com.torvoto.database.staticdata.ItemDao;
import com.torvoto.database.staticdata.SkinDao;
import com.torvoto.database.summoner.FavouriteDao;
import com.torvoto.database.summoner.RecentlyDao;
import com.torvoto.database.summoner.SummonerDatabaseHelper;

public class DatabaseManager {

    private DatabaseHelper databaseHelper;
    private SummonerDatabaseHelper summonerDatabaseHelper;
    private ChampionDao championDao;
    private SkinDao skinDao;
    private ItemDao itemDao;
    private FavouriteDao favouriteDao;
    private RecentlyDao recentlyDao;

    /**
     * Both helpers are created here, but no DAO is built until a getter asks for it.
     */
    public DatabaseManager(Context context) {
        databaseHelper = new DatabaseHelper(context);
        summonerDatabaseHelper = new SummonerDatabaseHelper(context);
    }

    private DatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    /**
     * Building a static-data DAO runs the helper's getDao, which throws a RuntimeException if
     * ORMLite cannot set the DAO up.
     */
    public ChampionDao getChampionDao() {
        if (championDao == null) {
            championDao = new ChampionDao(getDatabaseHelper());
        }
        return championDao;
    }

    public SkinDao getSkinDao() {
        if (skinDao == null) {
            skinDao = new SkinDao(getDatabaseHelper());
        }
        return skinDao;
    }

    public ItemDao getItemDao() {
        if (itemDao == null) {
            itemDao = new ItemDao(getDatabaseHelper());
        }
        return itemDao;
    }

    public FavouriteDao getFavouriteDao() {
        if (favouriteDao == null)
            favouriteDao = new FavouriteDao(summonerDatabaseHelper);
        return favouriteDao;
    }

    public RecentlyDao getRecentlyDao() {
        if (recentlyDao == null)
            recentlyDao = new RecentlyDao(summonerDatabaseHelper);
        return recentlyDao;
    }
}

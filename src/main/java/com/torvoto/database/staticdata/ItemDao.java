/*
 * Reads and replaces item rows. The observe methods turn an item's from and into id arrays into
 * deferred queries that load the referenced items, and replaceItems writes a whole batch inside
 * one transaction. Lookups that fail are logged and yield empty lists.
 */
package com.torvoto.database.staticdata;

import android.util.Log;

import com.j256.ormlite.misc.TransactionManager;
import com.torvoto.app.TorvoTo;
import com.torvoto.database.staticdata.models.Item;
import com.torvoto.utils.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func0;

public class ItemDao extends AbstractDao<Item> {

    public String tag = "ItemDao";
    Logger logger = TorvoTo.Companion.getLogger();

    public ItemDao(DatabaseHelper helper) {
        super(helper, Item.class);
    }

    public Observable<List<Item>> observeFroms(final Item item) {
        return Observable.defer(new Func0() {
            @Override
            public Object call() {
                return load();
            }

            public Observable<List<Item>> load() {
                return Observable.just(queryFroms(item));
            }
        });
    }

    /**
     * Copies the from ids into a list for an IN query on the _id column; ids with no stored item
     * are simply absent from the result, and a SQL error gives an empty list.
     */
    private List<Item> queryFroms(Item item) {
        List<Integer> ids = new ArrayList<>();
        for (int id : item.getFromIds()) {
            ids.add(id);
        }

        try {
            return queryBuilder().where().in("_id", ids).query();
        } catch (SQLException e) {
            logger.error(tag, "getFroms throws: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    public Observable<List<Item>> observeIntos(final Item item) {
        return Observable.defer(new Func0() {
            @Override
            public Object call() {
                return load();
            }

            public Observable<List<Item>> load() {
                return Observable.just(queryIntos(item));
            }
        });
    }

    /**
     * Works the same way as queryFroms, but over the into ids.
     */
    private List<Item> queryIntos(Item item) {
        List<Integer> ids = new ArrayList<>();
        for (int id : item.getIntoIds()) {
            ids.add(id);
        }

        try {
            return queryBuilder().where().in("_id", ids).query();
        } catch (SQLException e) {
            logger.error(tag, "getIntos throws: " + e.getMessage());
            return new ArrayList<>();
        }

    }

    /**
     * Each item is deleted by id and then created, so a stored item with the same id is replaced;
     * if the array repeats an id, the later entry wins. With clear set, a failed table clear is
     * only logged as a warning and the batch is still written. Any other exception rolls back the
     * whole batch.
     */
    public void replaceItems(final Item[] items, final boolean clear) throws SQLException {
        TransactionManager.callInTransaction(getRuntimeDao().getConnectionSource(), new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                if (clear) {
                    try {
                        clearTable();
                    } catch (RuntimeException e) {
                        logger.log(Log.WARN, tag, "Failed to delete items table but will ignore it");
                    }
                }
                for (Item item : items) {
                    deleteById(item.getId());
                    create(item);
                }
                return null;
            }
        });
    }
}

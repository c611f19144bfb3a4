/*
 * Item persistence: looking up the items listed in an item's from and into id arrays, and bulk
 * saving. The two query methods copy an id array into a list and run an IN query on the _id
 * column, returning an empty list when SQL fails. The observe variants defer those queries until
 * subscription. saveItems runs in one transaction, optionally clears the table, and then replaces
 * each given item row by row.
 */
package com.torvoto.logic.db;

import com.j256.ormlite.misc.TransactionManager;
import com.torvoto.TorvoTo;
import com.torvoto.logic.models.statics.Item;
import com.torvoto.logic.utils.Logger;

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

  /**
   * Gets the items whose ids
   * are listed in this item's
   * from ids, as an observable.
   */
  public Observable<List<Item>> observeFromItems(final Item item) {
    return Observable.defer(new Func0<Observable<List<Item>>>() {
      @Override
      public Observable<List<Item>> call() {
        return loadFromItems();
      }

      public Observable<List<Item>> loadFromItems() {
        return Observable.just(queryFromItems(item));
      }
    });
  }

  final List<Item> queryFromItems(Item item) {
    List<Integer> ids = new ArrayList<>();
    // Boxes the ints into a list, because the IN clause takes an iterable of objects.
    for (int _id : item.getFromIds()) {
      ids.add(_id);
    }
    try {
      // Ids with no row are simply absent from the result. Its order is not tied to the order of
      // the id array.
      return queryBuilder().where()
          .in("_id", ids)
          .query();
    } catch (SQLException e) {
      // Failures are logged only at debug level and leave callers with an empty list.
      logger.debug(tag, "getFroms throws: " + e.getMessage());
      return new ArrayList<>();
    }
  }

  /**
   * Gets the items whose ids
   * are listed in this item's
   * into ids, as an observable.
   */
  public Observable<List<Item>> observeIntoItems(final Item item) {
    return Observable.defer(new Func0<Observable<List<Item>>>() {
      @Override
      public Observable<List<Item>> call() {
        return loadIntoItems();
      }

      public Observable<List<Item>> loadIntoItems() {
        return Observable.just(queryIntoItems(item));
      }
    });
  }

  final List<Item> queryIntoItems(Item item) {
    List<Integer> ids = new ArrayList<>();
    for (int _id : item.getIntoIds()) {
      ids.add(_id);
    }
    try {
      return queryBuilder().where()
          .in("_id", ids)
          .query();
    } catch (SQLException e) {
      logger.debug(tag, "getIntos throws: " + e.getMessage());
      return new ArrayList<>();
    }
  }

  public void saveItems(final Item[] items, final boolean action) throws SQLException {
    TransactionManager.callInTransaction(getRuntimeDao().getConnectionSource(),
        new Callable<Void>() {
          public Void call() {
            // When action is true, every stored item is dropped first, leaving only the given
            // items.
            if (action) {
              clearTable();
            }
            for (Item item : items) {
              // Deleting first keeps create from colliding with an existing row that has the same
              // id.
              deleteById(item.getId());
              create(item);
            }
            return null;
          }
        });
  }
}

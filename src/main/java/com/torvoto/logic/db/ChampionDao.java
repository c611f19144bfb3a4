/*
 * Champion persistence combines ORMLite queries with a bookmark set kept in app preferences. Each
 * sync method runs in one transaction on the DAO's connection source. syncChampions rebuilds rows
 * from a JSON array through the Gson deserializer, while updateMatchupStats, updateFreeToPlay and
 * updateSalePrices patch existing rows from server JSON. The update methods fetch single rows
 * through observeChampion. Skins go through the shared skin DAO from the application companion, so
 * deleting, clearing and resetting sales here also writes the skin table.
 */
package com.torvoto.logic.db;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.Where;
import com.torvoto.TorvoTo;
import com.torvoto.logic.models.statics.Champion;
import com.torvoto.logic.models.statics.Skin;
import com.torvoto.logic.utils.Logger;
import com.torvoto.utils.Preferences;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func0;

/**
 * Data access for {@link Champion}
 * entries in the local DB, their
 * bookmarks and synced stats.
 */
public class ChampionDao extends AbstractDao<Champion> {

  Logger logger =
      TorvoTo.Companion.getLogger();
  /**
   * Bookmarks live here as decimal id strings under the single key "champion_bookmarks".
   */
  Preferences preferences =
      TorvoTo.Companion.getPreferences();

  public ChampionDao(DatabaseHelper helper) {
    super(helper, Champion.class);
  }

  /** Gets the free to play champions */
  public List<Champion> getFreeToPlayChampions() {
    try {
      return getRuntimeDao().queryBuilder()
          .where()
          .eq("free_to_play", true)
          .query();
    } catch (SQLException e) {
      // A failed query becomes an empty list, never null, so callers such as updateFreeToPlay just
      // find nothing to reset.
      logger.logError("ChampionDao", "Failed to get free to play list", e);
      return new ArrayList<>();
    }
  }

  /** Gets the free to play champions as an observable */
  public Observable<List<Champion>> observeChampions() {
    // defer runs the query when a subscriber subscribes, not when this method is called, so each
    // subscription reads the table as it is then.
    return Observable.defer(new Func0<Observable<List<Champion>>>() {
      @Override
      public Observable<List<Champion>> call() {
        return loadChampions();
      }

      public Observable<List<Champion>> loadChampions() {
        return Observable.just(getFreeToPlayChampions());
      }
    });
  }

  /** Gets the champion */
  public Observable<Champion> observeChampion(final int championId) {
    return Observable.defer(new Func0<Observable<Champion>>() {
      @Override
      public Observable<Champion> call() {
        return loadChampion();
      }

      public Observable<Champion> loadChampion() {
        // queryById gives null for an unknown id, and that null is what gets emitted.
        return Observable.just(queryById(championId));
      }
    });
  }

  public boolean isBookmarked(Champion champion) {
    return isBookmarkedById(champion.getChampionId());
  }

  /**
   * Every stored entry is parsed as an int and compared numerically, so entries must be decimal
   * integer strings like those setBookmarkedById writes. A missing key falls back to an empty set,
   * meaning not bookmarked.
   */
  public boolean isBookmarkedById(int id) {
    Set<String> reference =
        preferences.getStringSet("champion_bookmarks", new HashSet<String>());
    for (String apply : reference) {
      if (Integer.valueOf(apply) == id) {
        return true;
      }
    }
    return false;
  }

  public void setBookmarked(Champion champion, boolean value) {
    setBookmarkedById(champion.getChampionId(), value);
  }

  public void setBookmarkedById(int id, boolean value) {

    Set<String> old =
        preferences.getStringSet("champion_bookmarks", new HashSet<String>());
    // Edits a copy, so the set returned by preferences is not changed in place.
    Set<String> reference = new HashSet<>(old);

    String championId = String.valueOf(id);

    boolean changed = false;

    if (value && !reference.contains(championId)) {
      reference.add(championId);
      changed = true;
    } else if (!value && reference.contains(championId)) {
      reference.remove(championId);
      changed = true;
    }

    // Only writes when membership really changes. For example, bookmarking id 5 when "5" is
    // already stored writes nothing.
    if (changed) {
      preferences.setStringSet("champion_bookmarks", reference);
    }
  }

  public List<Champion> getSalePromoChampions() throws SQLException {
    Where<Champion, Integer> where = getRuntimeDao().queryBuilder().where();
    // A sale promo is any row with saleRpCost above 0 or skinSale set, which is exactly what
    // updateSalePrices resets.
    return where.gt("saleRpCost", 0)
        .or()
        .eq("skinSale", true)
        .query();
  }

  public void initEmptySkins(Champion champion) {
    // Gives the champion an empty ORMLite foreign collection under the "skins" field, so its skins
    // can be added before the champion has loaded any.
    getRuntimeDao().assignEmptyForeignCollection(champion, "skins");
  }

  /**
   * Deletes the champion by id
   * together with its skins.
   */
  @Override public void deleteById(int _id) {
    // Loads the row first to reach its skins. For an unknown id, skin deletion is skipped and the
    // row delete below affects nothing.
    Champion champion = queryById(_id);
    if (champion != null) {
      // Skins are deleted through the skin DAO before the champion row is deleted.
      TorvoTo.Companion.getSkinDao().getRuntimeDao().delete(champion.getSkins());
    }
    super.deleteById(_id);
  }

  /**
   * Clears the champion table
   * together with the skin table.
   */
  @Override public void clearTable() {
    // Skins are cleared along with champions, matching deleteById.
    TorvoTo.Companion.getSkinDao().clearTable();
    // Skins are cleared first, then champions.
    super.clearTable();
  }

  /**
   * Stores the given champions,
   * replacing the old entries and
   * marking the ones in the free
   * to play list.
   */
  public void syncChampions(
      final JsonArray champions,
      final boolean clearExisting,
      final List<Integer> freeToPlay) throws SQLException {
    // All deletes and inserts commit together. An unchecked exception from the runtime DAO inside
    // call rolls the whole sync back.
    TransactionManager.callInTransaction(getRuntimeDao().getConnectionSource(),
        new Callable<Void>() {
          public Void call() {
            // When clearExisting is false, only champions present in the array are replaced and
            // all other rows stay.
            if (clearExisting) {
              clearTable();
            } else {
              /** remove the given champions before storing them again */
              for (JsonElement champion : champions) {
                JsonObject championObject = champion.getAsJsonObject();
                int championId = championObject.get("id").getAsInt();
                // This is the overridden deleteById, so the old skins of each champion are removed
                // as well.
                deleteById(championId);
              }
            }
            Gson gson = new GsonBuilder()
                .registerTypeAdapter(Champion.class, new Champion.ChampionDeserializer())
                .create();
            for (JsonElement champion : champions) {
              JsonObject championObject = champion.getAsJsonObject();
              Champion champServer = gson.fromJson(championObject, Champion.class);
              // For example, with freeToPlay [1, 22], the champion with id 22 is flagged here.
              // Others keep whatever flag the deserializer produced.
              if (freeToPlay.contains(champServer.getChampionId())) {
                champServer.setFreeToPlay(true);
              }
              create(champServer);
            }
            return null;
          }
        });
  }

  public void updateMatchupStats(final JsonObject matchups) throws SQLException {
    TransactionManager.callInTransaction(getRuntimeDao().getConnectionSource(),
        new Callable<Void>() {
          public Void call() {
            for (Map.Entry<String, JsonElement> entry : matchups.entrySet()) {
              // Keys are champion ids written as decimal strings.
              int id = Integer.valueOf(entry.getKey());
              Champion champion =
                  observeChampion(id).l().b();
              // Ids with no row in the table are skipped.
              if (champion != null) {
                JsonObject stats = entry.getValue().getAsJsonObject();
                // Matchup lists are stored as raw JSON text, and a missing or null value becomes
                // "[]". For example, {"strong":[3]} gives weakAgainst "[]" and strongAgainst
                // "[3]".
                if (stats.has("weak") && !stats.get("weak").isJsonNull()) {
                  champion.weakAgainst = stats.get("weak").toString();
                } else {
                  champion.weakAgainst = "[]";
                }
                if (stats.has("strong") && !stats.get("strong").isJsonNull()) {
                  champion.strongAgainst = stats.get("strong").toString();
                } else {
                  champion.strongAgainst = "[]";
                }
                // Each percentage is overwritten only when present, so absent ones keep their
                // stored value.
                if (stats.has("playPercent")) {
                  champion.setPlayPercent(stats.get("playPercent").getAsDouble());
                }
                if (stats.has("winPercent")) {
                  champion.setWinPercent(stats.get("winPercent").getAsDouble());
                }
                if (stats.has("banPercent")) {
                  champion.setBanPercent(stats.get("banPercent").getAsDouble());
                }
                update(champion);
              }
            }
            return null;
          }
        });
  }

  public void updateFreeToPlay(final JsonArray freeToPlay) throws SQLException {
    TransactionManager.callInTransaction(getRuntimeDao().getConnectionSource(),
        new Callable<Void>() {
          public Void call() {
            // Clears every current flag before applying the new rotation. A champion that left the
            // rotation loses its flag, and one in both lists ends up flagged.
            List<Champion> oldCollection = getFreeToPlayChampions();
            /** wipe the old free to play champions */
            for (Champion champ : oldCollection) {
              champ.setFreeToPlay(false);
              update(champ);
            }
            /** apply the new champion rotation */

            for (JsonElement _id : freeToPlay) {
              // Each array element is a bare champion id number.
              int id = _id.getAsInt();
              Champion champion =
                  observeChampion(id).l().b();
              champion.setFreeToPlay(true);
              update(champion);
            }
            return null;
          }
        });
  }

  public void updateSalePrices(final JsonObject sales) throws SQLException {
    TransactionManager.callInTransaction(getRuntimeDao().getConnectionSource(),
        new Callable<Void>() {
          public Void call() throws SQLException {
            // Resets the previous sale first. The champion cost and skinSale are cleared, and
            // every skin's sale cost is zeroed through the skin DAO.
            List<Champion> champions = getSalePromoChampions();

            for (Champion champion : champions) {
              champion.setSkinSale(false);
              champion.setSaleRpCost(0);
              // Skin prices are reset and written through the skin DAO.
              for (Skin skin : champion.getSkins()) {
                skin.setSaleRpCost(0);
                TorvoTo.Companion.getSkinDao().getRuntimeDao().update(skin);
              }
              update(champion);
            }

            // Keys are champion ids. Each value is an object with an optional "rp_cost" and an
            // optional "skins" map from skin id to sale cost.
            for (Map.Entry<String, JsonElement> entry : sales.entrySet()) {
              int id = Integer.valueOf(entry.getKey());
              Champion champion =
                  observeChampion(id).l().b();
              JsonObject sale = entry.getValue().getAsJsonObject();
              if (sale.has("rp_cost")) {
                champion.setSaleRpCost(sale.get("rp_cost").getAsInt());
              }
              if (sale.has("skins")) {
                JsonObject skinSales = sale.get("skins").getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry2 : skinSales.entrySet()) {
                  int skinId = Integer.valueOf(entry2.getKey());
                  int skinCost = entry2.getValue().getAsInt();
                  // Skin ids the champion doesn't own are ignored, and skinSale turns true only
                  // when at least one listed skin is found. For example,
                  // {"7":{"skins":{"70":390}}} sets skin 70 to 390 and flags champion 7, provided
                  // that skin belongs to it.
                  Skin skin = champion.getSkinById(skinId);
                  if (skin != null) {
                    skin.setSaleRpCost(skinCost);
                    TorvoTo.Companion.getSkinDao().getRuntimeDao().update(skin);
                    champion.setSkinSale(true);
                  }
                }
              }
              // Written even without "rp_cost", so the skinSale flag is persisted.
              update(champion);
            }
            return null;
          }
        });
  }
}

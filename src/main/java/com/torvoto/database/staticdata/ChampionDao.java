/*
 * Stores champion rows and keeps their derived data current. Imports replace champions from JSON,
 * attach matchup data and play, win and ban figures, and reset then reapply free-to-play flags and
 * sale prices. Each import runs inside one ORMLite transaction, so an exception rolls back every
 * change it made. Deleting or clearing champions also removes their skins through the skin DAO,
 * and bookmarks are kept in preferences as a set of id strings rather than in the database. The
 * observe methods wrap single queries in deferred Observables, so each query runs when it is
 * subscribed to.
 */
package com.torvoto.database.staticdata;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.j256.ormlite.misc.TransactionManager;
import com.torvoto.app.TorvoTo;
import com.torvoto.app.preferences.Preferences;
import com.torvoto.database.staticdata.models.Champion;
import com.torvoto.database.staticdata.models.Skin;
import com.torvoto.utils.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func0;

public class ChampionDao extends AbstractDao<Champion> {

    /**
     * The logger and preferences are taken from the app's companion when the DAO is created.
     */
    Logger logger = TorvoTo.Companion.getLogger();
    Preferences preferences = TorvoTo.Companion.getPreferences();

    public ChampionDao(DatabaseHelper databaseHelper) {
        super(databaseHelper, Champion.class);
    }

    /**
     * A query failure is logged and turned into an empty list, so callers see the same result as
     * when no champion is free to play.
     */
    public List<Champion> getFreeToPlayChampions() {
        try {
            return getRuntimeDao().queryBuilder().where().eq("free_to_play", true).query();
        } catch (SQLException e) {
            logger.errorWithException("ChampionDao", "Failed to get free to play list", e);
            return new ArrayList<>();
        }
    }

    /**
     * Defer postpones the query until subscription and reruns it for each subscriber; just then
     * emits the single list.
     */
    public Observable<List<Champion>> observeFreeToPlay() {
        return Observable.defer(new Func0() {
            @Override
            public Object call() {
                return load();
            }

            public Observable<List<Champion>> load() {
                return Observable.just(getFreeToPlayChampions());
            }
        });
    }

    /**
     * Emits whatever getById returns, which is null when the id is not stored; the import methods
     * read it synchronously with toBlocking().first().
     */
    public Observable<Champion> observeChampion(final int championId) {
        return Observable.defer(new Func0() {
            @Override
            public Object call() {
                return load();
            }

            public Observable<Champion> load() {
                return Observable.just(getById(championId));
            }
        });
    }

    public boolean isBookmarked(Champion champion) {
        return isBookmarkedId(champion.getChampionId());
    }

    /**
     * Ids are stored as strings and parsed on each check, so a non-numeric entry would throw
     * NumberFormatException; when no set is stored, the empty default means nothing is bookmarked.
     */
    public boolean isBookmarkedId(int championId) {
        for (String id : preferences.getStringSet("champion_bookmarks", new HashSet<String>())) {
            if (Integer.valueOf(id) == championId) {
                return true;
            }
        }
        return false;
    }

    public void setBookmarked(Champion champion, boolean enabled) {
        setBookmarkedId(champion.getChampionId(), enabled);
    }

    /**
     * Works on a copy of the stored set and writes it back only when membership actually changes;
     * bookmarking an id already present, or clearing one that is absent, writes nothing.
     */
    public void setBookmarkedId(int championId, boolean bookmarked) {
        Set<String> ids = new HashSet(preferences.getStringSet("champion_bookmarks", new HashSet<String>()));
        String id = String.valueOf(championId);

        boolean shouldSetValue = false;
        if (bookmarked && !ids.contains(id)) {
            shouldSetValue = true;
            ids.add(id);
        } else if (!bookmarked && ids.contains(id)) {
            shouldSetValue = true;
            ids.remove(id);
        }

        if (shouldSetValue) {
            preferences.setStringSet("champion_bookmarks", ids);
        }
    }

    /**
     * Selects champions whose saleRpCost is above zero or whose skinSale flag is set;
     * importSalePrices resets exactly this set. Errors propagate as SQLException.
     */
    public List<Champion> getSaleChampions() throws SQLException {
        return getRuntimeDao().queryBuilder()
                .where()
                .gt("saleRpCost", 0)
                .or()
                .eq("skinSale", true).query();
    }

    /**
     * Assigns an empty ORMLite foreign collection to the champion's skins field.
     */
    public void loadSkins(Champion champion) {
        getRuntimeDao().assignEmptyForeignCollection(champion, "skins");
    }

    @Override
    public void deleteById(int id) {
        Champion champion = getById(id);
        // The champion's skins are deleted first so that no skin rows are left pointing at the
        // deleted champion. A champion that is not stored has no skins to delete.
        if (champion != null) {
            TorvoTo.Companion.getSkinDao().getRuntimeDao().delete(champion.getSkins());
        }
        super.deleteById(id);
    }

    @Override
    public void clearTable() {
        TorvoTo.Companion.getSkinDao().clearTable();
        super.clearTable();
    }

    /**
     * With clear set, the whole champion and skin tables are emptied; otherwise only champions
     * whose ids appear in the JSON are deleted, along with their skins, so other stored champions
     * survive. Each element is then deserialized with ChampionDeserializer and created, flagged
     * free to play when its id is in ftps.
     */
    public void importChampions(final JsonArray championsJson, final boolean clear, final List<Integer> ftps) throws SQLException {
        TransactionManager.callInTransaction(getRuntimeDao().getConnectionSource(), new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                if (clear) {
                    clearTable();
                } else {
                    for (JsonElement championElement : championsJson) {
                        JsonObject championObject = championElement.getAsJsonObject();
                        deleteById(championObject.get("id").getAsInt());
                    }
                }

                Gson gson = new GsonBuilder().registerTypeAdapter(Champion.class, new Champion.ChampionDeserializer()).create();
                for (JsonElement championElement : championsJson) {
                    Champion champion = gson.fromJson(championElement.getAsJsonObject(), Champion.class);
                    if (ftps.contains(champion.getChampionId())) {
                        champion.setFreeToPlay(true);
                    }
                    create(champion);
                }

                return null;
            }
        });
    }

    /**
     * Keys are champion ids as strings. Each stored champion gets weak and strong saved as raw
     * JSON text, defaulting to "[]" when missing or null. Play, win and ban percents are updated
     * only when present, so absent figures keep their old values. Ids with no stored champion are
     * skipped.
     */
    public void importMatchupStats(final JsonObject matchupsObject) throws SQLException {
        TransactionManager.callInTransaction(getRuntimeDao().getConnectionSource(), new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                for (Map.Entry<String, JsonElement> championStats : matchupsObject.entrySet()) {
                    Champion loadChampion = observeChampion(Integer.valueOf(championStats.getKey())).toBlocking().first();
                    if (loadChampion != null) {
                        JsonObject overallObject = championStats.getValue().getAsJsonObject();
                        if (overallObject.has("weak") && !overallObject.get("weak").isJsonNull()) {
                            loadChampion.weakAgainst = overallObject.get("weak").toString();
                        } else {
                            loadChampion.weakAgainst = "[]";
                        }

                        if (overallObject.has("strong") && !overallObject.get("strong").isJsonNull()) {
                            loadChampion.strongAgainst = overallObject.get("strong").toString();
                        } else {
                            loadChampion.strongAgainst = "[]";
                        }

                        if (overallObject.has("playPercent")) {
                            loadChampion.setPlayPercent(overallObject.get("playPercent").getAsDouble());
                        }
                        if (overallObject.has("winPercent")) {
                            loadChampion.setWinPercent(overallObject.get("winPercent").getAsDouble());
                        }
                        if (overallObject.has("banPercent")) {
                            loadChampion.setBanPercent(overallObject.get("banPercent").getAsDouble());
                        }

                        update(loadChampion);
                    }
                }

                return null;
            }
        });
    }

    /**
     * Clears the flag on every currently free champion, then sets it on each listed id. Example:
     * with champions 1 and 2 free and ids [2, 3], champion 1 ends up not free, 2 is cleared and
     * then set again, and 3 becomes free.
     */
    public void setFreeToPlayIds(final JsonArray ids) throws SQLException {
        TransactionManager.callInTransaction(getRuntimeDao().getConnectionSource(), new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                for (Champion champion : getFreeToPlayChampions()) {
                    champion.setFreeToPlay(false);
                    update(champion);
                }

                for (JsonElement id : ids) {
                    int championId = id.getAsInt();
                    Champion champion = observeChampion(championId).toBlocking().first();

                    // An id with no stored champion leaves champion null; the resulting
                    // NullPointerException is caught and logged as a warning, so the remaining ids
                    // are still processed.
                    try {
                        champion.setFreeToPlay(true);
                        update(champion);
                    } catch (NullPointerException e) {
                        logger.warn("Failed to set F2P state for champion id " + championId + ". Champion not found!");
                    }
                }

                return null;
            }
        });
    }

    /**
     * First zeroes all sale data on the champions returned by getSaleChampions: the champion's
     * cost, its skin flag and every skin's sale cost. This ends any sale that is missing from the
     * new JSON. Then each entry, keyed by champion id, may carry rp_cost and a skins object that
     * maps skin id to sale cost. For example, {"1": {"skins": {"1001": 260}}} sets the skin flag
     * on champion 1 and a cost of 260 on its skin 1001 if that skin is found. Skins are saved
     * through the champion's foreign collection.
     */
    public void importSalePrices(final JsonObject saleObject) throws SQLException {
        TransactionManager.callInTransaction(getRuntimeDao().getConnectionSource(), new Callable<Void>() {
            @Override
            public Void call() throws SQLException {
                for (Champion champion : getSaleChampions()) {
                    champion.setSkinSale(false);
                    champion.setSaleRpCost(0);

                    for (Skin skin : champion.getSkins()) {
                        skin.setSaleRpCost(0);
                        champion.getSkins().update(skin);
                    }

                    update(champion);
                }

                for (Map.Entry<String, JsonElement> championMapEntry : saleObject.entrySet()) {
                    int championId = Integer.valueOf(championMapEntry.getKey());
                    Champion champion = observeChampion(championId).toBlocking().first();
                    JsonObject championObject = championMapEntry.getValue().getAsJsonObject();
                    if (championObject.has("rp_cost"))
                        champion.setSaleRpCost(championObject.get("rp_cost").getAsInt());
                    if (championObject.has("skins")) {
                        champion.setSkinSale(true);
                        // its skin sales...
                        for (Map.Entry<String, JsonElement> skinsMapEntry : championObject.get("skins").getAsJsonObject().entrySet()) {
                            int skinId = Integer.valueOf(skinsMapEntry.getKey());
                            int saleRpCost = skinsMapEntry.getValue().getAsInt();

                            Skin skin = champion.getSkinById(skinId);
                            if (skin != null) {
                                skin.setSaleRpCost(saleRpCost);
                                champion.getSkins().update(skin);
                            }
                        }
                    }

                    update(champion);
                }

                return null;
            }
        });
    }
}

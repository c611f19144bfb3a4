/*
 * Reads a raw guide-list response body as text and parses it into guide entries. Then, on a
 * background AsyncTask, it replaces each entry's Mobafire item ids with local item ids looked up
 * in the item table. The finished list reaches onGuidesLoaded. Any download, parsing or lookup
 * failure is logged and reaches onGuidesError.
 */
package com.torvoto.logic.http;

import android.os.AsyncTask;

import com.torvoto.TorvoTo;
import com.torvoto.logic.db.ItemDao;
import com.torvoto.logic.models.guide.MobafireGuideListEntry;
import com.torvoto.logic.models.guide.MobafireParser;
import com.torvoto.logic.models.statics.Item;
import com.torvoto.logic.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class MobafireGuideCallback extends MyCallback<Response> {

    /**
     * Both are taken from the app companion at construction; the DAO is later used from the
     * translator's background thread.
     */
    Logger logger =TorvoTo.companion.initLoggerFromPreferences();
    ItemDao itemDao = TorvoTo.companion.getItemDao();

    @Override
    public void success(Response response, Response response2) {
        parseGuideList(response, response2);
    }

    /**
     * The first Response supplies the body; the second is used only for its URL in the log line.
     */
    public void parseGuideList(Response response, Response response2) {
        logger.debug(MobafireGuideCallback.class.getSimpleName(), "Got guides from " + response2.getUrl());
        InputStream in = null;
        try {
            StringBuilder jsonStringBuilder = new StringBuilder();
            in = response.getBody().in();

            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = null;

            // Lines are appended without separators, so the parser receives the body with its line
            // breaks removed.
            while ((line = reader.readLine()) != null) {
                jsonStringBuilder.append(line);
            }
            List<MobafireGuideListEntry> entries = MobafireParser.parseGuideList(jsonStringBuilder.toString());

            // The id translation queries the database, so it runs off the calling thread. This
            // method returns before delivery, and the listener is called later from onPostExecute.
            new AsyncIdTranslator().execute(entries);
        } catch (Exception error) {
            // Any failure while reading or parsing the body becomes a single onGuidesError call;
            // the detail is only logged.
            logger.logError(MobafireGuideCallback.class.getSimpleName(), "Failed to parse guidelist",
                    error);
            onGuidesError();
        } finally {
            // The stream is closed even after a failure; a close error is dropped because the
            // outcome has already been decided.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public void failure(RetrofitError exc) {
        // Download failures are logged with the request URL and reported through the same
        // argument-less onGuidesError.
        logger.logError(MobafireGuideCallback.class.getSimpleName(), "Failed to download guides from " +
                exc.getUrl(), exc);
        onGuidesError();
    }

    public abstract void onGuidesLoaded(List<MobafireGuideListEntry> guides);

    public abstract void onGuidesError();

    /**
     * Replaces the Mobafire item ids of each guide entry with the local item ids.
     */
    class AsyncIdTranslator extends AsyncTask<List<MobafireGuideListEntry>, Integer, List<MobafireGuideListEntry>> {
        @Override
        protected List<MobafireGuideListEntry> doInBackground(List<MobafireGuideListEntry>... params) {
            List<MobafireGuideListEntry> entries = params[0];
            // The set removes duplicate ids so the IN query lists each Mobafire id once; for
            // example, entries with [3, 7] and [7, 9] query {3, 7, 9}.
            Set<Integer> _ids = new HashSet<>();
            for (MobafireGuideListEntry entry : entries) {
                for (Integer id : entry.getMfids()) {
                    _ids.add(id);
                }
            }

            List<Item> items = null;

            logger.debug("MobafireGuideCallback","mfids:" + _ids.size());
            try {
                items = itemDao.queryBuilder().
                        where().in("mfid", _ids).query();
            } catch (SQLException e) {
                logger.logError(MobafireGuideCallback.class.getSimpleName(),
                        "Failed to get items from database", e);
            }
            // A failed query leaves items null. Returning null makes onIdsTranslated report
            // onGuidesError.
            if (items == null) {
                logger.error(MobafireGuideCallback.class.getSimpleName(), "Items sill null!");
                return null;
            }

            logger.debug("MobafireGuideCallback","items:" + items.size());
            // Maps each Mobafire id to a local item id. If two items share an mfid, the one put
            // last wins.
            Map<Integer, Integer> idMap = new HashMap<>();
            for (Item item : items) {
                idMap.put(item.getMfid(), item.getId());
            }
            logger.debug("MobafireGuideCallback","map:" + idMap.size());
            for (MobafireGuideListEntry entry : entries) {
                ArrayList<Integer> itemList = new ArrayList<>();

                // The new list keeps the order and length of the entry's Mobafire ids, with 0
                // where no local item matches. With the map {3→101, 7→205}, ids [3, 9, 7] become
                // [101, 0, 205].
                for (int i = 0; i < entry.getMfids().size(); i++) {
                    if (idMap.containsKey(entry.getMfids().get(i))) {
                        itemList.add(idMap.get(entry.getMfids().get(i)));
                    } else {
                        itemList.add(0);
                    }
                }
                entry.setItems(itemList);
            }

            return entries;
        }

        /**
         * AsyncTask runs this on the main thread, so the listener methods are called there.
         */
        @Override
        protected void onPostExecute(List<MobafireGuideListEntry> entries) {
            onIdsTranslated(entries);
        }

        protected void onIdsTranslated(List<MobafireGuideListEntry> entries) {
            // A null list is the background step's signal that the database lookup failed.
            if (entries == null) {
                onGuidesError();
            } else {
                onGuidesLoaded(entries);
            }
        }
    }
}

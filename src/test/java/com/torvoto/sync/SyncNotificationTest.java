/*
 * Runs the sync through Host.sync under the backend rule and checks what it stores and announces.
 * One test deletes a champion and moves the stored update time back, expecting the sync to fetch
 * that champion again. The other first checks that syncs with unchanged data post nothing. It then
 * twice replaces the stored free-to-play ids and sale prices so the next sync sees changes,
 * turning on one notification switch each time and expecting only that notification.
 */
package com.torvoto.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvoto.Host;
import com.torvoto.app.TorvoTo;
import com.torvoto.app.preferences.Preferences;
import com.torvoto.database.staticdata.ChampionDao;
import com.torvoto.features.menu.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class SyncNotificationTest {
    /**
     * Notification ids passed to getNotification to find each notification in the shadow manager.
     */
    private static final int FREE_TO_PLAY = 19413;
    private static final int SALES = 12311;
    @Rule
    public final Host.Backend backend = new Host.Backend(true);

    /** Stores another rotation and no sales, switches the notifications, and runs an incremental sync. */
    private static void syncWithChangedRotationAndSales(Application app, boolean freeToPlayOn, boolean salesOn) throws Exception {
        ChampionDao champions = TorvoTo.Companion.getChampionDao();
        // Ids 103 and 238 replace the stored rotation, so the rotation the sync receives differs
        // from the stored one.
        champions.setFreeToPlayIds(new JsonParser().parse("[103, 238]").getAsJsonArray());
        // An empty sale-price object, so any sale in the synced data counts as a change.
        champions.importSalePrices(new JsonObject());
        Preferences prefs = TorvoTo.Companion.getPreferences();
        prefs.setBoolean("notifications_free_to_play", freeToPlayOn);
        prefs.setBoolean("notifications_sales", salesOn);
        Host.sync(app, new Bundle());
    }

    private static void assertOpensMainScreen(Notification notification) {
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void periodicSyncStoresAChampionReleasedSinceTheLastOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As if the last sync ran before Yasuo (changed at 1764547200 in the stand-in's data) came out
        ChampionDao champions = TorvoTo.Companion.getChampionDao();
        // Deleting champion 157 and setting the last update one second before its change time,
        // 1764547200, makes that champion newer than the last sync, so the sync must fetch it
        // again.
        champions.deleteById(157);
        Preferences prefs = TorvoTo.Companion.getPreferences();
        prefs.setInt("last_db_update_time", 1764547200 - 1);

        Host.sync(app, new Bundle());
        assertEquals("Yasuo", champions.getById(157).getName());
        // A stored time past the change time shows the sync completed and moved the mark forward.
        assertTrue(prefs.getInt("last_db_update_time", 0) > 1764547200); // the sync finished
    }

    @Test
    public void incrementalSyncPostsEachNotificationOnlyWhenItsSwitchIsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        assertEquals(0, notifications.size()); // a first sync announces nothing
        Host.sync(app, new Bundle());
        assertEquals(0, notifications.size()); // nor does a periodic sync with unchanged data

        syncWithChangedRotationAndSales(app, true, false);
        Notification freeToPlay = notifications.getNotification(FREE_TO_PLAY);
        assertTrue(freeToPlay.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Annie, "));
        assertOpensMainScreen(freeToPlay);
        assertNull(notifications.getNotification(SALES));

        // Cancelling clears the first notification, so the next lookups see only what the second
        // sync posts.
        manager.cancelAll();
        syncWithChangedRotationAndSales(app, false, true);
        Notification sales = notifications.getNotification(SALES);
        String lines = sales.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
        // Each sale line gives the name with its old and new price, for example 880 ➔ 440.
        assertTrue(lines, lines.contains("Ahri (880 ➔ 440)") && lines.contains("Shockblade Zed (975 ➔ 487)"));
        assertOpensMainScreen(sales);
        assertNull(notifications.getNotification(FREE_TO_PLAY));
    }
}

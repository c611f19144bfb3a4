/*
 * Checks, under Robolectric with the test backend rule, that each of the three free-to-play widget
 * providers shows one image per free champion. Tapping a champion's slot must open
 * ChampionActivity for that champion, and the slot after the last one must open MainActivity. The
 * test seeds two ids into the champion DAO, creates the widgets through the shadow
 * AppWidgetManager and checks them. It then runs a sync against the backend and expects every
 * widget to show the ROTATION ids instead.
 */
package com.torvoto.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonParser;
import com.torvoto.Host;
import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.features.champions.ChampionActivity;
import com.torvoto.features.menu.MainActivity;
import com.torvoto.features.widgets.FreeToPlayAppWidgetProvider;
import com.torvoto.features.widgets.FreeToPlayAppWidgetProviderSmall;
import com.torvoto.features.widgets.FreeToPlayAppWidgetProviderVertical;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FreeToPlayWidgetTest {
    private static final List<Integer> ROTATION = Arrays.asList(1, 11, 22, 51, 54, 64, 86, 99, 157, 412);
    @Rule
    public final Host.Backend backend = new Host.Backend(true);

    /**
     * Resolves the id by resource name at run time, so slot 0 maps to imageView1 and slot 9 to
     * imageView10; a name with no resource gives id 0.
     */
    private static View slot(View widget, int slot) {
        return widget.findViewById(RuntimeEnvironment.getApplication().getResources()
                .getIdentifier("imageView" + (slot + 1), "id", "com.torvoto"));
    }

    private static Intent clickSlot(View widget, int slot) {
        slot(widget, slot).performClick();
        // Takes the oldest intent Robolectric recorded, so each click must start exactly one
        // activity for intents to line up with slots; with none recorded the caller's getComponent
        // fails.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertShows(View widget, List<Integer> champions) {
        for (int slot = 0; slot < champions.size(); slot++) {
            assertNotNull(((ImageView) slot(widget, slot)).getDrawable());
            Intent open = clickSlot(widget, slot);
            assertEquals(ChampionActivity.class.getName(), open.getComponent().getClassName());
            // -1 is only the fallback for a missing extra, so an intent without championID never
            // matches a real id.
            assertEquals((int) champions.get(slot), open.getIntExtra("championID", -1));
        }
        // With two champions this clicks imageView3, so the layout needs at least champions.size()
        // + 1 image views.
        assertEquals(MainActivity.class.getName(), clickSlot(widget, champions.size()).getComponent().getClassName());
    }

    @Test
    public void widgetsShowTheFreeChampionsAndASyncThatChangesTheRotationRefreshesThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Seeds the stored rotation before any widget exists, so the first render must show 103
        // and 238.
        TorvoTo.Companion.getChampionDao().setFreeToPlayIds(new JsonParser().parse("[103, 238]").getAsJsonArray());

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Each createWidget inflates the given layout and runs the provider's update, so the views
        // are filled before the first check.
        int[] ids = {
                widgets.createWidget(FreeToPlayAppWidgetProvider.class, R.layout.widget_freetoplay),
                widgets.createWidget(FreeToPlayAppWidgetProviderSmall.class, R.layout.widget_freetoplay),
                widgets.createWidget(FreeToPlayAppWidgetProviderVertical.class, R.layout.widget_freetoplay_small)};
        for (int id : ids) {
            assertShows(widgets.getViewFor(id), Arrays.asList(103, 238));
        }

        Host.sync(app, new Bundle()); // incremental: the stand-in's rotation differs from the stored one
        for (int id : ids) {
            // Ten ids are expected in slot order, so MainActivity must sit behind imageView11.
            assertShows(widgets.getViewFor(id), ROTATION);
        }
    }
}

/*
 * Runs the first-launch flow. A fresh MainActivity starts SetupActivity for a result; the test
 * picks a region in the chooser dialog, has Host run the sync the setup requested, and feeds the
 * setup's result code back to the launcher. One test checks the downloaded data and stored
 * preferences, and that a second launch starts nothing. The other test starts a backend and stops
 * it at once, so the sync fails and the setup shows its failure dialog and then its skip dialog.
 * The server is kept in a field so the after step can stop it.
 */
package com.torvoto.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvoto.Host;
import com.torvoto.app.TorvoTo;
import com.torvoto.app.preferences.Preferences;
import com.torvoto.features.menu.MainActivity;
import com.torvoto.features.setup.RegionChooserDialogFragment;
import com.torvoto.features.setup.SetupActivity;

import org.junit.After;
import android.support.v4.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    /**
     * Stays null until a test starts a backend; the after step stops it only when it is set.
     */
    private ApiServer server;

    @After
    public void stopBackend() {
        if (server != null) server.stop();
    }

    /** Starts the launcher, runs the setup it asks for (choosing the second region) and hands its result back. */
    private static SetupActivity runSetup(MainActivity main) throws Exception {
        // The launcher must start the setup for a result; if it does not,
        // getNextStartedActivityForResult returns null and the next line fails.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SetupActivity.class.getName(), request.intent.getComponent().getClassName());
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, request.intent).setup().get();
        RegionChooserDialogFragment chooser = (RegionChooserDialogFragment) setup.getSupportFragmentManager()
                .findFragmentByTag(RegionChooserDialogFragment.TAG);
        MaterialDialog dialog = (MaterialDialog) chooser.getDialog();
        // Adapter position 1 is the second region in the chooser list; the success test expects
        // "euw" to be stored afterwards.
        dialog.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.runRequestedSync(setup);
        // Hands the setup's result code to the launcher's result handler with no data, which is
        // what lets the launcher carry on after setup.
        shadowOf(main).receiveResult(request.intent, shadowOf(setup).getResultCode(), null);
        // Clears whatever was started in reaction to the result, so later getNextStartedActivity
        // calls see only new intents.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return setup;
    }

    @Test
    public void firstStartChoosesRegionDownloadsDataAndSecondStartSkipsSetup() throws Exception {
        server = Host.startBackend(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SetupActivity setup = runSetup(main);

        assertTrue(setup.isFinishing());
        assertEquals(0, shadowOf(setup).getResultCode()); // the app's own code for success
        Preferences prefs = TorvoTo.Companion.getPreferences();
        assertEquals("euw", prefs.getString("region", ""));
        // Twelve champions in all, ten of them in the free rotation, as served by the backend
        // started above.
        assertEquals(12L, (long) TorvoTo.Companion.getChampionDao().getDao().countOf());
        assertNotNull(TorvoTo.Companion.getItemDao().getById(3006));
        assertEquals(10, TorvoTo.Companion.getChampionDao().getFreeToPlayChampions().size());
        assertEquals("en", prefs.getString("dbLang", ""));
        assertTrue(prefs.getInt("last_db_update_time", 0) > 0);
        assertEquals(1541, prefs.getInt("version", 0));

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second launch starts no activity, so its queue is empty.
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void setupWithTheBackendDownEndsInItsErrorDialog() throws Exception {
        ApiServer stopped = Host.startBackend(RuntimeEnvironment.getApplication());
        stopped.stop(); // the API now points at a closed local port
        SetupActivity setup = runSetup(Robolectric.buildActivity(MainActivity.class).setup().get());

        // With the sync failed, the setup stays open and shows a dialog fragment tagged
        // updateFailedAlertDialog instead of finishing.
        assertFalse(setup.isFinishing());
        DialogFragment failed = (DialogFragment) setup.getSupportFragmentManager().findFragmentByTag("updateFailedAlertDialog");
        assertNotNull(failed);
        // No champion is stored because the download never succeeded.
        assertEquals(0L, (long) TorvoTo.Companion.getChampionDao().getDao().countOf());

        // cancel leads to the skip dialog, whose answer ends the setup without data
        MaterialDialog retryOrCancel = (MaterialDialog) failed.getDialog();
        assertEquals("Cancel", retryOrCancel.getActionButton(DialogAction.NEGATIVE).getText().toString());
        retryOrCancel.getActionButton(DialogAction.NEGATIVE).performClick();
        Host.idle();
        DialogFragment skip = (DialogFragment) setup.getSupportFragmentManager().findFragmentByTag("updateSkipAlertDialog");
        ((MaterialDialog) skip.getDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(setup.isFinishing());
        // Result code 1 here, against 0 on success, is what marks a setup that ended without data.
        assertEquals(1, shadowOf(setup).getResultCode());
    }
}

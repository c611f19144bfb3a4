/*
 * Checks that Robolectric starts the application class from the manifest and that launching
 * MainActivity on a fresh install shows the drawer with MainFragment in the content view and
 * starts SetupActivity. No backend is started, so no sync runs in this test.
 */
package com.torvoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torvoto.app.TorvoTo;
import com.torvoto.features.menu.MainActivity;
import com.torvoto.features.menu.MainFragment;
import com.torvoto.features.setup.SetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsWithTheApplicationAndShowsTheMainScreen() {
        // The application is TorvoTo only if Robolectric read the manifest's application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof TorvoTo);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertNotNull(main.findViewById(R.id.drawer));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_view) instanceof MainFragment);
        // a fresh install has no database yet: the setup is started for a result
        Intent next = shadowOf(main).getNextStartedActivity();
        // getNextStartedActivity returns null when nothing was started, and the call on next then
        // throws instead of failing the assertion.
        assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
    }
}

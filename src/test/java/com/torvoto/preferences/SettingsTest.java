/*
 * Drives the settings screen row by row under Robolectric. Each row is clicked, or its change
 * listener is called, and the test checks the activity, fragment, dialog, stored preference or
 * locale that the row produces. The activity is built fresh before the test, and the default
 * locale captured when the instance was created is restored afterwards, because the language row
 * changes it for the whole process. The click helper performs the preference click, commits
 * pending fragment transactions and calls Host.idle so the result can be observed. All steps run
 * in one test in a fixed order, so later steps see the state left by earlier ones.
 */
package com.torvoto.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.format.DateUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvoto.Host;
import com.torvoto.R;
import com.torvoto.app.TorvoTo;
import com.torvoto.app.preferences.Preferences;
import com.torvoto.features.menu.MainActivity;
import com.torvoto.features.preferences.AboutActivity;
import com.torvoto.features.preferences.ChangelogFragment;
import com.torvoto.features.preferences.NotificationSettingsFragment;
import com.torvoto.features.preferences.PreferencesActivity;
import com.torvoto.features.preferences.PrivacySettingsFragment;
import com.torvoto.features.setup.SetupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Application context, used to check that the language change reached the app's resource
     * configuration and not only the activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured when the instance is created, before the test changes anything, so the after step
     * can undo the language row's change to the default locale.
     */
    private final Locale locale = Locale.getDefault();
    private PreferencesActivity activity;

    @Rule
    public final Host.Backend backend = new Host.Backend(true);

    @Before
    public void openSettingsAfterFirstSync() throws Exception {
        // setup() drives create, start, resume and visible, so the settings fragment exists and
        // has bound its preferences before any row is looked up.
        activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
    }

    @After
    public void stopBackend() {
        // Without this, the default Locale stays German, as the language step left it, for
        // whatever runs next in the same process.
        Locale.setDefault(locale);
    }

    @Test
    public void eachSettingsRowDoesItsPart() throws Exception {
        Preferences prefs = TorvoTo.Companion.getPreferences();
        PreferenceFragment settings = (PreferenceFragment) activity.getFragmentManager().findFragmentByTag("settings");
        // The stored update time is in seconds and the multiplier is a long, so the product is
        // computed as a long; an int product would overflow, since for example 1,700,000,000 *
        // 1000 is far past 2^31.
        long updated = prefs.getInt("last_db_update_time", 0) * 1000L;
        // The summary must contain that instant formatted as a time of day for the activity's
        // locale.
        assertTrue(settings.findPreference("updateDatabase").getSummary().toString()
                .contains(DateUtils.formatDateTime(activity, updated, DateUtils.FORMAT_SHOW_TIME)));

        click(settings, "updateDatabase");
        Intent main = nextStarted(MainActivity.class);
        // MainActivity, started with the intent from the update row, is built so that it starts
        // the setup in turn; its next started intent is that setup request.
        Intent setup = shadowOf(Robolectric.buildActivity(MainActivity.class, main).setup().get()).getNextStartedActivity();
        Robolectric.buildActivity(SetupActivity.class, setup).setup();
        assertTrue(Host.requestedReset());

        Preference language = settings.findPreference("language");
        // The listener is called directly with "de" instead of going through the list dialog; it
        // must accept the value, store it, switch both the default locale and the app
        // configuration, and restart MainActivity with the reset-database extra.
        assertTrue(language.getOnPreferenceChangeListener().onPreferenceChange(language, "de"));
        assertEquals("de", prefs.getString("language", ""));
        assertEquals("de", Locale.getDefault().getLanguage());
        assertEquals("de", context.getResources().getConfiguration().locale.getLanguage());
        assertTrue(nextStarted(MainActivity.class).getBooleanExtra(MainActivity.Companion.getResetDatabaseKey(), false));

        // A favourite is saved first so the reset has something to clear; an empty list afterwards
        // would otherwise prove nothing.
        TorvoTo.Companion.getFavouriteDao().saveFavourite("Nordlicht", "euw", 1);
        click(settings, "resetfavourites");
        MaterialDialog reset = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.global_yes), reset.getActionButton(DialogAction.POSITIVE).getText().toString());
        // Only the positive button, labelled with the app's yes string, is expected to clear the
        // favourites.
        reset.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(TorvoTo.Companion.getFavouriteDao().getAllFavourites().toBlocking().first().isEmpty());

        click(settings, "changelog");
        // The changelog is found in the support fragment manager, while the settings screens live
        // in the platform one.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("changelog") instanceof ChangelogFragment);

        click(settings, "feedback");
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the feedback dialog only shows up as a started intent after idling.
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(activity.getString(R.string.contactMail), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        click(settings, "about");
        nextStarted(AboutActivity.class);

        click(settings, "notifications");
        assertTrue(activity.getFragmentManager().findFragmentByTag("notificationsettings") instanceof NotificationSettingsFragment);
        // Going back pops the notification screen so the privacy row can be clicked on the main
        // settings list.
        activity.onBackPressed();
        Host.idle();

        click(settings, "privacy");
        PreferenceFragment privacy = (PreferenceFragment) activity.getFragmentManager().findFragmentByTag("privacysettings");
        assertTrue(privacy instanceof PrivacySettingsFragment);
        click(privacy, "privacy_show_policy");
        assertEquals(activity.getString(R.string.url_privacy_policy), shadowOf(activity).getNextStartedActivity().getDataString());
        // Each of the three privacy toggles is read with a default of true, and a single click
        // must leave the stored value false.
        for (String key : new String[] {"privacy_crashreport", "privacy_analytics", "privacy_personalize_ads"}) {
            Preference toggle = privacy.findPreference(key);
            Preference.OnPreferenceChangeListener handler = toggle.getOnPreferenceChangeListener();
            boolean[] seenByHandler = new boolean[1];
            // the services read the stored setting, so it must hold the new value by the time the handler ran
            toggle.setOnPreferenceChangeListener((p, value) -> {
                // The original handler runs first, and the value read right after it shows whether
                // the preference was already written while the handler ran.
                boolean accepted = handler.onPreferenceChange(p, value);
                seenByHandler[0] = prefs.getBoolean(key, true);
                return accepted;
            });
            click(privacy, key);
            assertFalse(key, prefs.getBoolean(key, true));
            // Ad personalisation is checked only for its final stored value, not for what its
            // handler saw.
            if (!key.equals("privacy_personalize_ads")) assertFalse(key, seenByHandler[0]);
        }
    }

    /**
     * Pops the next started intent from the settings activity's queue, so each call consumes one
     * intent; if nothing was started, getComponent fails with a NullPointerException.
     */
    private Intent nextStarted(Class<?> target) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void click(PreferenceFragment fragment, String key) {
        // A click may add fragments by transaction, which are committed at once so that
        // findFragmentByTag sees them right after.
        fragment.findPreference(key).performClick(fragment.getPreferenceScreen());
        fragment.getFragmentManager().executePendingTransactions();
        Host.idle();
    }
}

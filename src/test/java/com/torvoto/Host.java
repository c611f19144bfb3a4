package com.torvoto;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.torvoto.network.sync.SyncAdapter;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.nio.file.Paths;
import java.util.concurrent.Callable;

import backend.ApiServer;

/**
 * The host's part that Robolectric leaves out, shared by the tests and {@link AppHost}: the backend
 * stand-in on this machine with the API setting pointed at it, and running the syncs that the app
 * requested through SyncService.
 */
public final class Host {
    public static final String AUTHORITY = "com.torvoto.sync.provider";
    public static final Account ACCOUNT = new Account("NothingToSeeHere", "sync.account.example");

    private Host() {
    }

    /** Starts the backend stand-in on a free local port and points the app's API setting at it. */
    public static ApiServer startBackend(Context context) throws Exception {
        ApiServer server = ApiServer.start(0, Paths.get("stubs/backend/data"));
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("api_base_url", "http://127.0.0.1:" + server.port()).commit();
        return server;
    }

    /** Runs the sync that the app requested, if any, as the system's sync manager would, then idles the main thread. */
    public static boolean runRequestedSync(Context context) throws InterruptedException {
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(ACCOUNT, AUTHORITY);
        if (status == null || status.syncRequests == 0) {
            return false;
        }
        Bundle extras = status.syncExtras;
        status.syncRequests = 0;
        sync(context, extras);
        return true;
    }

    /** Runs one sync on a background thread, as the sync manager does, and delivers its events. */
    public static void sync(Context context, Bundle extras) throws InterruptedException {
        final SyncAdapter adapter = new SyncAdapter(context.getApplicationContext(), true);
        final Bundle syncExtras = extras == null ? new Bundle() : extras;
        Thread thread = new Thread(() -> adapter.onPerformSync(ACCOUNT, syncExtras, AUTHORITY, null, new SyncResult()));
        thread.start();
        thread.join(60_000);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main thread until the condition holds (network answers arrive on other threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** A requested sync's extras carry the reset flag the app set. */
    public static boolean requestedReset() {
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(ACCOUNT, AUTHORITY);
        return status != null && status.syncExtras != null
                && status.syncExtras.getBoolean("RESET_DATABASE", false)
                && status.syncExtras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, false);
    }

    /**
     * Starts the backend stand-in before each test (API setting pointed at it), optionally fills the
     * database through the app's own sync, as the first start's setup does, and stops it after.
     */
    public static final class Backend extends ExternalResource {
        private final boolean sync;
        private ApiServer server;

        public Backend(boolean sync) {
            this.sync = sync;
        }

        @Override
        protected void before() throws Throwable {
            Context context = RuntimeEnvironment.getApplication();
            server = startBackend(context);
            if (sync) {
                Bundle extras = new Bundle();
                extras.putBoolean("RESET_DATABASE", true);
                sync(context, extras);
            }
        }

        @Override
        protected void after() {
            server.stop();
        }
    }
}

/*
 * Drives a first start of the app by hand against the local ApiServer, which Host.startBackend
 * starts and points the API preference at. It builds MainActivity. If that activity started
 * SetupActivity for a result, the test plays the setup: it picks the region "na", runs the sync
 * that setup requested, and hands setup's result back to MainActivity. It then lets pending work
 * settle, prints every visible text in the window and writes a PNG of the screen. The backend is
 * stopped in the finally block even when a step throws.
 */
package com.torvoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvoto.features.menu.MainActivity;
import com.torvoto.features.setup.RegionChooserDialogFragment;
import com.torvoto.features.setup.SetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import backend.ApiServer;

/**
 * The start (README): launches the launcher activity with the Application from the manifest against the backend
 * stand-in, does the host's part that Robolectric leaves out (starts the activity the app asks for, runs the sync
 * it requests), prints the texts on screen and writes target/start-screen.png.
 * Run with: mvn -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    @Test
    public void start() throws Exception {
        ApiServer backend = Host.startBackend(RuntimeEnvironment.getApplication());
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            // Robolectric only records activity starts; this returns null when MainActivity
            // started nothing for a result, which the null check on the next line handles.
            org.robolectric.shadows.ShadowActivity.IntentForResult started =
                    shadowOf(main.get()).getNextStartedActivityForResult();
            Intent next = started == null ? null : started.intent;
            // Only a SetupActivity start leads into the setup steps; any other start, or none,
            // goes straight to printing the screen.
            if (next != null && SetupActivity.class.getName().equals(next.getComponent().getClassName())) {
                System.out.println("== first start: the setup asks for a region");
                ActivityController<SetupActivity> setup = Robolectric.buildActivity(SetupActivity.class, next).setup();
                // When the chooser fragment is not shown, no region is picked and the flow
                // continues with the sync step.
                DialogFragment chooser = (DialogFragment) setup.get().getSupportFragmentManager()
                        .findFragmentByTag(RegionChooserDialogFragment.TAG);
                if (chooser != null) {
                    String[] values = setup.get().getResources().getStringArray(R.array.regionValues);
                    // The region is passed as the index of "na" in the regionValues array, because
                    // the chooser's onClick takes a position and not a value.
                    System.out.println("   regions: " + Arrays.toString(values) + " -> na");
                    ((RegionChooserDialogFragment) chooser).onClick(chooser.getDialog(), Arrays.asList(values).indexOf("na"));
                }
                // Running the main looper first lets any work the region click posted happen
                // before the recorded sync request is read.
                Host.idle();
                System.out.println("== the setup requested a sync; the host runs it");
                // Robolectric records requestSync calls but never runs them, so Host reads the
                // recorded request and runs SyncAdapter itself.
                Host.runRequestedSync(setup.get());
                System.out.println("   setup finished: " + setup.get().isFinishing());
                // This delivers setup's result code and intent to MainActivity's onActivityResult,
                // as the system would once setup finishes.
                shadowOf(main.get()).receiveResult(next, shadowOf(setup.get()).getResultCode(),
                        shadowOf(setup.get()).getResultIntent());
            }
            // The loop is idled, then the test waits 1.5 seconds for work on other threads, then
            // idles again to deliver what those threads posted.
            Host.idle();
            Thread.sleep(1500);
            Host.idle();
            print(main.get());
            png(main.get(), new File("target/start-screen.png"));
        } finally {
            backend.stop();
        }
    }

    private static void print(Activity activity) {
        System.out.println("== on screen (" + activity.getClass().getSimpleName() + "):");
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // Returning here also skips the whole subtree, so texts inside a hidden parent are not
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as buttons pass this check too; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void png(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // With the configured qualifiers w360dp-h640dp-xhdpi, the density factor is 2, so the
        // decor view is measured at 720 by 1280 pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Without an explicit measure and layout, the decor view would have no size to draw into
        // the bitmap.
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getPath());
    }
}

/*
 * Drives the app headless under Robolectric in one test method: it starts StubServer, opens
 * SplashActivity, follows each explicit activity start until the app goes quiet, then reports and
 * pictures the last screen. The three phases share only the `screen` variable: the routing loop
 * replaces it with each newly started activity, the fragment scan names its visible fragments, and
 * the drawing step renders its window to a PNG.
 */
package dk.brarono.dorviren.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;

import dk.brarono.dorviren.AppTestRunner;
import dk.brarono.dorviren.activities.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stub.server.StubServer;

/**
 * Runs the app on this machine, with Robolectric as its Android host: starts the stand-in server,
 * creates the application from the manifest, starts the launcher activity and every activity it
 * routes to, then prints which screen shows and writes a picture of it to target/screenshots/.
 * Started by `mvn -q test -Dtest=AppLauncher` (see README).
 */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        StubServer.start();
        // setup() takes the activity through create, start and resume, so any redirect it makes in
        // those callbacks is already queued.
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls every 50 ms and stops only after 3000 ms pass with no new activity; each hop
        // resets the clock, so a chain of redirects can run longer than three seconds.
        for (long quietSince = System.currentTimeMillis(); System.currentTimeMillis() - quietSince < 3000; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            // Only the current screen's started intents are read; an intent with no component is
            // taken off the queue and skipped.
            Intent started = shadowOf(screen).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
                quietSince = System.currentTimeMillis();
            }
        }
        StringBuilder shown = new StringBuilder(screen.getClass().getSimpleName());
        if (screen instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    shown.append(" > ").append(fragment.getClass().getSimpleName());
                }
            }
        }
        View root = screen.getWindow().getDecorView().getRootView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/screenshots/start.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + shown + " (picture: " + file.getAbsolutePath() + ")");
    }
}

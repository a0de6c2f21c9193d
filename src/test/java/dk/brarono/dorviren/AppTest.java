/*
 * Base class for end-to-end app tests run under Robolectric. Each test resets StubServer, may
 * store a session, starts SplashActivity, and then follows each started Intent with next. waitFor
 * drives everything else: it runs the main looper until a condition holds, so answers coming back
 * on network threads get delivered. shown and view build on it to find fragments and views.
 */
package dk.brarono.dorviren;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.function.BooleanSupplier;

import dk.brarono.dorviren.activities.SplashActivity;
import dk.brarono.dorviren.ui2.SessionManager;
import dk.dorviren.entities.MemberLoginResponse;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import stub.server.StubServer;

/**
 * Starts the app as a user would, against the stand-in server: a fresh server state per test, the
 * launcher activity, and the activities it starts, followed one by one.
 */
@RunWith(AppTestRunner.class)
@Config(sdk = 35)
public abstract class AppTest {

    @Before
    public void startServer() {
        StubServer.start();
        // The reset comes after start, so every test sees the seed data whatever earlier tests
        // changed on the server.
        StubServer.reset();
    }

    /** Stores a session the way a log-in does (the seed's token for that member). */
    protected static void storeSession(String username) {
        SessionManager.login(new MemberLoginResponse("seed-token-" + username, username, null), username);
    }

    /** Starts the launcher activity, as tapping the app's icon does. */
    protected static SplashActivity startApp() {
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Waits until the activity has started another one, then starts that one and returns it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call of next consumes one
        // started activity.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            fail("started " + started[0].getComponent().getClassName() + ", expected " + expected.getName());
        }
        // Passing the started Intent gives the new activity its extras.
        return (T) Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // The 15-second deadline is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            // Runs the tasks already posted to the main looper, such as listener callbacks that
            // network threads handed over.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // Gives background threads time to post their results before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The fragment of that type that the activity shows, once it shows one. */
    protected static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        waitFor(() -> (found[0] = find(activity.getSupportFragmentManager().getFragments(), type)) != null);
        return type.cast(found[0]);
    }

    private static Fragment find(java.util.List<Fragment> fragments, Class<?> type) {
        for (Fragment fragment : fragments) {
            // Only a visible match counts; otherwise the search goes depth-first into child
            // fragments.
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return fragment;
            }
            Fragment child = find(fragment.getChildFragmentManager().getFragments(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    protected static <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        // The message names the view's resource entry, so a failure shows which view was missing.
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), view);
        return view;
    }
}

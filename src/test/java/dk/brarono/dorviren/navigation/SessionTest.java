/*
 * Checks what happens when the app returns to the foreground. startMain builds the splash and main
 * activities by hand and keeps their controllers in fields, so backInForegroundAfter can stop
 * both, move the stored background timestamp back and restart main. After more than an hour away
 * the configuration is fetched again; under an hour the application view model's configuration
 * LiveData stays empty. Two more tests start from a stored session: one loads the user, and one,
 * where the server refuses the session while a configuration is already stored, ends in a log-out.
 */
package dk.brarono.dorviren.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.gson.Gson;

import java.time.Duration;

import dk.brarono.dorviren.AppTest;
import dk.brarono.dorviren.MemberApplication;
import dk.brarono.dorviren.activities.SplashActivity;
import dk.brarono.dorviren.activities.main.MemberMainActivity;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.SessionManager;
import dk.dorviren.entities.config.Configuration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stub.server.StubServer;

/** The session when the app comes back to the foreground: configuration and user reloaded. */
public class SessionTest extends AppTest {
    /**
     * Set by startMain, so backInForegroundAfter can only be called after it.
     */
    private ActivityController<SplashActivity> splash;
    private ActivityController<MemberMainActivity> main;

    @Test
    public void comingBackAfterAnHourReloadsTheConfiguration() {
        startMain();
        // Changed after the first load, so seeing the new value proves a second fetch.
        StubServer.configure("term_and_conditions_url", "https://pulse.dorviren.com/web/terms-2");
        backInForegroundAfter(Duration.ofMinutes(61));
        waitFor(() -> "https://pulse.dorviren.com/web/terms-2".equals(
                AppPreferences.getInstance().getConfiguration().getTermAndConditionsUrl()));
    }

    @Test
    public void comingBackWithinTheHourKeepsTheConfiguration() {
        startMain();
        backInForegroundAfter(Duration.ofMinutes(59));
        MemberApplication app = (MemberApplication) RuntimeEnvironment.getApplication();
        // The test reads an unset value as no configuration fetch having run on return.
        assertNull(app.applicationViewModel.getConfiguration().getValue());
    }

    @Test
    public void storedSessionLoadsTheUser() {
        storeSession("anna");
        startApp();
        waitFor(() -> SessionManager.getUser() != null);
        assertEquals("Anna Larsen", SessionManager.getUser().getFullName());
    }

    @Test
    public void failedUserLoadWithStoredConfigurationLogsOut() {
        StubServer.revokeSessions("anna");
        storeSession("anna");
        // A minimal stored configuration with one dashboard feature, so the start takes the path
        // that has a configuration already.
        AppPreferences.getInstance().saveConfiguration(new Gson().fromJson("{\"features\": [{\"type\": \"dashboard\"}]}", Configuration.class));
        startApp();
        // Both the in-memory header and the stored one must be cleared.
        waitFor(() -> SessionManager.getAuthHeader() == null && AppPreferences.getInstance().getBasicUserAuthenticationString() == null);
    }

    private MemberMainActivity startMain() {
        storeSession("anna");
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] started = new Intent[1];
        // Assigning inside the lambda hands the intent out through the array; polls until the
        // splash screen starts its next activity.
        waitFor(() -> (started[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        // Building main with that intent gives it whatever extras the splash screen passed along.
        main = Robolectric.buildActivity(MemberMainActivity.class, started[0]).setup();
        waitFor(() -> SessionManager.getUser() != null && AppPreferences.getInstance().getConfiguration() != null);
        return main.get();
    }

    /** All screens stop, the app stays in the background that long, then the main screen comes back. */
    private void backInForegroundAfter(Duration away) {
        splash.pause().stop();
        main.pause().stop();
        // A second of idle time lets the app notice all screens stopped and write ts_background,
        // which the next line checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SharedPreferences times = RuntimeEnvironment.getApplication().getSharedPreferences("member_ts", Context.MODE_PRIVATE);
        assertTrue(times.contains("ts_background"));
        // Subtracting the duration makes the background period look that long; for 61 minutes
        // 3,660,000 ms are taken off. The default 0 is never used, because contains was asserted.
        times.edit().putLong("ts_background", times.getLong("ts_background", 0) - away.toMillis()).apply();
        // Restarting runs onRestart, onStart and onResume, where the time away is compared with
        // the hour.
        main.restart();
    }
}

/*
 * Starts the app from its splash activity under Robolectric and checks which activity it hands
 * over to: without a stored session, with one, when a newer release is required, and while
 * StubServer is stopped. Each test follows the started activity with next(...) and polls with
 * waitFor before asserting, because the views it checks fill in only after start-up work has run.
 */
package dk.brarono.dorviren.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorviren.middlesex.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Collections;

import dk.brarono.dorviren.AppTest;
import dk.brarono.dorviren.activities.SplashActivity;
import dk.brarono.dorviren.activities.main.MemberMainActivity;
import dk.brarono.dorviren.ui.ForceUpgradeActivity;
import dk.brarono.dorviren.ui.login.MemberLoginActivity;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.dorviren.entities.config.Feature;
import org.junit.Test;
import stub.server.StubServer;

/** The app's start: it loads the configuration and routes to the login form, the main screen or the upgrade screen. */
public class StartTest extends AppTest {

    @Test
    public void withoutSessionShowsTheLoginForm() {
        MemberLoginActivity login = next(startApp(), MemberLoginActivity.class);
        // Polls until the button can be found, so the visibility checks below run against the
        // inflated form.
        waitFor(() -> login.findViewById(R.id.btn_login) != null);
        assertEquals(View.VISIBLE, view(login, R.id.edit_username).getVisibility());
        assertEquals(View.VISIBLE, view(login, R.id.edit_password).getVisibility());
        assertEquals(View.VISIBLE, view(login, R.id.btn_login).getVisibility());
    }

    @Test
    public void withStoredSessionShowsTheMainScreenWithTheConfiguredMenu() {
        storeSession("anna");
        MemberMainActivity main = next(startApp(), MemberMainActivity.class);
        RecyclerView menu = view(main, R.id.rvNavigationItems);
        // Expected row count: configured features with a non-null menu-item type, leaving out
        // APP_SWITCHER_MEMBER; six such features, one of them the app switcher, give five rows.
        long menuFeatures = AppPreferences.getInstance().getConfiguration().getFeatures().stream()
                .filter(feature -> feature.getType() != null && feature.getType().isMenuItem()
                        && feature.getType() != Feature.Type.APP_SWITCHER_MEMBER).count();
        // The adapter is set and filled only after loading, so asserting at once could compare
        // against an empty menu.
        waitFor(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 0);
        assertEquals(menuFeatures, menu.getAdapter().getItemCount());
    }

    @Test
    public void newerRequiredVersionAsksForAnUpgrade() {
        // Set before startApp so the start-up version check reads 9.0.0 as the required release,
        // which the test expects to route to the upgrade screen.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("required_android_release_version", "9.0.0"));
        ForceUpgradeActivity upgrade = next(startApp(), ForceUpgradeActivity.class);
        upgrade.findViewById(R.id.upgradeButton).performClick();
        Intent store = shadowOf(upgrade).getNextStartedActivity();
        assertEquals("market://details?id=com.dorviren.middlesex", store.getDataString());
    }

    @Test
    public void unreachableServerOffersRetry() {
        // Stopped before start so the first load fails and shows retry; restarted before the click
        // so the second attempt reaches the login form.
        StubServer.stop();
        SplashActivity splash = startApp();
        View retry = view(splash, R.id.refreshButton);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        StubServer.start();
        retry.performClick();
        next(splash, MemberLoginActivity.class);
        assertTrue(retry.getVisibility() != View.VISIBLE);
    }
}

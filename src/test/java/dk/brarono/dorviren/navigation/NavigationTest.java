/*
 * Tests the main screen's navigation drawer, starting from a stored session. mainScreen stores the
 * session, starts the app and runs the main looper until the drawer's RecyclerView has items and
 * laid-out children. titles and row read only the children the RecyclerView has laid out, which is
 * why every row must fit on screen. The tests cover the row order, opening the drawer and
 * switching fragments, the error for rows a member can't open, the companion app button depending
 * on whether another package is installed, and a 401 ending the session.
 */
package dk.brarono.dorviren.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorviren.middlesex.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import dk.brarono.dorviren.AppTest;
import dk.brarono.dorviren.activities.SplashActivity;
import dk.brarono.dorviren.activities.main.MemberMainActivity;
import dk.brarono.dorviren.ui.dashboard.MemberDashboardFragment;
import dk.brarono.dorviren.ui.login.MemberLoginActivity;
import dk.brarono.dorviren.ui.settings.MemberSettingsFragment;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.SessionManager;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import stub.server.StubServer;

/** The main screen's drawer, built from the server's configuration (a screen tall enough for every row). */
@Config(qualifiers = "h1000dp")
public class NavigationTest extends AppTest {

    @Test
    public void drawerListsTheConfiguredFeaturesAndShowsTheTappedScreen() {
        MemberMainActivity main = mainScreen();
        // The rows follow the configuration's order, and the first one, Home, is the dashboard
        // shown at start.
        assertEquals(List.of("Home", "Book a class", "Clubs", "Membership card", "My training", "Vending machines",
                "Member portal", "Settings", "Available bookings", "Find member", "Worklog"), titles(main));
        shown(main, MemberDashboardFragment.class);
        ImageView icon = row(main, "Home").findViewById(R.id.icon);
        // The row icon is loaded asynchronously, so the test waits for a drawable.
        waitFor(() -> icon.getDrawable() != null);

        // android.R.id.home is the action bar's home item, which on this screen opens the drawer.
        shadowOf(main).clickMenuItem(android.R.id.home);
        DrawerLayout drawer = view(main, R.id.drawerLayout);
        settle(() -> { // frames are drawn while the drawer slides open
            View screen = main.getWindow().getDecorView();
            // The bitmap is sized to the window and then thrown away; only the side effect of
            // drawing matters.
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        row(main, "Settings").performClick();
        shown(main, MemberSettingsFragment.class);
    }

    @Test
    public void staffOnlyItemsShowTheGenericError() {
        MemberMainActivity main = mainScreen();
        row(main, "Worklog").performClick();
        // The local snackbar helper returns null until a snackbar exists, and equals on the
        // expected string with a null argument simply gives false, so the poll never throws.
        waitFor(() -> main.getString(R.string.error_message_generic).equals(snackbar(main)));
        // Tapping a row the member can't open leaves the dashboard in place.
        shown(main, MemberDashboardFragment.class);
    }

    @Test
    public void companionAppButtonLaunchesTheInstalledApp() throws Exception {
        // Only the package and class names matter; together with the MAIN/LAUNCHER filter they
        // make the package manager report a launchable activity for that package.
        ComponentName staffApp = new ComponentName("com.dorviren.staff", "com.dorviren.staff.MainActivity");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(staffApp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(staffApp, launcher);

        MemberMainActivity main = mainScreen();
        assertEquals(View.VISIBLE, view(main, R.id.buttonBottom_nav).getVisibility());
        assertEquals("Dorviren Staff", ((TextView) view(main, R.id.buttonBottomText_nav)).getText().toString());
        view(main, R.id.buttonBottom_nav).performClick();
        // The button starts exactly the registered launcher activity of the other package.
        assertEquals(staffApp, shadowOf(main).getNextStartedActivity().getComponent());
    }

    @Test
    public void companionAppButtonIsHiddenWhenTheAppIsNotInstalled() {
        MemberMainActivity main = mainScreen();
        // Nothing was registered for the other package here, so the button is removed from the
        // layout, not just hidden.
        assertEquals(View.GONE, view(main, R.id.buttonBottom_nav).getVisibility());
    }

    @Test
    public void unauthorizedAnswerEndsTheSessionAndRestartsAtTheLoginForm() {
        MemberMainActivity main = mainScreen();
        waitFor(() -> SessionManager.getUser() != null);
        // The stored token is now refused, so the next authenticated request, here one set off by
        // opening Settings, gets a 401.
        StubServer.revokeSessions("anna");
        row(main, "Settings").performClick();
        // The 401 restarts the app through the splash screen, which then opens the login form.
        MemberLoginActivity login = next(next(main, SplashActivity.class), MemberLoginActivity.class);
        // Waits until the login form's views exist before checking the cleared session.
        waitFor(() -> login.findViewById(R.id.btn_login) != null);
        assertNull(SessionManager.getAuthHeader());
        // Both copies of the header, in memory and in preferences, must be gone.
        assertNull(AppPreferences.getInstance().getBasicUserAuthenticationString());
    }

    private static MemberMainActivity mainScreen() {
        storeSession("anna");
        MemberMainActivity main = next(startApp(), MemberMainActivity.class);
        RecyclerView menu = view(main, R.id.rvNavigationItems);
        // settle rather than waitFor, because the list needs the clock to run for its layout
        // passes.
        settle(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 0 && menu.getChildCount() > 0);
        return main;
    }

    /** Waits while letting the clock run, so layout passes and animations proceed. */
    private static void settle(BooleanSupplier condition) {
        waitFor(() -> {
            // Each poll advances the main looper's clock by 20 ms, so delayed layout and animation
            // callbacks get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    private static List<String> titles(MemberMainActivity main) {
        RecyclerView menu = view(main, R.id.rvNavigationItems);
        List<String> titles = new ArrayList<>();
        // A child's index equals its list position only while every row is laid out and the list
        // is not scrolled.
        for (int i = 0; i < menu.getChildCount(); i++) {
            titles.add(((TextView) menu.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private static View row(MemberMainActivity main, String title) {
        RecyclerView menu = view(main, R.id.rvNavigationItems);
        // A missing title gives indexOf -1, and getChildAt(-1) returns null, so callers then fail
        // with a NullPointerException on the click.
        return menu.getChildAt(titles(main).indexOf(title));
    }

    private static String snackbar(Activity activity) {
        // Unlike the helper in LoginFormTest, this returns null at once instead of waiting, so it
        // can be polled inside waitFor.
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}

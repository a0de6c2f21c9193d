/*
 * Robolectric tests of the member settings screen: the profile, subscription and clip card lists,
 * editing a field, choosing a country, and logging out with or without a push token. Each test
 * stores a session, follows the app from splash to the main screen and picks a drawer item.
 * Screens are read by collecting the visible texts under a view in order, so assertions compare
 * whole lists of strings. Most waits go through settle, which advances the main looper in 20 ms
 * steps between checks so that delayed work and layout passes can run.
 */
package dk.brarono.dorviren.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorviren.middlesex.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import dk.brarono.dorviren.AppTest;
import dk.brarono.dorviren.activities.CountriesActivity;
import dk.brarono.dorviren.activities.SplashActivity;
import dk.brarono.dorviren.activities.main.MemberMainActivity;
import dk.brarono.dorviren.navigation.PlayServicesPresent;
import dk.brarono.dorviren.ui.availablebookings.AvailableBookingsFragment;
import dk.brarono.dorviren.ui.centers.list.CenterListFragment;
import dk.brarono.dorviren.ui.clipcard.ClipCardFragment;
import dk.brarono.dorviren.ui.login.MemberLoginActivity;
import dk.brarono.dorviren.ui.settings.EditUserFieldFragment;
import dk.brarono.dorviren.ui.settings.MemberSettingsFragment;
import dk.brarono.dorviren.ui2.SessionManager;
import dk.brarono.dorviren.utils.push.MyFirebaseMessagingService;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import stub.server.StubServer;

/** The settings screen: profile, subscriptions, clip cards, editing, country and log-out. */
@Config(qualifiers = "h1000dp")
public class SettingsTest extends AppTest {

    /**
     * Checks the profile rows, which of them are editable, subscriptions, clip cards and switches,
     * then opens the first clip card to check its usage list.
     */
    @Test
    public void profileShowsTheMemberSubscriptionsAndClipCards() {
        MemberMainActivity main = settings("anna");
        View screen = shown(main, MemberSettingsFragment.class).requireView();
        // Clip cards arrive later than the profile, so the wait is on their container.
        settle(() -> texts(screen, R.id.clipCardsContainer).size() > 0);
        assertEquals(List.of("Name", "Anna Larsen", "Address", "Jagtvej 12, 2. th", "Postcode", "2200", "City", "København N",
                "Email", "anna.larsen@example.com", "Phone", "+45 20 30 40 50", "Member ID", "M1001"), texts(screen, R.id.userFieldsContainer));
        // Only the editable fields show the edit arrow.
        ViewGroup rows = screen.findViewById(R.id.userFieldsContainer);
        List<Boolean> arrows = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) arrows.add(rows.getChildAt(i).findViewById(R.id.disclosure).getVisibility() == View.VISIBLE);
        // Seven field rows; only the fifth and sixth, Email and Phone, show the arrow that marks
        // them as editable.
        assertEquals(List.of(false, false, false, false, true, true, false), arrows);
        List<String> subscriptions = texts(screen, R.id.subscriptionsContainer);
        assertTrue(subscriptions.get(0).startsWith("Valid from "));
        // subList(1, 5) skips the first subscription line, whose date varies, and checks the next
        // two name-and-price pairs.
        assertEquals(List.of("All clubs membership", "349.00 DKK", "Towel service", "49.00 DKK"), subscriptions.subList(1, 5));
        assertEquals(List.of("10 clip card", "Valid", "Spinning 5-pack", "Expired"), texts(screen, R.id.clipCardsContainer));
        assertFalse(((TextView) screen.findViewById(R.id.appVersionTextView)).getText().toString().isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.showCalendarReminderSwitch).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.countrySettingsContainer).getVisibility());

        ((ViewGroup) screen.findViewById(R.id.clipCardsContainer)).getChildAt(0).performClick();
        View card = shown(main, ClipCardFragment.class).requireView();
        // More than three texts means the usage rows have loaded beneath the card's title and clip
        // count.
        settle(() -> texts(card).size() > 3);
        List<String> usage = texts(card);
        assertEquals(List.of("10 clip card", "Clips left 7/10", "Yoga", "Attended"), usage.subList(0, 4));
        assertTrue(usage.containsAll(List.of("Pilates", "Did not attend")));
        assertTrue(usage.get(usage.size() - 1).startsWith("Expires "));
    }

    /**
     * The typed number is saved and then shown in the server's formatting, both on the screen and
     * in the stored user.
     */
    @Test
    public void editedFieldIsSavedAndShownAsTheServerHasIt() {
        MemberMainActivity main = settings("anna");
        editField(main, "Phone", "20-30-40-99");
        shadowOf(main).clickMenuItem(R.id.action_save);
        View screen = shown(main, MemberSettingsFragment.class).requireView();
        List<String> fields = texts(screen, R.id.userFieldsContainer);
        assertEquals("+45 20 30 40 99", fields.get(fields.indexOf("Phone") + 1));
        assertEquals("+45 20 30 40 99", SessionManager.getUser().getFormattedPhoneNumberMobile());
    }

    /**
     * A value the server refuses must show its error in a snackbar while the edit screen stays
     * visible.
     */
    @Test
    public void refusedValueShowsTheServersError() {
        MemberMainActivity main = settings("anna");
        EditUserFieldFragment edit = editField(main, "Email", "anna.example.com");
        shadowOf(main).clickMenuItem(R.id.action_save);
        waitFor(() -> "Please enter a valid e-mail address".equals(snackbar(main)));
        assertTrue(edit.isVisible());
    }

    /**
     * Changes the country from the settings screen, then checks that the club list and the class
     * search both leave out the other country's clubs.
     */
    @Test
    public void chosenCountryIsUsedByTheClubListAndTheClassSearch() {
        MemberMainActivity main = settings("sven");
        View screen = shown(main, MemberSettingsFragment.class).requireView();
        // The country row becomes visible only after its data has loaded for this member.
        settle(() -> screen.findViewById(R.id.userCountryItem).getVisibility() == View.VISIBLE);
        assertEquals("Sweden", ((TextView) screen.findViewById(R.id.userCountryText)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.suggestedCountriesSwitch).getVisibility());
        screen.findViewById(R.id.userCountryItem).performClick();
        CountriesActivity countries = next(main, CountriesActivity.class);
        RecyclerView list = view(countries, R.id.recyclerView);
        settle(() -> list.getChildCount() == 2);
        assertEquals(List.of("Denmark", "Sweden"), List.of(texts(list.getChildAt(0)).get(0), texts(list.getChildAt(1)).get(0)));
        list.getChildAt(0).performClick();
        // Picking a country must finish the countries screen at once.
        assertTrue(countries.isFinishing());

        pick(main, "Clubs");
        View clubs = shown(main, CenterListFragment.class).requireView();
        settle(() -> texts(clubs).contains("Dorviren Nørrebro"));
        assertFalse(texts(clubs).contains("Dorviren Malmö City"));
        pick(main, "Book a class");
        View classes = shown(main, AvailableBookingsFragment.class).requireView();
        settle(() -> texts(classes).stream().anyMatch(text -> text.startsWith("Dorviren ")));
        assertFalse(texts(classes).contains("Dorviren Malmö City") || texts(classes).contains("Dorviren Lund"));
    }

    /**
     * The shadow class makes Play services count as present so the token is handled; log-out must
     * remove the token from the server and clear the auth header.
     */
    @Test
    @Config(shadows = PlayServicesPresent.class)
    public void logOutDeregistersThePushTokenAndShowsTheLoginForm() {
        // Delivers a push token before the session starts; the main screen must then register it
        // with the server.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("device-token-1");
        MemberMainActivity main = settings("anna");
        waitFor(() -> StubServer.devices("anna").contains("device-token-1"));
        logOut(main);
        assertTrue(StubServer.devices("anna").isEmpty());
        assertNull(SessionManager.getAuthHeader());
    }

    /**
     * Without a token, log-out must still clear the session and reach the login form.
     */
    @Test
    public void logOutWithoutPushTokenEndsTheSessionRightAway() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MemberMainActivity main = settings("anna");
        MemberLoginActivity login = logOut(main);
        assertNull(SessionManager.getAuthHeader());

        // A wrong password at that form shows the server's message; the ended main screen restarts nothing.
        ((EditText) view(login, R.id.edit_username)).setText("sven");
        ((EditText) view(login, R.id.edit_password)).setText("nope");
        view(login, R.id.btn_login).performClick();
        waitFor(() -> login.findViewById(R.id.snackbar_text) != null);
        assertEquals("Wrong username or password", ((TextView) login.findViewById(R.id.snackbar_text)).getText().toString());
        // Nothing must be started by the main screen that was ended by the log-out.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Logs out from the settings menu, confirmed, and follows the restart to the login form. */
    private static MemberLoginActivity logOut(MemberMainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MemberLoginActivity login = next(next(main, SplashActivity.class), MemberLoginActivity.class);
        waitFor(() -> login.findViewById(R.id.btn_login) != null);
        return login;
    }

    /** The member's main screen with the settings item picked in the drawer. */
    private static MemberMainActivity settings(String username) {
        storeSession(username);
        MemberMainActivity main = next(startApp(), MemberMainActivity.class);
        pick(main, "Settings");
        shown(main, MemberSettingsFragment.class);
        return main;
    }

    /** Taps the drawer's item with that title. */
    private static void pick(MemberMainActivity main, String title) {
        RecyclerView menu = view(main, R.id.rvNavigationItems);
        settle(() -> menu.getChildCount() > 0);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i).findViewById(R.id.title)).getText().toString().equals(title)) {
                menu.getChildAt(i).performClick();
            }
        }
    }

    /** Taps the field's row and types the new value into the edit screen. */
    private static EditUserFieldFragment editField(MemberMainActivity main, String title, String value) {
        View screen = shown(main, MemberSettingsFragment.class).requireView();
        ViewGroup rows = screen.findViewById(R.id.userFieldsContainer);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).get(0).equals(title)) {
                rows.getChildAt(i).performClick();
            }
        }
        EditUserFieldFragment edit = shown(main, EditUserFieldFragment.class);
        ((EditText) edit.requireView().findViewById(R.id.fieldTextInputEditText)).setText(value);
        return edit;
    }

    /**
     * Returns null while no snackbar is shown.
     */
    private static String snackbar(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The shown texts under a view, in order. */
    private static List<String> texts(View root, int id) {
        return texts(root.findViewById(id));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /**
     * Invisible and gone views are skipped along with their children. A TextView with text counts
     * as a leaf, and empty TextViews add nothing.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Waits while letting the clock run, so layout passes proceed. */
    private static void settle(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }
}

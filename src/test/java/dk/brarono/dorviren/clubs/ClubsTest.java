/*
 * Exercises the club screens through their views: the list with its favourites section and search,
 * the name, distance and area pages, the map page, a club's details, toggling a favourite, booking
 * from a club, and the standalone list reached from the login form. clubs stores a session, starts
 * the app and taps the drawer's Clubs entry, and details and openClub go on from there to one
 * club. rows reads the list back as strings, with headers as their title and club rows as "· name"
 * plus any shown distance, so each test compares whole lists. Lists lay out and filter
 * asynchronously, so every check polls through settle, which advances the main looper between
 * tries.
 */
package dk.brarono.dorviren.clubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorviren.middlesex.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.MapView;

import dk.brarono.dorviren.AppTest;
import dk.brarono.dorviren.activities.main.MemberMainActivity;
import dk.brarono.dorviren.ui.availablebookings.AvailableBookingsFragment;
import dk.brarono.dorviren.ui.centers.CenterDetailsFragment;
import dk.brarono.dorviren.ui.centers.CentersActivity;
import dk.brarono.dorviren.ui.centers.list.CenterListFragment;
import dk.brarono.dorviren.ui.centers.map.CentersMapFragment;
import dk.brarono.dorviren.ui.login.MemberLoginActivity;
import dk.brarono.dorviren.ui2.SessionManager;
import dk.brarono.dorviren.viewmodel.CenterListViewModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The clubs: list, sorting, map page, details, favourite club, booking at a club, the standalone screen. */
@Config(qualifiers = "h1000dp")
public class ClubsTest extends AppTest {

    /**
     * Favourite clubs appear both in the favourites section and again under the letter header, so
     * a club can occur twice in rows. clubNames drops these repeats when search results are
     * compared.
     */
    @Test
    public void clubListShowsTheFavouritesAndFindsClubsByNameOrAddress() {
        MemberMainActivity main = clubs("anna");
        assertEquals(List.of("Favourites", "· Dorviren Nørrebro", "· Dorviren Vesterbro",
                "D", "· Dorviren Aarhus C", "· Dorviren Nørrebro", "· Dorviren Vesterbro"), rows(main));

        SearchView search = view(main, R.id.searchView);
        search.setQuery("aarhus", false);
        settle(() -> clubNames(main).equals(List.of("Dorviren Aarhus C")));
        search.setQuery("", false);
        // An empty query brings back all seven rows: two headers, two favourites and three clubs.
        settle(() -> rows(main).size() == 7);
        search.setQuery("istedgade", false);
        // istedgade matches a club's address rather than its name, and the favourites section is
        // filtered too.
        settle(() -> rows(main).equals(List.of("Favourites", "· Dorviren Vesterbro", "D", "· Dorviren Vesterbro")));

        // Deleting letters widens the list again: each text filters all of the member's clubs.
        search.setQuery("nørrx", false);
        // When no club matches, the empty text shows in place of the list.
        settle(() -> view(main, R.id.emptyTextView).getVisibility() == View.VISIBLE);
        search.setQuery("nørr", false);
        settle(() -> clubNames(main).equals(List.of("Dorviren Nørrebro")));
        search.setQuery("aarhus", false);
        settle(() -> clubNames(main).equals(List.of("Dorviren Aarhus C")));
        search.setQuery("a", false);
        // A single letter matches all three of this member's clubs.
        settle(() -> clubNames(main).size() == 3);
    }

    @Test
    public void sortingByNameDistanceAndArea() {
        MemberMainActivity main = clubs("anna");

        // Logged in, the area page groups the clubs by their group.
        segment(main, 2);
        // The area headers come from the clubs' groups, and the favourites stay on top.
        settle(() -> rows(main).contains("Jutland"));
        assertEquals(List.of("Favourites", "· Dorviren Nørrebro", "· Dorviren Vesterbro", "Copenhagen",
                "· Dorviren Nørrebro", "· Dorviren Vesterbro", "Jutland", "· Dorviren Aarhus C"), rows(main));

        // Without Google Play services the fused client gives no last location: the distance page is empty.
        assertEquals(ConnectionResult.SERVICE_INVALID, GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(main));
        segment(main, 1);
        settle(() -> view(main, R.id.emptyTextView).getVisibility() == View.VISIBLE);
        // Both views are checked: the empty text is visible and the list itself is gone.
        assertEquals(View.GONE, view(main, R.id.centersList).getVisibility());

        // A location handed on as the fused client's success listener does (near Copenhagen Central Station),
        // then the distance page again: nearest first.
        Location here = new Location("fused");
        here.setLatitude(55.6727);
        here.setLongitude(12.5646);
        new ViewModelProvider(main).get(CenterListViewModel.class).getLocation().setValue(here);
        // The distance page is tapped again after the location is set, and each club row then
        // shows its distance after the name.
        segment(main, 1);
        settle(() -> rows(main).size() == 7);
        assertEquals(List.of("Favourites", "· Dorviren Nørrebro", "· Dorviren Vesterbro", "Distance",
                "· Dorviren Vesterbro 1.4 km", "· Dorviren Nørrebro 2.6 km", "· Dorviren Aarhus C 156.8 km"), rows(main));
    }

    @Test
    public void mapPageHoldsTheMapView() {
        MemberMainActivity main = clubs("anna");
        ViewPager pager = view(main, R.id.viewPager);
        // Page 1 of the pager is the map, and it is selected directly on the pager.
        assertEquals("Map", pager.getAdapter().getPageTitle(1).toString());
        pager.setCurrentItem(1);
        CentersMapFragment map = shown(main, CentersMapFragment.class);
        MapView mapView = map.requireView().findViewById(R.id.mapView);
        // Without Google Play services the Maps SDK's MapView shows its notice instead of the map and markers.
        settle(() -> texts(mapView).contains("won't run without Google Play services"));
    }

    @Test
    public void clubDetailsShowAddressContactsOpeningHoursAndImage() {
        MemberMainActivity main = details("anna", "Dorviren Nørrebro");
        assertEquals("Dorviren Nørrebro", text(main, R.id.name));
        assertEquals("Nørrebrogade 52 \n2200 København N", text(main, R.id.address));
        assertEquals("Mette Hansen", text(main, R.id.manager));
        // Days with the same hours are merged, two periods a row.
        assertEquals("[[['Monday - Thursday' '6:00 AM - 10:00 PM'] ['Friday' '6:00 AM - 9:00 PM']]"
                + " [['Saturday - Sunday' '8:00 AM - 6:00 PM'] ['']]]", texts(view(main, R.id.openingHoursRows)));

        // Each contact view starts an outside activity: the phone view opens the dialer, the email
        // view a sendto intent with the address as its scheme-specific part, and the location icon
        // a Maps navigation to the club's coordinates.
        view(main, R.id.phoneContainer).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+45 33 11 22 01", dial.getData().toString());
        view(main, R.id.emailContainer).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("norrebro@dorviren.example", mail.getData().getSchemeSpecificPart());
        view(main, R.id.locationIcon).performClick();
        Intent navigation = shadowOf(main).getNextStartedActivity();
        assertEquals("google.navigation:q=55.694,12.5489", navigation.getData().toString());
        assertEquals("com.google.android.apps.maps", navigation.getPackage());

        // The configuration's generic club image replaces the club's two photos: one image, no slider.
        ImageView image = view(main, R.id.image);
        // The image loads asynchronously, so the wait is on the drawable becoming a bitmap.
        settle(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, view(main, R.id.pager).getVisibility());
    }

    /**
     * Vesterbro starts as a favourite and Aarhus C does not. Each star press flips the club's id
     * in the session user's preferred ids, and after going back the favourites section follows. An
     * added club is appended after the existing favourite.
     */
    @Test
    public void starRemovesAndAddsAFavouriteClubAndTheFavouritesFollow() {
        MemberMainActivity main = details("anna", "Dorviren Vesterbro");
        toggleStar(main, "Club removed from favourites");
        // The check reads the session user, so it proves that the change reached the member data
        // and not only the star.
        settle(() -> !SessionManager.getUser().getPreferredCenterIds().contains(102));
        main.onBackPressed();
        settle(() -> favourites(main).equals(List.of("· Dorviren Nørrebro")));

        openClub(main, "Dorviren Aarhus C");
        toggleStar(main, "Club added to favourites");
        settle(() -> SessionManager.getUser().getPreferredCenterIds().contains(103));
        main.onBackPressed();
        settle(() -> favourites(main).equals(List.of("· Dorviren Nørrebro", "· Dorviren Aarhus C")));
    }

    @Test
    public void bookAtThisClubOpensTheScheduleOfThatClub() {
        MemberMainActivity main = details("anna", "Dorviren Aarhus C");
        // The details' book button opens the schedule, and every laid-out row that has a club text
        // must name this club.
        view(main, R.id.buttonLayout).performClick();
        AvailableBookingsFragment schedule = shown(main, AvailableBookingsFragment.class);
        RecyclerView classes = schedule.requireView().findViewById(R.id.classes_recycler_view);
        List<String> clubs = new ArrayList<>();
        // The list is collected afresh on each try so that a partial layout leaves no stale names.
        // Rows without a club text view are skipped.
        settle(() -> {
            clubs.clear();
            for (int i = 0; i < classes.getChildCount(); i++) {
                TextView club = classes.getChildAt(i).findViewById(R.id.center_text);
                if (club != null) clubs.add(club.getText().toString());
            }
            return !clubs.isEmpty();
        });
        // The collected list is the failure message, so any stray club is named in the report.
        assertTrue(clubs.toString(), clubs.stream().allMatch("Dorviren Aarhus C"::equals));
    }

    @Test
    public void loginFormOpensTheStandaloneClubsScreenOfEveryCountry() {
        // No session is stored here, so the app starts on the login form, whose clubs button opens
        // the standalone screen.
        MemberLoginActivity login = next(startApp(), MemberLoginActivity.class);
        waitFor(() -> login.findViewById(R.id.clubs) != null);
        login.findViewById(R.id.clubs).performClick();
        CentersActivity clubs = next(login, CentersActivity.class);
        shown(clubs, CenterListFragment.class);
        // Logged out, there is no favourites section, so the list starts at the letter header and
        // holds five clubs.
        settle(() -> rows(clubs).size() == 6);
        assertEquals(List.of("D", "· Dorviren Aarhus C", "· Dorviren Lund", "· Dorviren Malmö City",
                "· Dorviren Nørrebro", "· Dorviren Vesterbro"), rows(clubs));

        // Logged out, the area page groups the clubs by country.
        segment(clubs, 2);
        settle(() -> rows(clubs).contains("Sweden"));
        assertEquals(List.of("Denmark", "· Dorviren Nørrebro", "· Dorviren Vesterbro", "· Dorviren Aarhus C",
                "Sweden", "· Dorviren Malmö City", "· Dorviren Lund"), rows(clubs));

        // The home button finishes the standalone screen.
        shadowOf(clubs).clickMenuItem(android.R.id.home);
        assertTrue(clubs.isFinishing());
    }

    /** Starts the app with the member's session and opens the drawer's "Clubs". */
    private static MemberMainActivity clubs(String user) {
        // Location permission is granted before the app starts so the distance page can ask for a
        // location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        storeSession(user);
        MemberMainActivity main = next(startApp(), MemberMainActivity.class);
        RecyclerView drawer = view(main, R.id.rvNavigationItems);
        // The drawer fills asynchronously, so its rows are awaited before they are searched, and
        // every row titled Clubs is clicked.
        settle(() -> drawer.getChildCount() > 1);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            if ("Clubs".contentEquals(((TextView) drawer.getChildAt(i).findViewById(R.id.title)).getText())) {
                drawer.getChildAt(i).performClick();
            }
        }
        // Callers start on a laid-out list: both the fragment and at least one row are awaited.
        shown(main, CenterListFragment.class);
        settle(() -> !rows(main).isEmpty());
        return main;
    }

    private static MemberMainActivity details(String user, String club) {
        MemberMainActivity main = clubs(user);
        openClub(main, club);
        return main;
    }

    /** Taps the club's row below the favourites and waits for its details. */
    private static void openClub(MemberMainActivity main, String club) {
        RecyclerView list = view(main, R.id.centersList);
        View row = null;
        // Every match overwrites row. For a club listed both as a favourite and under the letter
        // header, the later row is the one tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_title_item_center);
            if (name != null && club.contentEquals(name.getText())) row = list.getChildAt(i);
        }
        row.performClick();
        shown(main, CenterDetailsFragment.class);
        // The details are ready once the name view exists and shows the tapped club.
        settle(() -> main.findViewById(R.id.name) != null && club.equals(text(main, R.id.name)));
    }

    /** Taps the star; the message it shows is confirmed with OK. */
    private static void toggleStar(MemberMainActivity main, String message) {
        // The star item exists only after the details add their menu, so it is awaited first.
        settle(() -> shadowOf(main).getOptionsMenu().findItem(R.id.action_favorite) != null);
        shadowOf(main).clickMenuItem(R.id.action_favorite);
        // Each press shows an AppCompat dialog, and its message is checked before OK dismisses it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * position indexes the segmented group's children, and in these tests 1 is the distance page
     * and 2 the area page.
     */
    private static void segment(Activity activity, int position) {
        ((ViewGroup) view(activity, R.id.segmentedButtonGroup)).getChildAt(position).performClick();
    }

    /** The list as shown: section headers, and club rows as "· name" with the distance when shown. */
    private static List<String> rows(Activity activity) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.centersList);
        // A missing or hidden list gives no rows. Header rows are recognised by having no club
        // title view.
        for (int i = 0; list != null && list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_title_item_center);
            if (name == null) {
                rows.add(((TextView) row.findViewById(R.id.tv_title_header_generic)).getText().toString());
            } else {
                TextView distance = row.findViewById(R.id.tv_second_item_center);
                // The distance view is on every club row but is visible only once distances are
                // known.
                rows.add("· " + name.getText() + (distance.getVisibility() == View.VISIBLE ? " " + distance.getText() : ""));
            }
        }
        return rows;
    }

    private static List<String> clubNames(Activity activity) {
        List<String> names = new ArrayList<>();
        for (String row : rows(activity)) {
            // Keeps the first-seen order and drops the repeat that a favourite club makes further
            // down.
            if (row.startsWith("· ") && !names.contains(row.substring(2))) names.add(row.substring(2));
        }
        return names;
    }

    private static List<String> favourites(Activity activity) {
        List<String> rows = rows(activity);
        // Takes the rows between the first header and the letter header D, both headers excluded.
        // For example, [Favourites, · A, · B, D, …] gives [· A, · B].
        return rows.isEmpty() ? rows : rows.subList(1, rows.indexOf("D"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** The texts of a view tree, nested in brackets by view group. */
    private static String texts(View view) {
        // Only non-group, non-text views give an empty string, and those are dropped. A group with
        // no text still yields [] and keeps its place.
        if (view instanceof TextView) return "'" + ((TextView) view).getText() + "'";
        List<String> parts = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String part = texts(((ViewGroup) view).getChildAt(i));
            if (!part.isEmpty()) parts.add(part);
        }
        return view instanceof ViewGroup ? "[" + String.join(" ", parts) + "]" : "";
    }

    /** Waits while letting the clock run, so lists lay out their rows. */
    private static void settle(BooleanSupplier condition) {
        waitFor(() -> {
            // Each try first runs 20 ms of main-looper time, so the condition is read again after
            // layouts and posted work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }
}

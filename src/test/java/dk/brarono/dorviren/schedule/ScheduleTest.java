/*
 * Robolectric tests of the schedule list, its filter panel, favourite searches, and booking or
 * cancelling from a row's menu, run against the seeded stub server. The public static helpers are
 * also used by other screens' tests. startMain signs in and opens the main screen. schedule opens
 * the list. classId names a seeded class. row scrolls to that class and returns its bound view.
 * Filter screens are opened with selector, which stops the main screen behind them, and closed
 * with back, which restarts it. Opening the filter action a second time closes the panel and
 * applies the chosen criteria to the list.
 */
package dk.brarono.dorviren.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorviren.middlesex.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dk.brarono.dorviren.AppTest;
import dk.brarono.dorviren.activities.ActivityDetailsActivity;
import dk.brarono.dorviren.activities.SearchItemSelectorActivity;
import dk.brarono.dorviren.activities.SplashActivity;
import dk.brarono.dorviren.activities.main.MemberMainActivity;
import dk.brarono.dorviren.ui.availablebookings.AvailableBookingsFragment;
import dk.brarono.dorviren.ui.availablebookings.ScheduleAdapter;
import dk.brarono.dorviren.ui.availablebookings.SelectInstructorFragment;
import dk.brarono.dorviren.ui.classbooking.ClassBookingEntry;
import dk.brarono.dorviren.ui.classbooking.DateHeaderEntry;
import dk.brarono.dorviren.ui2.AppPreferences;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ScheduleTest extends AppTest {

    @Test
    public void browseAndRefresh() throws IOException, ReflectiveOperationException {
        RecyclerView list = schedule(startMain("anna").get());
        // The adapter's current list holds date headers between classes, and the first entry is
        // always a header.
        List<ClassBookingEntry> rows = ((ScheduleAdapter) list.getAdapter()).getCurrentList();
        assertTrue(rows.get(0) instanceof DateHeaderEntry);
        View yoga = row(list, classId(6, 1));
        assertEquals("Yoga", text(yoga, R.id.name_text));
        assertEquals("Dorviren Vesterbro", text(yoga, R.id.center_text));
        assertEquals("Lars Nielsen", text(yoga, R.id.instructor_name_text));
        assertEquals("Available", text(yoga, R.id.seats_text));

        // The booking is made through the API, so the list learns of it only from a refresh.
        bookElsewhere("anna", classId(6, 1));
        pullToRefresh(list);
        waitFor(() -> "Booked".equals(text(row(list, classId(6, 1)), R.id.seats_text)));
    }

    @Test
    public void mergesBookingsIntoClasses() {
        RecyclerView list = schedule(startMain("anna").get());
        assertEquals("Booked", text(row(list, classId(1, 1)), R.id.seats_text));
        // Each row's seats text comes from the member's bookings merged into the seeded classes:
        // booked, booked with a count, waiting, or free.
        assertEquals("Booked: 3", text(row(list, classId(4, 1)), R.id.seats_text));
        assertEquals("Waiting list: 2", text(row(list, classId(7, 1)), R.id.seats_text));
        assertEquals("Available", text(row(list, classId(1, 2)), R.id.seats_text));
        // a class with a waiting list that anna isn't on has no actions, also in a recycled row
        assertEquals(View.GONE, row(list, classId(2, 3)).findViewById(R.id.actions_button).getVisibility());
    }

    @Test
    public void setFilters() {
        // Location permission is granted before start, so the club selector can open without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MemberMainActivity> main = startMain("anna");
        RecyclerView list = schedule(main.get());
        shadowOf(main.get()).clickMenuItem(R.id.action_filter);

        SearchItemSelectorActivity clubs = selector(main, R.id.center_layout);
        click(clubs.getWindow().getDecorView(), R.id.centerListRecycler, R.id.name, "Dorviren Vesterbro", 0);
        back(main, clubs);
        SearchItemSelectorActivity activities = selector(main, R.id.activity_layout);
        click(activities.getWindow().getDecorView(), R.id.list, R.id.nameText, "Mind & Body", 0);
        // Picking an activity group opens a dialog of its activities. A tap on a row's frame
        // selects an activity, and the positive button confirms.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.getWindow().getDecorView(), R.id.recyclerView, R.id.name, "Pilates", R.id.rowFrame);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        back(main, activities);
        SearchItemSelectorActivity days = selector(main, R.id.days_layout);
        assertEquals("Tuesday", text(days.getWindow().getDecorView(), R.id.tuesday_text));
        days.findViewById(R.id.tuesday_layout).performClick();
        back(main, days);
        SearchItemSelectorActivity time = selector(main, R.id.time_layout);
        time.findViewById(R.id.morning_layout).performClick();
        back(main, time);
        shadowOf(main.get()).clickMenuItem(R.id.action_filter);

        // Only Tuesday-morning Pilates at the chosen club should remain, which in the seed is slot
        // 7 alone. Every id must start with "C7-", and next week's class must be present.
        waitFor(() -> ids(list).contains(classId(7, 1)) && ids(list).stream().allMatch(id -> id.startsWith("C7-")));
        View filter = main.get().findViewById(R.id.search_overview_filter);
        assertEquals("Dorviren Vesterbro|Pilates|Tue|Morning", text(filter, R.id.center_text) + "|" + text(filter, R.id.activity_text)
                + "|" + text(filter, R.id.days_text) + "|" + text(filter, R.id.time_text));
    }

    @Test
    public void timePickerDatesAndDuration() {
        ActivityController<MemberMainActivity> main = startMain("anna");
        RecyclerView list = schedule(main.get());
        shadowOf(main.get()).clickMenuItem(R.id.action_filter);
        SearchItemSelectorActivity activities = selector(main, R.id.activity_layout);
        click(activities.getWindow().getDecorView(), R.id.list, R.id.nameText, "Mind & Body", 0);
        AlertDialog group = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // A tap on the info icon, rather than the row, opens the activity's details screen from
        // the selector.
        click(group.getWindow().getDecorView(), R.id.recyclerView, R.id.name, "Yoga", R.id.infoIcon);
        ActivityDetailsActivity details = next(activities, ActivityDetailsActivity.class);
        // The details screen shows the activity's colour in its date view and its description in
        // its time view.
        assertEquals("Yoga|Green|Flowing yoga for strength and balance.", text(details.getWindow().getDecorView(), R.id.titleText) + "|"
                + text(details.getWindow().getDecorView(), R.id.dateText) + "|" + text(details.getWindow().getDecorView(), R.id.timeText));
        click(group.getWindow().getDecorView(), R.id.recyclerView, R.id.name, "Yoga", R.id.rowFrame);
        group.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !group.isShowing());
        click(activities.getWindow().getDecorView(), R.id.list, R.id.nameText, "Cycling", 0);
        AlertDialog cycling = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        click(cycling.getWindow().getDecorView(), R.id.recyclerView, R.id.name, "Spinning", R.id.rowFrame);
        cycling.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !cycling.isShowing());
        back(main, activities);

        SearchItemSelectorActivity duration = selector(main, R.id.duration_layout);
        // The durations listed are those of the first chosen activity, so picking 45 minutes
        // excludes Yoga's 60-minute classes.
        click(duration.getWindow().getDecorView(), R.id.recyclerView, R.id.name, "45 minutes", 0);
        back(main, duration);
        SearchItemSelectorActivity time = selector(main, R.id.time_layout);
        time.findViewById(R.id.from_layout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Only a start time is set, so the panel is expected to show the day's end, 11:59 PM, as
        // the upper bound.
        picker.updateTime(6, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        back(main, time);
        // whole days, from the Monday of next week to the Monday after it
        LocalDate monday = LocalDate.now(ZoneId.of("Europe/Copenhagen")).with(DayOfWeek.MONDAY).plusWeeks(1);
        SearchItemSelectorActivity dates = selector(main, R.id.dates_layout);
        for (int field : new int[]{R.id.fromText, R.id.toText}) {
            LocalDate day = field == R.id.fromText ? monday : monday.plusWeeks(1);
            dates.findViewById(field).performClick();
            DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePickerDialog months are zero-based, hence the minus one.
            date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
            date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idles after each dialog so the selector takes the date before the next field is
            // clicked.
            shadowOf(Looper.getMainLooper()).idle();
        }
        back(main, dates);
        shadowOf(main.get()).clickMenuItem(R.id.action_filter);

        // Spinning's 45-minute classes from 6:00 on those days (the durations offered are the first activity's), not Yoga's 60
        waitFor(() -> ids(list).equals(List.of(classId(0, 1), classId(4, 1), classId(0, 2))));
        View filter = main.get().findViewById(R.id.search_overview_filter);
        // The expected dates are formatted in the same short pattern the panel shows.
        DateTimeFormatter shortDate = DateTimeFormatter.ofPattern("M/d/yy");
        assertEquals("45 minutes|6:00 AM - 11:59 PM|" + shortDate.format(monday) + " - " + shortDate.format(monday.plusWeeks(1)),
                text(filter, R.id.duration_text) + "|" + text(filter, R.id.time_text) + "|" + text(filter, R.id.dates_text));
    }

    @Test
    public void backClosesTheFilterPanel() {
        ActivityController<MemberMainActivity> main = startMain("anna");
        schedule(main.get());
        shadowOf(main.get()).clickMenuItem(R.id.action_filter);
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.view_filter).getVisibility());
        // With the panel open, back only hides it. The activity must not finish.
        main.get().onBackPressed();
        assertEquals(View.GONE, main.get().findViewById(R.id.view_filter).getVisibility());
        assertFalse(main.get().isFinishing());
    }

    @Test
    public void colourFilter() {
        ActivityController<MemberMainActivity> main = startMain("anna");
        RecyclerView list = schedule(main.get());
        shadowOf(main.get()).clickMenuItem(R.id.action_filter);
        SearchItemSelectorActivity colours = selector(main, R.id.color_layout);
        click(colours.getWindow().getDecorView(), R.id.recyclerView, R.id.color_text, "Purple", 0);
        back(main, colours);
        shadowOf(main.get()).clickMenuItem(R.id.action_filter);

        // The list must not be empty, so the check cannot pass on an empty list before loading.
        waitFor(() -> !ids(list).isEmpty() && names(list).stream().allMatch("Pilates"::equals));
    }

    @Test
    public void hideFullyBooked() {
        ActivityController<MemberMainActivity> main = startMain("anna");
        RecyclerView list = schedule(main.get());
        // Slot 2 of next week is shown before the switch, so its later absence comes from the
        // filter.
        assertTrue(ids(list).contains(classId(2, 1)));
        shadowOf(main.get()).clickMenuItem(R.id.action_filter);
        ((SwitchCompat) main.get().findViewById(R.id.hide_full_classes_switch)).performClick();
        shadowOf(main.get()).clickMenuItem(R.id.action_filter);

        waitFor(() -> !ids(list).isEmpty() && !ids(list).contains(classId(2, 1)));
        assertFalse(ids(list).contains(classId(11, 1)));
        // A class with a waiting list stays visible while fully booked ones are hidden.
        assertTrue(ids(list).contains(classId(7, 1)));
    }

    @Test
    public void filterByInstructor() {
        ActivityController<MemberMainActivity> main = startMain("anna");
        RecyclerView list = schedule(main.get());
        shadowOf(main.get()).clickMenuItem(R.id.action_filter);
        main.get().findViewById(R.id.search_overview_filter).findViewById(R.id.instructor_layout).performClick();
        SelectInstructorFragment picker = shown(main.get(), SelectInstructorFragment.class);
        SearchView search = picker.requireView().findViewById(R.id.searchView);
        RecyclerView found = picker.requireView().findViewById(R.id.recyclerView);
        // A two-letter query must give no rows and no progress spinner. The one-second idle lets
        // any delayed search run first.
        search.setQuery("Me", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, picker.requireView().findViewById(R.id.progress).getVisibility());
        assertEquals(0, found.getChildCount());
        search.setQuery("Mett", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> found.getChildCount() == 1);
        ViewGroup mette = (ViewGroup) found.getChildAt(0);
        ImageView avatar = (ImageView) mette.getChildAt(0);
        // the instructor's picture from the server, in place of the default icon
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
        assertEquals("Mette Hansen", ((TextView) mette.getChildAt(1)).getText().toString());
        // The third child of the instructor row toggles the selection.
        mette.getChildAt(2).performClick();
        waitFor(() -> "1 selected".equals(text(picker.requireView(), R.id.text_selected)));
        main.get().onBackPressed();

        waitFor(() -> !picker.isAdded());
        AvailableBookingsFragment schedule = shown(main.get(), AvailableBookingsFragment.class);
        shadowOf(main.get()).clickMenuItem(R.id.action_filter);
        RecyclerView classes = schedule.requireView().findViewById(R.id.classes_recycler_view);
        // With the instructor chosen, only classes of seed slots 0, 2 and 4 remain.
        waitFor(() -> !ids(classes).isEmpty() && ids(classes).stream().allMatch(id -> id.startsWith("C0-") || id.startsWith("C2-") || id.startsWith("C4-")));
        assertEquals("Mette Hansen", text(main.get().findViewById(R.id.search_overview_filter), R.id.instructor_text));
    }

    @Test
    public void favouriteSearches() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MemberMainActivity> main = startMain("anna");
        schedule(main.get());
        shadowOf(main.get()).clickMenuItem(R.id.action_filter);
        // With the panel open and only the default criteria, the star starts unselected.
        assertEquals(R.drawable.favorit_star_icon_unselected, star(main.get()));
        SearchItemSelectorActivity clubs = selector(main, R.id.center_layout);
        click(clubs.getWindow().getDecorView(), R.id.centerListRecycler, R.id.name, "Dorviren Aarhus C", 0);
        back(main, clubs);

        // Saving is confirmed by a toast, and the star switches to its selected icon.
        shadowOf(main.get()).clickMenuItem(R.id.action_favorite);
        waitFor(() -> "Search added to favourites".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.favorit_star_icon, star(main.get()));

        // another criterion: no longer the saved search, so the star saves this one
        SearchItemSelectorActivity days = selector(main, R.id.days_layout);
        days.findViewById(R.id.tuesday_layout).performClick();
        back(main, days);
        waitFor(() -> star(main.get()) == R.drawable.favorit_star_icon_unselected);
        // The toast is reset so the wait below sees the second save's toast, not the first one.
        ShadowToast.reset();
        shadowOf(main.get()).clickMenuItem(R.id.action_favorite);
        waitFor(() -> "Search added to favourites".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.favorit_star_icon, star(main.get()));

        // Pressing the star while it is selected removes the search.
        shadowOf(main.get()).clickMenuItem(R.id.action_favorite);
        waitFor(() -> "Search removed from favourites".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.favorit_star_icon_unselected, star(main.get()));
    }

    @Test
    public void savedFavouriteSetsTheStar() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MemberMainActivity> main = startMain("anna");
        schedule(main.get());
        shadowOf(main.get()).clickMenuItem(R.id.action_filter);
        SearchItemSelectorActivity clubs = selector(main, R.id.center_layout);
        click(clubs.getWindow().getDecorView(), R.id.centerListRecycler, R.id.name, "Dorviren Nørrebro", 0);
        back(main, clubs);
        SearchItemSelectorActivity time = selector(main, R.id.time_layout);
        time.findViewById(R.id.evening_layout).performClick();
        back(main, time);

        // the seed's favourite (Nørrebro, evenings), loaded from the server; the star removes that one
        waitFor(() -> star(main.get()) == R.drawable.favorit_star_icon);
        shadowOf(main.get()).clickMenuItem(R.id.action_favorite);
        waitFor(() -> "Search removed from favourites".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.favorit_star_icon_unselected, star(main.get()));
        // The server's list is empty after removal, so the favourite was deleted remotely and not
        // only in the UI.
        assertEquals("[]", favourites("anna"));
    }

    @Test
    public void bookFromList() {
        // Calendar permissions are granted up front, so the calendar prompt leads straight to an
        // insert intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // The stored count of successful bookings is preset before start. After this booking the
        // test expects the rating prompt.
        AppPreferences.getInstance().setSuccessfulBookings(3);
        ActivityController<MemberMainActivity> main = startMain("anna");
        RecyclerView list = schedule(main.get());
        row(list, classId(6, 1)).findViewById(R.id.actions_button).performClick();
        popupMenu("Book");

        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        androidx.appcompat.app.AlertDialog calendar = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Add Yoga to your calendar?", title(calendar));
        calendar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the waiting lambda hand out the intent it polled, since lambdas
        // can only capture effectively final locals.
        Intent[] insert = new Intent[1];
        waitFor(() -> (insert[0] = shadowOf(main.get()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_INSERT, insert[0].getAction());
        assertEquals("Yoga", insert[0].getStringExtra(CalendarContract.Events.TITLE));
        // The rating prompt is shown only after the calendar dialog, so the wait is for a
        // different latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != calendar);
        assertEquals("Rate the app", title(ShadowDialog.getLatestDialog()));
        waitFor(() -> "Booked".equals(text(row(list, classId(6, 1)), R.id.seats_text)));
    }

    @Test
    public void cancelFromListWithCalendarCleanUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Registers the fake calendar under the real authority, so the app's calendar queries and
        // deletes reach it.
        Calendar calendar = Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        ActivityController<MemberMainActivity> main = startMain("anna");
        RecyclerView list = schedule(main.get());
        row(list, classId(1, 1)).findViewById(R.id.actions_button).performClick();
        popupMenu("Cancel booking");

        androidx.appcompat.app.AlertDialog prompt = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Remove from calendar", title(prompt));
        // After the negative button, the fake provider must record deletion of the event id 42
        // returned by its query, and the row must turn Available.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> List.of("42").equals(calendar.deleted));
        waitFor(() -> "Available".equals(text(row(list, classId(1, 1)), R.id.seats_text)));
    }

    @Test
    public void cancelDisabledForStaffBookings() {
        // The remote-config default is set before start, so the list reads the flag as true.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("hide_cancel_for_pt_bookings", true));
        // The second seeded member has a booking on slot 8 whose cancel action must be disabled,
        // while slot 0 stays cancellable.
        RecyclerView list = schedule(startMain("bo").get());
        assertFalse(row(list, classId(8, 1)).findViewById(R.id.actions_button).isEnabled());
        assertTrue(row(list, classId(0, 1)).findViewById(R.id.actions_button).isEnabled());
    }

    /** The device calendar, holding one event for anna's Yoga class. */
    public static class Calendar extends ContentProvider {
        /**
         * Ids of the deleted events, taken from each delete URI's last path segment.
         */
        final List<String> deleted = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Returns one row only when the first selection argument is "Yoga".
            // MatrixCursor.addRow throws IllegalArgumentException unless the projection has
            // exactly five columns.
            if ("Yoga".equals(args[0])) cursor.addRow(new Object[]{42L, 0L, "Yoga", 0L, 0L});
            return cursor;
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            deleted.add(uri.getLastPathSegment());
            // Reports one row deleted for every call.
            return 1;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Starts the app with a stored session; the main screen's controller, to pause and resume it. */
    public static ActivityController<MemberMainActivity> startMain(String user) {
        // The session is stored before the splash starts, so the splash forwards to the main
        // screen.
        storeSession(user);
        SplashActivity splash = startApp();
        Intent[] started = new Intent[1];
        // The splash's forwarding intent, carried out of the lambda through the array.
        waitFor(() -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // Building the main screen from that same intent keeps its extras. setup takes it through
        // create, start and resume.
        return Robolectric.buildActivity(MemberMainActivity.class, started[0]).setup();
    }

    /** The id of the class of seed slot on its weekday, weeks from this week. */
    public static String classId(int slot, int weeks) {
        int[] days = {1, 1, 2, 3, 4, 6, 1, 2, 3, 5, 1, 3, 4, 6};
        // Takes the Monday of the current week, moves the given number of weeks, then adds the
        // slot's weekday offset minus one. For example, slot 6 with weeks 1 has offset 1, giving
        // next week's Monday and the id "C6-" followed by that date as yyyyMMdd.
        LocalDate day = LocalDate.now(ZoneId.of("Europe/Copenhagen")).with(DayOfWeek.MONDAY).plusWeeks(weeks).plusDays(days[slot] - 1);
        return "C" + slot + "-" + DateTimeFormatter.BASIC_ISO_DATE.format(day);
    }

    /** Opens the drawer's "Book a class" and waits for its list. */
    public static RecyclerView schedule(MemberMainActivity main) {
        drawer(main, "Book a class");
        AvailableBookingsFragment fragment = shown(main, AvailableBookingsFragment.class);
        RecyclerView list = fragment.requireView().findViewById(R.id.classes_recycler_view);
        // Waits until the adapter has items, headers included, before returning.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Taps that item of the drawer. */
    static void drawer(MemberMainActivity main, String item) {
        RecyclerView drawer = view(main, R.id.rvNavigationItems);
        // Waits until the drawer shows more than one row. It only searches the children bound at
        // that moment.
        waitFor(() -> drawer.getChildCount() > 1);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            if (item.contentEquals(((TextView) drawer.getChildAt(i).findViewById(R.id.title)).getText())) {
                // Every visible row whose title matches is clicked. The loop does not stop at the
                // first match.
                drawer.getChildAt(i).performClick();
            }
        }
    }

    /** The class ids the list shows, in order. */
    public static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (ClassBookingEntry e : ((ScheduleAdapter) list.getAdapter()).getCurrentList()) {
            // Date headers have no class, so they are skipped. The ids keep the list's order.
            if (!(e instanceof DateHeaderEntry)) ids.add(e.getActivityClass().getId());
        }
        return ids;
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (ClassBookingEntry e : ((ScheduleAdapter) list.getAdapter()).getCurrentList()) {
            if (!(e instanceof DateHeaderEntry)) names.add(e.getActivityClass().getName());
        }
        return names;
    }

    /** The row of that class, scrolled into view. */
    public static View row(RecyclerView list, String classId) {
        List<ClassBookingEntry> rows = ((ScheduleAdapter) list.getAdapter()).getCurrentList();
        int position = -1;
        for (int i = 0; i < rows.size(); i++) {
            // If the id occurs twice, the last matching position is used.
            if (!(rows.get(i) instanceof DateHeaderEntry) && classId.equals(rows.get(i).getActivityClass().getId())) position = i;
        }
        assertTrue("no row for " + classId, position >= 0);
        list.scrollToPosition(position);
        int p = position;
        // scrollToPosition only requests a scroll, so the method waits for the view holder to be
        // bound before reading it.
        waitFor(() -> list.findViewHolderForAdapterPosition(p) != null);
        return list.findViewHolderForAdapterPosition(p).itemView;
    }

    public static String text(View parent, int id) {
        // Throws if the view is missing or is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the item of the popup menu just shown. */
    public static void popupMenu(String title) {
        // Fails at once if no popup has been shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        ListView items = findList(popup.getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(items.getAdapter().getItem(i).toString())) {
                // performItemClick is given the adapter's own view for the item, as a real tap
                // would be, and the method returns after the first matching title.
                items.performItemClick(items.getAdapter().getView(i, null, items), i, items.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static ListView findList(View view) {
        // Depth-first search that returns the first ListView found, or null if the tree has none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The title of a dialog. */
    public static String title(Dialog dialog) {
        // Reads the AppCompat alert title view inside the dialog's window.
        return text(dialog.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle);
    }

    /** The star's icon in the toolbar menu. */
    private static int star(MemberMainActivity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Compares by the drawable resource the icon was created from, because Robolectric's
        // shadow records it.
        return shadowOf(toolbar.getMenu().findItem(R.id.action_favorite).getIcon()).getCreatedFromResId();
    }

    /** The member books through the API elsewhere (another device), not through this app. */
    public static void bookElsewhere(String user, String classId) throws IOException {
        // An empty POST to the class's booking path. The response is closed unread to release its
        // connection.
        new OkHttpClient().newCall(asMember(user, "my/bookings/" + classId).post(RequestBody.create(null, new byte[0])).build())
                .execute().close();
    }

    /** The member's favourite searches as the server holds them. */
    static String favourites(String user) throws IOException {
        // try-with-resources closes the response. The body is returned as raw text, so an empty
        // list reads "[]".
        try (okhttp3.Response response = new OkHttpClient().newCall(asMember(user, "my/favorite-searches").build()).execute()) {
            return response.body().string();
        }
    }

    /** A request to the API with the member's seed credentials. */
    private static Request.Builder asMember(String user, String path) {
        // Basic credentials are built from the user name and a seed token derived from it.
        return new Request.Builder().url("https://pulse.dorviren.com/mapi/v1/" + path)
                .header("Authorization", Credentials.basic(user, "seed-token-" + user));
    }

    /** Drags the list down from its top and lets go, as a pull to refresh does. */
    static void pullToRefresh(RecyclerView list) throws ReflectiveOperationException {
        list.scrollToPosition(0);
        // The layout starts a pull only when its list cannot scroll further up, so the method
        // waits for the top.
        waitFor(() -> !list.canScrollVertically(-1));
        SwipeRefreshLayout layout = (SwipeRefreshLayout) list.getParent();
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves down in 20-pixel steps to 800, well past the distance that triggers a refresh.
        for (int y = 20; y <= 800; y += 20) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 800, 0));
        assertTrue(layout.isRefreshing());
        // The refresh starts when the spinner's animation ends on screen; Robolectric draws no frames,
        // so end it as the last frame would.
        Field end = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        end.setAccessible(true);
        ((Animation.AnimationListener) end.get(layout)).onAnimationEnd(null);
    }

    /** Taps a row of the open filter panel; the selector screen it opens, the main screen in the background. */
    static SearchItemSelectorActivity selector(ActivityController<MemberMainActivity> main, int row) {
        main.get().findViewById(R.id.search_overview_filter).findViewById(row).performClick();
        // The selector the panel row started. The main screen is then paused and stopped behind
        // it.
        SearchItemSelectorActivity selector = next(main.get(), SearchItemSelectorActivity.class);
        main.pause().stop();
        return selector;
    }

    /** Leaves the selector (back, unless it closed itself) and returns to the main screen. */
    static void back(ActivityController<MemberMainActivity> main, SearchItemSelectorActivity selector) {
        if (!selector.isFinishing()) selector.onBackPressed();
        // The main screen is restarted and resumed so it picks up what the selector stored.
        main.restart().resume();
    }

    /** Taps the row of a list whose text view shows that text (its view target, or the row itself when 0). */
    static void click(View root, int listId, int textId, String text, int target) {
        View[] found = new View[1];
        // Polls until a child with exactly that text is bound. If several match, the last one
        // wins.
        waitFor(() -> {
            RecyclerView list = root.findViewById(listId);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(textId);
                if (t != null && text.contentEquals(t.getText())) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        (target == 0 ? found[0] : found[0].findViewById(target)).performClick();
    }
}

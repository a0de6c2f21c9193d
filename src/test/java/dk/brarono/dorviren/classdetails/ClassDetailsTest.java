/*
 * Robolectric tests of the class details screen opened from the schedule. They cover booking and
 * cancelling, joining a waiting list, a server-side booking error, the map and calendar intents,
 * and picking a seat on the chart. Activities are driven by hand. details() takes the screen the
 * schedule started and pauses and stops the schedule behind it. back() hands the screen's result
 * to the schedule and restarts it, so the schedule's rows can be checked afterwards. Class ids,
 * rows, dialog titles and text come from static helpers shared with the schedule tests.
 */
package dk.brarono.dorviren.classdetails;

import static dk.brarono.dorviren.schedule.ScheduleTest.bookElsewhere;
import static dk.brarono.dorviren.schedule.ScheduleTest.classId;
import static dk.brarono.dorviren.schedule.ScheduleTest.popupMenu;
import static dk.brarono.dorviren.schedule.ScheduleTest.row;
import static dk.brarono.dorviren.schedule.ScheduleTest.schedule;
import static dk.brarono.dorviren.schedule.ScheduleTest.startMain;
import static dk.brarono.dorviren.schedule.ScheduleTest.text;
import static dk.brarono.dorviren.schedule.ScheduleTest.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.AppTest;
import dk.brarono.dorviren.activities.ActivityClassDetailsActivity;
import dk.brarono.dorviren.activities.main.MemberMainActivity;
import dk.brarono.dorviren.ui.bookaseat.chart.BubbleChart;
import dk.brarono.dorviren.ui.bookaseat.chart.MPPointD;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ClassDetailsTest extends AppTest {

    @Test
    public void showBookAndCancel() {
        ActivityController<MemberMainActivity> main = startMain("anna");
        RecyclerView list = schedule(main.get());
        // Slot 6 of next week's seed schedule, which starts out available to this member.
        row(list, classId(6, 1)).performClick();
        ActivityClassDetailsActivity details = details(main);
        View screen = details.getWindow().getDecorView();
        // The fields are joined with "|" so one assertion reports every mismatch at once. Only the
        // first three characters of the date are compared, the weekday, since the full date
        // depends on today.
        assertEquals("Yoga|Mon|9:00 AM - 10:00 AM|Dorviren Vesterbro|Istedgade 110\nKøbenhavn V, 1650|Lars Nielsen|Green|Flowing yoga for strength and balance.|Available",
                text(screen, R.id.booking_details_name) + "|" + text(screen, R.id.booking_details_date).substring(0, 3) + "|" + text(screen, R.id.booking_details_time)
                + "|" + text(screen, R.id.club_text) + "|" + text(screen, R.id.club_address_text) + "|" + text(screen, R.id.instructor_text)
                + "|" + text(screen, R.id.color_text) + "|" + text(screen, R.id.description) + "|" + text(screen, R.id.tv_seat_info_body));

        press(screen, "Book");
        waitFor(() -> "Cancel class".equals(text(screen, R.id.classTitle)));
        assertEquals("Booked", text(screen, R.id.tv_seat_info_body));
        // A successful booking offers to add the class to the calendar. The negative button
        // declines, so no calendar intent is started.
        Dialog calendar = ShadowDialog.getLatestDialog();
        assertEquals("Add Yoga to your calendar?", title(calendar));
        ((androidx.appcompat.app.AlertDialog) calendar).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Once the schedule receives the result, its row for the class must switch to Booked.
        back(main, details);
        waitFor(() -> "Booked".equals(text(row(list, classId(6, 1)), R.id.seats_text)));

        row(list, classId(6, 1)).performClick();
        ActivityClassDetailsActivity booked = details(main);
        View bookedScreen = booked.getWindow().getDecorView();
        press(bookedScreen, "Cancel class");
        // The cancel confirmation is a platform AlertDialog, unlike the AppCompat calendar prompt
        // above, so it is cast and read differently.
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Cancel class", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Book".equals(text(bookedScreen, R.id.classTitle)));
        assertEquals("Available", text(bookedScreen, R.id.tv_seat_info_body));
        back(main, booked);
        assertEquals(Activity.RESULT_OK, shadowOf(booked).getResultCode());
        // Advances the main looper's clock by 500 ms so delayed work has run before the row is
        // polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> "Available".equals(text(row(list, classId(6, 1)), R.id.seats_text)));
    }

    @Test
    public void fullClassOffersTheWaitingList() {
        ActivityController<MemberMainActivity> main = startMain("anna");
        row(schedule(main.get()), classId(7, 2)).performClick();
        View screen = details(main).getWindow().getDecorView();
        // The seeded class is full with one member waiting, so the button offers the waiting list,
        // and joining raises the count to 2.
        assertEquals("Waiting list: 1", text(screen, R.id.tv_seat_info_body));

        press(screen, "Join waiting list");
        waitFor(() -> "Cancel class".equals(text(screen, R.id.classTitle)));
        assertEquals("Waiting list: 2", text(screen, R.id.tv_seat_info_body));
    }

    @Test
    public void serverErrorShowsItsMessage() throws IOException {
        ActivityController<MemberMainActivity> main = startMain("anna");
        row(schedule(main.get()), classId(6, 1)).performClick();
        View screen = details(main).getWindow().getDecorView();
        // Booking the same class through the API first makes the app's own booking fail on the
        // server. The alert must then show the server's message.
        bookElsewhere("anna", classId(6, 1));

        press(screen, "Book");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("You are already booked on this class", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        // the button slides back in, so the booking can be tried again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.classButton).getVisibility());
    }

    @Test
    public void mapAndCalendar() {
        ActivityController<MemberMainActivity> main = startMain("anna");
        row(schedule(main.get()), classId(6, 1)).performClick();
        ActivityClassDetailsActivity details = details(main);

        details.findViewById(R.id.center_navigation).performClick();
        Intent navigation = shadowOf(details).getNextStartedActivity();
        // The navigation intent carries the club's coordinates and is pinned to the maps app's
        // package.
        assertEquals("google.navigation:q=55.6697,12.5433", navigation.getDataString());
        assertEquals("com.google.android.apps.maps", navigation.getPackage());

        shadowOf(details).clickMenuItem(R.id.action_add_to_calendar);
        Intent insert = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        assertEquals("Yoga", insert.getStringExtra(CalendarContract.Events.TITLE));
    }

    @Test
    public void pickAndBookASeat() {
        ActivityController<MemberMainActivity> main = startMain("anna");
        // Books through the row's popup menu rather than by opening the row.
        row(schedule(main.get()), classId(4, 2)).findViewById(R.id.actions_button).performClick();
        popupMenu("Book");
        ActivityClassDetailsActivity details = details(main);
        View screen = details.getWindow().getDecorView();
        press(screen, "Choose a seat");
        BubbleChart chart = seats(details);
        // Seats per state in SeatState order: one instructor, none selected, 8 free and 4 taken.
        assertEquals("[1, 0, 8, 4]", seatsByState(chart));

        // Tapping seat 12 leaves the selection empty, since only a seat in the Available state
        // starts a reservation.
        tap(chart, 12);
        assertEquals("", text(screen, R.id.tv_selected));
        tap(chart, 5);
        waitFor(() -> "5".equals(text(screen, R.id.tv_selected)));
        // Tapping another free seat moves the reservation from seat 5 to seat 6.
        tap(chart, 6);
        waitFor(() -> "6".equals(text(screen, R.id.tv_selected)));

        // Closing the picker releases the reservation, so seat 6 must be reservable again when the
        // picker is reopened.
        shadowOf(details).clickMenuItem(R.id.action_close_cross);
        press(screen, "Choose a seat");
        chart = seats(details);
        tap(chart, 6);
        waitFor(() -> "6".equals(text(screen, R.id.tv_selected)));
        screen.findViewById(R.id.button_layout).performClick();
        waitFor(() -> "Cancel class".equals(text(screen, R.id.classTitle)));
        // Once booked, the screen shows the seat's label in place of availability.
        assertEquals("6", text(screen, R.id.seats_text));
        assertEquals("Booked", text(screen, R.id.tv_seat_info_body));
    }

    /** The class details screen the schedule started, the schedule in the background. */
    private static ActivityClassDetailsActivity details(ActivityController<MemberMainActivity> main) {
        // The activity the schedule started. The schedule is then paused and stopped, as it would
        // be behind a screen in front of it.
        ActivityClassDetailsActivity details = next(main.get(), ActivityClassDetailsActivity.class);
        main.pause().stop();
        return details;
    }

    /** Back to the schedule, which receives the screen's result. */
    private static void back(ActivityController<MemberMainActivity> main, ActivityClassDetailsActivity details) {
        details.onBackPressed();
        // Robolectric does not route results between hand-built activities, so the screen's result
        // code and data are delivered to the schedule explicitly before it restarts.
        shadowOf(main.get()).receiveResult(details.getIntent(), shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        main.restart().resume();
    }

    /** Waits for the screen's action button to show that title, then presses it. */
    private static void press(View screen, String title) {
        // Lets 300 ms of animation time pass so the action button can slide in before its
        // visibility and title are polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> screen.findViewById(R.id.classButton).getVisibility() == View.VISIBLE && title.equals(text(screen, R.id.classTitle)));
        screen.findViewById(R.id.classButton).performClick();
    }

    /** The seat chart, once it shows the class's seats. */
    private static BubbleChart seats(ActivityClassDetailsActivity details) {
        // Polls until the chart view exists and has been given data, which draw does only after
        // the seats have loaded.
        waitFor(() -> details.findViewById(R.id.book_a_seat_chart) != null && ((BubbleChart) details.findViewById(R.id.book_a_seat_chart)).getData() != null);
        return details.findViewById(R.id.book_a_seat_chart);
    }

    /** How many seats the chart draws in each state's colour: instructor, selected, free, taken. */
    private static String seatsByState(BubbleChart chart) {
        List<Integer> counts = new ArrayList<>();
        // Counts the entries in each data set by index, which the fragment keeps in SeatState
        // order.
        for (int i = 0; i < chart.getData().getDataSetCount(); i++) counts.add(chart.getData().getDataSetByIndex(i).getEntryCount());
        return counts.toString();
    }

    /** Taps seat n on the chart: seats are drawn four a row behind the instructor. */
    private static void tap(BubbleChart chart, int seat) {
        // Inverts the fragment's layout, which puts x at the seat's position and y at minus its
        // row. For example, seat 6 gives x = 5 % 4 = 1 and y = -(1 + 5 / 4) = -2, and the chart's
        // transformer turns that into pixels.
        MPPointD at = chart.getTransformer(null).getPixelForValues((seat - 1) % 4, -(1 + (seat - 1) / 4));
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, which the chart treats as a tap on the
        // nearest bubble.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, (float) at.x, (float) at.y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, (float) at.x, (float) at.y, 0));
    }
}

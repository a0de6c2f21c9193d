/*
 * Checks the dashboard's upcoming bookings and cancels one through its row's popup menu. The rows
 * are the BookingItemView children of the bookings container, and any other children of that
 * layout are ignored. pickFromPopup chooses a popup item by its title and is shared with the
 * messages tests.
 */
package dk.brarono.dorviren.dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.AppTest;
import dk.brarono.dorviren.activities.main.MemberMainActivity;
import dk.brarono.dorviren.ui.dashboard.BookingItemView;
import dk.brarono.dorviren.ui.dashboard.MemberDashboardFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The dashboard: the member's upcoming bookings, cancelled from a row's menu. */
public class DashboardTest extends AppTest {

    @Test
    public void upcomingBookingsAreListedAndOneIsCancelled() {
        storeSession("anna");
        MemberMainActivity main = next(startApp(), MemberMainActivity.class);
        shown(main, MemberDashboardFragment.class);
        LinearLayout list = view(main, R.id.bookingsContainer);
        // The rows arrive after loading, so their count is awaited before any row is read.
        waitFor(() -> rows(list).size() == 3);
        assertEquals(List.of("Yoga", "Pilates", "Spinning"), names(list));
        BookingItemView pilates = rows(list).get(1);
        assertEquals("Dorviren Vesterbro", pilates.getCenter().getText().toString());
        assertEquals("8:00 AM", pilates.getStart_time().getText().toString());
        // Only the overbooked class shows its seats text: the Pilates row shows the overbooked
        // string formatted with 2, while Yoga's seats view is gone.
        assertEquals(View.VISIBLE, pilates.getSeats().getVisibility());
        assertEquals(main.getString(R.string.OVER_BOOKED, "2"), pilates.getSeats().getText().toString());
        assertEquals(View.GONE, rows(list).get(0).getSeats().getVisibility());

        rows(list).get(0).getActionsButton().performClick();
        // The item is found by the same string resource the app uses for its label, so the lookup
        // follows that resource's text.
        pickFromPopup(main.getString(R.string.alertTitle_booking_cancel));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The cancelled booking leaves the list, and the remaining rows keep their order.
        waitFor(() -> names(list).equals(List.of("Pilates", "Spinning")));
    }

    /** Taps the item with that title in the popup menu that is showing. */
    static void pickFromPopup(String title) {
        // The latest popup window is the one the actions button just opened. Its ListView fills
        // its rows after layout, hence the wait.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> items.getChildCount() > 0);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView text = items.getChildAt(i).findViewById(androidx.appcompat.R.id.title);
            if (title.contentEquals(text.getText())) {
                items.performItemClick(items.getChildAt(i), i, items.getItemIdAtPosition(i));
                return;
            }
        }
        // Fails the test with the missing title instead of leaving the popup untouched.
        throw new AssertionError("no popup item " + title);
    }

    private static List<BookingItemView> rows(LinearLayout list) {
        List<BookingItemView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof BookingItemView) rows.add((BookingItemView) list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> names(LinearLayout list) {
        List<String> names = new ArrayList<>();
        for (BookingItemView row : rows(list)) names.add(row.getTeam_class().getText().toString());
        return names;
    }
}

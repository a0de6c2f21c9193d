/*
 * Covers the messages reached from the dashboard entry: the unread count, the list with its unread
 * dots, reading a message in its details, deleting from a row's popup or from the details' menu,
 * and what a member without preferred clubs receives. messages stores the member's session, starts
 * the app and taps the entry. list returns the recycler of whichever messages fragment is shown,
 * so it is fetched again after each return to the list. Rows are found by their title through
 * titles and row.
 */
package dk.brarono.dorviren.dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.AppTest;
import dk.brarono.dorviren.activities.main.MemberMainActivity;
import dk.brarono.dorviren.ui.dashboard.MemberDashboardFragment;
import dk.brarono.dorviren.ui.dashboard.MessageDetailsFragment;
import dk.brarono.dorviren.ui.dashboard.MessagesFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The messages of the member's clubs: list, read (marked read on the server), delete. */
public class MessagesTest extends AppTest {

    @Test
    public void messagesOfTheMembersClubsAreListedAndReadingOneMarksItRead() {
        storeSession("anna");
        MemberMainActivity main = next(startApp(), MemberMainActivity.class);
        TextView entry = shown(main, MemberDashboardFragment.class).requireView().findViewById(R.id.messagesEntry);
        // The entry's text carries the unread count and is the first sign that the messages have
        // loaded.
        waitFor(() -> "Messages (3 unread)".contentEquals(entry.getText()));
        entry.performClick();
        RecyclerView list = list(main);
        waitFor(() -> titles(list).equals(List.of("Vesterbro closed on Sunday", "New spinning bikes", "Welcome to Dorviren")));
        assertEquals(View.VISIBLE, row(list, "New spinning bikes").findViewById(R.id.unreadDot).getVisibility());

        row(list, "New spinning bikes").performClick();
        View details = shown(main, MessageDetailsFragment.class).requireView();
        assertEquals("New spinning bikes", ((TextView) details.findViewById(R.id.messageTitle)).getText().toString());
        assertEquals("Nørrebro has new bikes in the spinning room.", ((TextView) details.findViewById(R.id.messageBody)).getText().toString());
        main.onBackPressed();
        // Going back shows a new list view, so it is fetched again instead of reusing the old one.
        RecyclerView back = list(main);
        // Opening a message clears only its own dot, and the other unread message keeps its dot.
        waitFor(() -> titles(back).size() == 3 && row(back, "New spinning bikes").findViewById(R.id.unreadDot).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(back, "Welcome to Dorviren").findViewById(R.id.unreadDot).getVisibility());
    }

    @Test
    public void aMessageIsDeletedFromItsRowOrFromItsDetails() {
        MemberMainActivity main = messages("anna");
        RecyclerView list = list(main);
        waitFor(() -> titles(list).size() == 3);
        row(list, "Vesterbro closed on Sunday").findViewById(R.id.actionsButton).performClick();
        // Deleting from a row goes through the shared popup helper and then a confirmation.
        DashboardTest.pickFromPopup(main.getString(R.string.optionsAction_messages_delete));
        yes();
        waitFor(() -> titles(list).equals(List.of("New spinning bikes", "Welcome to Dorviren")));

        row(list, "Welcome to Dorviren").performClick();
        shown(main, MessageDetailsFragment.class);
        // In the details, the options item asks for confirmation and then returns to the list
        // without the message.
        shadowOf(main).clickMenuItem(R.id.action_options);
        yes();
        RecyclerView back = list(main);
        waitFor(() -> titles(back).equals(List.of("New spinning bikes")));
    }

    @Test
    public void aMemberWithoutPreferredClubsGetsHisHomeClubsAndPersonalMessages() {
        RecyclerView list = list(messages("bo"));
        // This member gets one club message and one personal message, in this order.
        waitFor(() -> titles(list).equals(List.of("Vesterbro closed on Sunday", "Payment overdue")));
    }

    /** Starts with the member's session and opens the messages from the dashboard. */
    private static MemberMainActivity messages(String member) {
        storeSession(member);
        MemberMainActivity main = next(startApp(), MemberMainActivity.class);
        shown(main, MemberDashboardFragment.class).requireView().findViewById(R.id.messagesEntry).performClick();
        return main;
    }

    private static RecyclerView list(MemberMainActivity main) {
        return shown(main, MessagesFragment.class).requireView().findViewById(R.id.recyclerView);
    }

    /** Confirms the dialog that is showing (the row's is a platform dialog, the details' an AppCompat one). */
    private static void yes() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's title is read from its view with id center.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.center)).getText().toString());
        }
        return titles;
    }

    private static View row(RecyclerView list, String title) {
        // The position in titles equals the child index, because both walk the laid-out children
        // in the same order.
        return list.getChildAt(titles(list).indexOf(title));
    }
}

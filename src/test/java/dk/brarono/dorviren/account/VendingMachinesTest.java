/*
 * Tests the vending machine screen, reached through the drawer, for a seeded member. Each test
 * waits for the three machines, taps a row's select button with pick, then drags the slider with
 * slide and waits for the confirmation dialog. The tests cover a successful unlock, and a second
 * unlock of a busy machine that shows the server's error in a snackbar. They also cover coming
 * back to the screen after leaving it with a machine picked.
 */
package dk.brarono.dorviren.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.AppTest;
import dk.brarono.dorviren.activities.main.MemberMainActivity;
import dk.brarono.dorviren.ui.membership.MembershipQrFragment;
import dk.brarono.dorviren.ui.vendingmachines.VendingMachinesFragment;
import dk.brarono.dorviren.widgets.SliderView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Vending machines of the member's clubs, unlocked with the slider. */
public class VendingMachinesTest extends AppTest {

    @Test
    public void aPickedMachineIsUnlockedWithTheSlider() {
        MemberMainActivity main = MembershipQrTest.start("anna");
        View screen = MembershipQrTest.open(main, "Vending machines", VendingMachinesFragment.class).requireView();
        RecyclerView list = screen.findViewById(R.id.vendingMachinesList);
        // The exact list, in server order, also proves that the rows are bound.
        waitFor(() -> names(list).equals(List.of("Protein bars", "Drinks", "Shake bar")));

        // Row 2 is "Shake bar".
        pick(list, 2);
        slide(screen.findViewById(R.id.slider));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.labelText_vending_confirmationTitle),
                ((TextView) dialog.findViewById(R.id.titleText)).getText().toString());
    }

    @Test
    public void aMachineInUseShowsTheServersErrorAndTheSliderAgain() {
        MemberMainActivity main = MembershipQrTest.start("anna");
        View screen = MembershipQrTest.open(main, "Vending machines", VendingMachinesFragment.class).requireView();
        RecyclerView list = screen.findViewById(R.id.vendingMachinesList);
        waitFor(() -> names(list).size() == 3);
        // The first unlock of row 1 succeeds; the second, right after it, gets the server's in-use
        // error.
        pick(list, 1);
        slide(screen.findViewById(R.id.slider));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Dismisses the confirmation so the screen accepts a new pick.
        ShadowDialog.getLatestDialog().findViewById(R.id.primaryButton).performClick();

        pick(list, 1);
        slide(screen.findViewById(R.id.slider));
        waitFor(() -> "The vending machine is in use, try again in a minute".equals(snackbar(main)));
        // After the error the slider shows again, so the user can retry.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.slider).getVisibility());
    }

    @Test
    public void theSliderShowsAgainAfterLeavingTheScreenWithAMachinePicked() {
        MemberMainActivity main = MembershipQrTest.start("anna");
        RecyclerView first = MembershipQrTest.open(main, "Vending machines", VendingMachinesFragment.class).requireView().findViewById(R.id.vendingMachinesList);
        waitFor(() -> names(first).size() == 3);
        pick(first, 2);
        // Leaves for another screen while a machine is picked; coming back must show a working
        // slider.
        MembershipQrTest.open(main, "Membership card", MembershipQrFragment.class);

        View screen = MembershipQrTest.open(main, "Vending machines", VendingMachinesFragment.class).requireView();
        RecyclerView list = screen.findViewById(R.id.vendingMachinesList);
        waitFor(() -> names(list).size() == 3);
        pick(list, 2);
        slide(screen.findViewById(R.id.slider));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the row's select button once the screen has settled (frames drawn, animations done). */
    private static void pick(RecyclerView list, int row) {
        // One second of looper time lets layout and item animations finish before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.getChildAt(row).findViewById(R.id.selectButton).performClick();
    }

    /**
     * Drags the slider's thumb, once it has settled at its start, past the end of the track: a finger on the
     * thumb where the slider shows on screen, the touches sent through the window.
     */
    private static void slide(SliderView slider) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View window = slider.getRootView();
        int[] at = new int[2];
        slider.getLocationInWindow(at);
        // Touches dispatched through the window reach the slider only when it lies fully inside
        // the window.
        assertTrue("slider on screen", slider.getHeight() > 0 && at[1] + slider.getHeight() <= window.getHeight());
        long t = SystemClock.uptimeMillis();
        // y is the slider's vertical middle; x is 20 pixels past its left padding, where the thumb
        // rests.
        float y = at[1] + slider.getHeight() / 2f, x = at[0] + slider.getPaddingLeft() + 20;
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves two window widths to the right, so the thumb is dragged past the track's end
        // whatever the track's length.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + window.getWidth() * 2, y, 0));
        // Lifting the finger there completes the slide.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + window.getWidth() * 2, y, 0));
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.vendingMachineName)).getText().toString());
        }
        return names;
    }

    private static String snackbar(MemberMainActivity main) {
        // Looks up Material's snackbar text view, which is null while no snackbar is shown.
        TextView text = main.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}

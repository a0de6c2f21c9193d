/*
 * Drives the membership card screen for seeded members and checks the QR code it draws. Each test
 * stores a session, opens the screen through the drawer, waits for the code image and reads it
 * back with ZXing in decode. The tests cover the renewal timer, the refresh button, the code's
 * content and MD5 checksum, and the remote-config rule that replaces the code with a debt code.
 * start and open are package-visible so the other account tests can reuse them.
 */
package dk.brarono.dorviren.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorviren.middlesex.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import dk.brarono.dorviren.AppTest;
import dk.brarono.dorviren.activities.main.MemberMainActivity;
import dk.brarono.dorviren.ui.membership.MembershipQrFragment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The membership check-in code, made on the device from the member id and the time. */
public class MembershipQrTest extends AppTest {

    @Test
    public void theCheckInCodeShowsBrightAndIsRenewedEveryTenSecondsAndOnRefresh() {
        MemberMainActivity main = start("anna");
        View screen = open(main, "Membership card", MembershipQrFragment.class).requireView();
        ImageView code = screen.findViewById(R.id.qr_code);
        waitFor(() -> code.getDrawable() != null);
        // The username label shows the name in upper case.
        assertEquals("ANNA", ((TextView) screen.findViewById(R.id.user_username)).getText().toString());
        assertEquals("Anna Larsen", ((TextView) screen.findViewById(R.id.user_fullname)).getText().toString());
        // 1f is full brightness in the window's attributes; the screen sets it while it is shown.
        assertEquals(1f, main.getWindow().getAttributes().screenBrightness, 0f);
        String first = decode(code);

        // Advances the looper's clock by ten seconds so the renewal timer fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // the renewed code is drawn off the main thread: wait until a new, readable one shows
        waitFor(() -> {
            try {
                return !first.equals(decode(code));
            } catch (AssertionError notReadableYet) {
                // decode throws while the image is missing or half-drawn, which counts as not yet
                // renewed.
                return false;
            }
        });

        // Only identity is compared: a refresh must set a new drawable, even one that encodes the
        // same text.
        Drawable before = code.getDrawable();
        screen.findViewById(R.id.refresh_image).performClick();
        waitFor(() -> code.getDrawable() != before);
    }

    @Test
    public void theCodeCarriesTheMemberIdTheTimeAndTheirChecksum() throws Exception {
        ImageView code = open(start("anna"), "Membership card", MembershipQrFragment.class).requireView().findViewById(R.id.qr_code);
        waitFor(() -> code.getDrawable() != null);
        // Group 1 is the member id and time, group 2 the epoch milliseconds, and group 3 the
        // 32-hex-digit checksum.
        Matcher content = Pattern.compile("gymsys:checkin:(M1001-(\\d+))-([0-9a-f]{32})").matcher(decode(code));
        assertTrue(content.matches());
        // The embedded time must be within 60 seconds of now.
        assertEquals(System.currentTimeMillis(), Long.parseLong(content.group(2)), 60_000);
        // The checksum is the MD5 of group 1 followed by the fixed salt string, encoded as UTF-8.
        byte[] md5 = MessageDigest.getInstance("MD5").digest((content.group(1) + "CHECKIN_SALT_PLACEHOLDER").getBytes(StandardCharsets.UTF_8));
        // %032x keeps leading zeros: a digest that starts with byte 0x0a still yields 32 digits
        // beginning with "0a".
        assertEquals(String.format("%032x", new BigInteger(1, md5)), content.group(3));
    }

    @Test
    public void withTheDebtRuleOnAnOverdueDebtShowsTheDebtCodeAndItsWarning() {
        // Set before the app starts, so the default is already in place when the screen reads the
        // flag.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("hide_qr_code_for_active_debt_cases", true));
        View screen = open(start("bo"), "Membership card", MembershipQrFragment.class).requireView();
        waitFor(() -> screen.findViewById(R.id.missing_subscription_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.qr_code_invalid).getVisibility());
        // With the debt rule on, the image encodes the plain text "debt overdue" instead of a
        // check-in string.
        assertEquals("debt overdue", decode(screen.findViewById(R.id.qr_code)));
    }

    @Test
    public void withTheDebtRuleOnAMemberWithoutDebtGetsTheCheckInCode() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("hide_qr_code_for_active_debt_cases", true));
        View screen = open(start("anna"), "Membership card", MembershipQrFragment.class).requireView();
        ImageView code = screen.findViewById(R.id.qr_code);
        waitFor(() -> code.getDrawable() != null);
        assertTrue(decode(code).startsWith("gymsys:checkin:M1001-"));
        assertEquals(View.GONE, screen.findViewById(R.id.missing_subscription_tv).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.qr_code_invalid).getVisibility());
    }

    /** Starts the app with the member's stored session, on the main screen. */
    static MemberMainActivity start(String member) {
        storeSession(member);
        // The splash screen must start MemberMainActivity, or next fails.
        return next(startApp(), MemberMainActivity.class);
    }

    /** Taps the drawer's item with that title and returns the screen it shows. */
    static <T extends Fragment> T open(MemberMainActivity main, String title, Class<T> screen) {
        RecyclerView drawer = view(main, R.id.rvNavigationItems);
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < drawer.getChildCount(); i++) {
                // Scans every bound row; contentEquals compares against the title's CharSequence
                // without converting it.
                if (title.contentEquals(((TextView) drawer.getChildAt(i).findViewById(R.id.title)).getText())) row[0] = drawer.getChildAt(i);
            }
            return row[0] != null;
        });
        // The click happens only after the title appears, since the drawer fills asynchronously.
        row[0].performClick();
        return shown(main, screen);
    }

    /** The text of the QR code the view shows. */
    private static String decode(ImageView view) {
        // Expects a BitmapDrawable; any other drawable throws ClassCastException here.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // PURE_BARCODE tells ZXing that the image holds only the code, so it skips locating
            // the code within a larger scene.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                    java.util.Map.of(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        } catch (Exception e) {
            // Rethrown as AssertionError so the lambdas passed to waitFor can catch it as "not
            // readable yet".
            throw new AssertionError(e);
        }
    }
}

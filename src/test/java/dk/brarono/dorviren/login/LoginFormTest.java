/*
 * Shared helpers for login-screen tests. loginScreen grants the notification permission, starts
 * the app and waits until the main login fragment is shown. type fills an EditText by id, and
 * snackbar waits for a snackbar and reads its text.
 */
package dk.brarono.dorviren.login;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.AppTest;
import dk.brarono.dorviren.ui.login.MemberLoginActivity;
import dk.brarono.dorviren.ui.login.MemberLoginMainFragment;
import org.robolectric.RuntimeEnvironment;

/** The login screen as a member who has allowed notifications sees it after the app's start. */
abstract class LoginFormTest extends AppTest {

    static MemberLoginActivity loginScreen() {
        // Granted up front so the login screen has no permission request or rationale dialog to
        // make, which NotificationPromptTest covers instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MemberLoginActivity login = next(startApp(), MemberLoginActivity.class);
        shown(login, MemberLoginMainFragment.class);
        return login;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    /** The text of the snackbar the activity shows, once it shows one. */
    static String snackbar(Activity activity) {
        // Polls because the snackbar is added only after an asynchronous reply.
        waitFor(() -> activity.findViewById(R.id.snackbar_text) != null);
        return ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString();
    }
}

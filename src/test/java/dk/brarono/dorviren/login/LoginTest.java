/*
 * Logs in through the real form: logIn types the credentials and taps the button. Success must
 * open the main screen, load the member and leave the same Basic header in SessionManager and
 * AppPreferences. Failure must show the server's message, keep the button visible, start nothing
 * and store no header.
 */
package dk.brarono.dorviren.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.view.View;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.activities.main.MemberMainActivity;
import dk.brarono.dorviren.ui.login.MemberLoginActivity;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.SessionManager;
import org.junit.Test;

public class LoginTest extends LoginFormTest {

    private static MemberLoginActivity logIn(String username, String password) {
        MemberLoginActivity login = loginScreen();
        type(login, R.id.edit_username, username);
        type(login, R.id.edit_password, password);
        view(login, R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void logsInLoadsTheMemberAndOpensTheMainScreen() {
        MemberLoginActivity login = logIn("anna", "anna1234");
        // Returns only once the main activity has been started, so the member is loaded by the
        // next line.
        next(login, MemberMainActivity.class);
        assertEquals("Anna Larsen", SessionManager.getUser().getFullName());
        String header = AppPreferences.getInstance().getBasicUserAuthenticationString();
        assertEquals(header, SessionManager.getAuthHeader());
        // Only the "username:" prefix is checked, because the token after it is generated by the
        // server.
        assertTrue(new String(Base64.decode(header, Base64.NO_WRAP)).startsWith("anna:"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        MemberLoginActivity login = logIn("anna", "wrong");
        assertEquals("Wrong username or password", snackbar(login));
        // The button stays visible after the error so the member can try again.
        assertEquals(View.VISIBLE, view(login, R.id.btn_login).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed log-in must leave no session header behind.
        assertNull(SessionManager.getAuthHeader());
    }
}

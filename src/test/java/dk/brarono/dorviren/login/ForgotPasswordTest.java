/*
 * Covers the app's own reset form. resetPasswordOf clears forgot_password_url in the server's
 * configuration before the app starts, so the link opens ForgotPasswordFragment instead of a web
 * page, then submits the username. A known username ends in a confirmation dialog and a return to
 * the main login fragment. An unknown one leaves the form open with the server's message in a
 * snackbar.
 */
package dk.brarono.dorviren.login;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.ui.login.MemberLoginActivity;
import dk.brarono.dorviren.ui.login.MemberLoginMainFragment;
import dk.brarono.dorviren.ui.login.forgotpassword.ForgotPasswordFragment;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import stub.server.StubServer;

/** A club whose configuration names no forgot-password page: the app's own reset form. */
public class ForgotPasswordTest extends LoginFormTest {

    private static MemberLoginActivity resetPasswordOf(String username) {
        // Must run before loginScreen, because the configuration is fetched when the app starts.
        StubServer.configure("forgot_password_url", null);
        MemberLoginActivity login = loginScreen();
        view(login, R.id.forgotten_password).performClick();
        shown(login, ForgotPasswordFragment.class);
        type(login, R.id.forgotEditUsername, username);
        view(login, R.id.forgotBtn).performClick();
        return login;
    }

    @Test
    public void knownUsernameGetsTheConfirmationAndGoesBack() {
        MemberLoginActivity login = resetPasswordOf("anna");
        // The dialog only appears once the server has answered, so the test polls for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(login.getString(R.string.alert_message_password_reset),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        shown(login, MemberLoginMainFragment.class);
    }

    @Test
    public void unknownUsernameGetsTheServersError() {
        MemberLoginActivity login = resetPasswordOf("nobody");
        // The snackbar shows the server's error text unchanged, not a generic app string.
        assertEquals("No member with the username nobody", snackbar(login));
        shown(login, ForgotPasswordFragment.class);
    }
}

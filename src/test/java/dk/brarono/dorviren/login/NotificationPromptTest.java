/*
 * Checks how the login screen handles the notification permission. By default it requests
 * POST_NOTIFICATIONS directly. When the system says to show a rationale, it shows an explanation
 * dialog whose positive button opens this app's system settings page. A second launch must then
 * show no dialog, so the choice persists between activity instances.
 */
package dk.brarono.dorviren.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Looper;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import dk.brarono.dorviren.AppTest;
import dk.brarono.dorviren.ui.login.MemberLoginActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class NotificationPromptTest extends AppTest {

    @Test
    public void asksForTheNotificationPermission() {
        MemberLoginActivity login = next(startApp(), MemberLoginActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        // Pins the exact request code the activity uses together with the single permission asked
        // for.
        assertEquals(202, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);
    }

    @Test
    public void rationaleOpensThisAppsSettingsAndIsNotRepeated() {
        // Makes shouldShowRequestPermissionRationale return true, the branch in which the activity
        // shows its own dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        MemberLoginActivity login = next(startApp(), MemberLoginActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(login.getString(com.dorviren.middlesex.R.string.disabled_notification_prompt_text),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the click so that the settings intent has been started
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(login).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The package URI makes the settings screen open for this app rather than the general app
        // list.
        assertEquals("package:com.dorviren.middlesex", settings.getDataString());

        // Cleared so that getLatestDialog reports only dialogs from the second launch.
        ShadowDialog.reset();
        // The rationale flag is still true here, so a missing dialog shows the earlier prompt was
        // remembered.
        Robolectric.buildActivity(MemberLoginActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}

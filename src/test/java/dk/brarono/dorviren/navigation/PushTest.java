/*
 * Robolectric tests of push handling in two services: the app's own MyFirebaseMessagingService and
 * the library's NotificationService. The first test feeds a new token into the app's service
 * before any session exists, and expects the main screen, once started, to register it on the stub
 * server and clear the pending-update flag. The second turns a notification payload into a shown
 * notification whose tap opens the splash screen. The third checks that the library service
 * broadcasts new tokens only to this app and uses a deep-link handler's PendingIntent for the
 * notification it builds.
 */
package dk.brarono.dorviren.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorviren.firebase.NotificationService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Set;

import dk.brarono.dorviren.AppTest;
import dk.brarono.dorviren.activities.SplashActivity;
import dk.brarono.dorviren.activities.main.MemberMainActivity;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.utils.push.MyFirebaseMessagingService;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stub.server.StubServer;

/** Push: the device's token is registered with the server, and a received message becomes a notification. */
@Config(shadows = PlayServicesPresent.class)
public class PushTest extends AppTest {

    @Test
    public void newTokenIsRegisteredWhenTheMainScreenResumes() {
        // The token arrives before any session is stored, so it can only be registered later, by
        // the main screen.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("device-token-1");
        storeSession("anna");
        next(startApp(), MemberMainActivity.class);
        // The server must hold exactly this token for the member, not merely include it.
        waitFor(() -> StubServer.devices("anna").equals(Set.of("device-token-1")));
        // The preference that marks the token as pending is cleared once the registration
        // succeeds.
        assertFalse(AppPreferences.getInstance().getFirebaseTokenShouldUpdate());
    }

    @Test
    public void receivedMessageIsNotifiedAndOpensTheApp() throws Exception {
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Class cancelled");
        message.putString("gcm.n.body", "Yoga at 18:00 is cancelled today.");
        // The payload is built from RemoteMessage's notification keys, so the service receives a
        // title and body as a real push would carry them.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("1", notification.getChannelId());
        assertEquals("Class cancelled", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Yoga at 18:00 is cancelled today.", notification.extras.getString(Notification.EXTRA_TEXT));
        // Firing the content intent must start the splash screen, the app's entry point.
        notification.contentIntent.send();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLibraryServiceKeepsItsTokenInTheAppAndOpensDeepLinks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationService service = Robolectric.setupService(NotificationService.class);
        service.onNewToken("device-token-2");
        // The token is broadcast with the app's package set, so only this app receives it.
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("device-token-2|" + app.getPackageName(), broadcast.getStringExtra("TOKEN") + "|" + broadcast.getPackage());

        PendingIntent open = PendingIntent.getActivity(app, 0, new Intent(app, SplashActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // The handler returns the prepared PendingIntent only for this exact URI and null for any
        // other.
        NotificationService.Companion.setDeepLinkHandler(uri -> "member://classes/7".equals(uri.toString()) ? open : null);
        Bundle message = new Bundle();
        message.putString("deepLink", "member://classes/7");
        service.onMessageReceived(new RemoteMessage(message));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification must carry exactly the handler's intent, not one the service builds
        // itself.
        assertEquals(open, shadowOf(manager).getAllNotifications().get(0).contentIntent);
    }
}

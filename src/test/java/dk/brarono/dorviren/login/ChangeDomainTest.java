/*
 * Drives the change-domain form on the login screen. saveDomain opens the form, fills the domain
 * and class-search-scope fields and saves through the action bar menu item. An invalid domain must
 * leave both stored preferences untouched and start no activity. A valid one restarts the app
 * through the splash screen, after which the login screen shows the new domain,
 * configuration-built links point to it, and the form is pre-filled with the saved scope.
 */
package dk.brarono.dorviren.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.activities.SplashActivity;
import dk.brarono.dorviren.activities.main.WebViewActivity;
import dk.brarono.dorviren.ui.login.MemberLoginActivity;
import dk.brarono.dorviren.ui.login.MemberLoginMainFragment;
import dk.brarono.dorviren.ui.login.domain.ChangeDomainFragment;
import dk.brarono.dorviren.ui2.AppPreferences;
import org.junit.Test;

public class ChangeDomainTest extends LoginFormTest {

    private static void saveDomain(MemberLoginActivity login, String domain) {
        // The form has to be shown before typing, because its input views exist only once the
        // fragment is attached.
        view(login, R.id.change_domain).performClick();
        shown(login, ChangeDomainFragment.class);
        type(login, R.id.inputDomain, domain);
        type(login, R.id.inputClassSearchScope, "C42");
        // Save is a menu item, not a view, so it is clicked through the activity's shadow.
        shadowOf(login).clickMenuItem(R.id.action_save);
    }

    @Test
    public void refusesADomainThatIsNoWebAddress() {
        MemberLoginActivity login = loginScreen();
        saveDomain(login, "not a domain");
        assertEquals(login.getString(R.string.error_message_generic), snackbar(login));
        // Both preferences keep their start values, the default domain and an empty scope, showing
        // nothing was partly saved.
        assertEquals("pulse.dorviren.com", AppPreferences.getInstance().getDomain());
        assertEquals("", AppPreferences.getInstance().getClassSearchScope());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void savesDomainAndScopesRestartsAndTalksToTheNewDomain() {
        MemberLoginActivity login = loginScreen();
        saveDomain(login, "portal.vendor.example");
        // Saving starts the splash screen, which in turn opens a fresh login activity; the nested
        // next calls follow that chain.
        MemberLoginActivity restarted = next(next(login, SplashActivity.class), MemberLoginActivity.class);
        shown(restarted, MemberLoginMainFragment.class);
        assertEquals("portal.vendor.example", ((TextView) view(restarted, R.id.domain_tv)).getText().toString());
        // the configuration came from the new domain: its pages live there
        view(restarted, R.id.not_member).performClick();
        assertEquals("https://portal.vendor.example/web/terms",
                next(restarted, WebViewActivity.class).getIntent().getStringExtra("EXTRA_URL"));

        view(restarted, R.id.change_domain).performClick();
        shown(restarted, ChangeDomainFragment.class);
        // The scope typed before the restart is read back from storage when the form opens again.
        assertEquals("C42", ((TextView) view(restarted, R.id.inputClassSearchScope)).getText().toString());
    }
}

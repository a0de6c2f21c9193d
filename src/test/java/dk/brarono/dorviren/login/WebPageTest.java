/*
 * Follows login-screen links that open WebViewActivity. follow taps a link and returns the started
 * page, and loaded reads the URL its WebView last loaded through the shadow. Each test checks both
 * the URL, which comes from the fetched configuration, and the title shown for that link.
 */
package dk.brarono.dorviren.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dorviren.middlesex.R;

import dk.brarono.dorviren.activities.main.WebViewActivity;
import dk.brarono.dorviren.ui.login.MemberLoginActivity;
import org.junit.Test;

public class WebPageTest extends LoginFormTest {

    private static WebViewActivity follow(int link) {
        MemberLoginActivity login = loginScreen();
        view(login, link).performClick();
        return next(login, WebViewActivity.class);
    }

    private static String loaded(WebViewActivity page) {
        return shadowOf((WebView) view(page, R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void notAMemberOpensTheTermsPage() {
        WebViewActivity page = follow(R.id.not_member);
        assertEquals("https://pulse.dorviren.com/web/terms", loaded(page));
        assertEquals(page.getString(R.string.label_not_member), page.getTitle().toString());
    }

    @Test
    public void configuredForgotPasswordPageOpensInTheWebView() {
        // Here the configuration names a forgot-password URL, so the link opens this web page
        // rather than the in-app form tested in ForgotPasswordTest.
        WebViewActivity page = follow(R.id.forgotten_password);
        assertEquals("https://pulse.dorviren.com/web/forgot-password", loaded(page));
        assertEquals(page.getString(R.string.viewTitle_forgotPassword), page.getTitle().toString());
    }
}

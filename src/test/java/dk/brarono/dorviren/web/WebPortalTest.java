/*
 * Signs in with a stored session, taps the drawer row titled "Member portal" and inspects the
 * WebView inside the shown WebFragment. Robolectric's shadow WebView loads nothing; it records the
 * last url, history entries and goBack calls. So the tests check the url the app built (PORTAL,
 * the locale's language tag and a token), fetch that url themselves with page() to see who is
 * signed in, and call the WebViewClient's onPageFinished by hand to drive the back button. The
 * second test expires the saved token and expects a refresh to load a url with a new one.
 */
package dk.brarono.dorviren.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorviren.middlesex.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import dk.brarono.dorviren.AppTest;
import dk.brarono.dorviren.activities.main.MemberMainActivity;
import dk.brarono.dorviren.ui.WebFragment;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.SessionManager;
import dk.dorviren.entities.SsoToken;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The drawer's "Member portal": a custom feature whose url the app fills in and signs in with a token. */
@Config(qualifiers = "h1000dp")
public class WebPortalTest extends AppTest {

    /**
     * Everything up to language=; tests append the expected language tag and "&token=" and match
     * with startsWith, because the token differs on each load.
     */
    private static final String PORTAL = "https://pulse.dorviren.com/web/portal?personKey=M1001&externalId=EXT-1001&language=";

    @Test
    public void opensThePortalSignedInAsTheMember() throws IOException {
        View portal = openPortal();
        WebView web = portal.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // en-US comes from the default locale; the Danish test below expects da-DK instead.
        assertTrue(url, url.startsWith(PORTAL + "en-US&token="));
        assertTrue(page(url).contains("Signed in as Anna Larsen"));

        View back = portal.findViewById(R.id.navigate_backward);
        WebViewClient engine = shadowOf(web).getWebViewClient();
        // Called by hand because the shadow never finishes a page; with no history pushed yet the
        // test expects back to stay INVISIBLE, and after two entries it expects VISIBLE.
        engine.onPageFinished(web, url);
        assertEquals(View.INVISIBLE, back.getVisibility());
        // the member follows a link on the page
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory("https://pulse.dorviren.com/web/terms");
        engine.onPageFinished(web, "https://pulse.dorviren.com/web/terms");
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    /**
     * A method-level qualifiers string replaces the class-level one in Robolectric unless it
     * starts with "+", so h1000dp is repeated next to the Danish locale.
     */
    @Test
    @Config(qualifiers = "da-rDK-h1000dp")
    public void fillsInTheLanguageAndAsksForANewTokenOnceItExpired() throws IOException {
        View portal = openPortal();
        WebView web = portal.findViewById(R.id.webView);
        String first = shadowOf(web).getLastLoadedUrl();
        assertTrue(first, first.startsWith(PORTAL + "da-DK&token="));

        ArrayList<SsoToken> tokens = AppPreferences.getInstance().getSsoTokens();
        assertEquals(1, tokens.size());
        // Putting the expiry one millisecond in the past and saving the list makes the refresh ask
        // for a new token, so the second url must differ from the first.
        tokens.get(0).setExpiresWhen(System.currentTimeMillis() - 1);
        AppPreferences.getInstance().saveSsoTokens(tokens);
        portal.findViewById(R.id.button_refresh).performClick();
        waitFor(() -> !first.equals(shadowOf(web).getLastLoadedUrl()));
        String second = shadowOf(web).getLastLoadedUrl();
        assertTrue(second, second.startsWith(PORTAL + "da-DK&token="));
        assertNotEquals(first, second);
        assertTrue(page(second).contains("Signed in as Anna Larsen"));
    }

    /** Logged in as anna, taps the drawer's portal row; returns the portal's view once it loaded a page. */
    private static View openPortal() {
        storeSession("anna");
        MemberMainActivity main = next(startApp(), MemberMainActivity.class);
        waitFor(SessionManager::isLoggedIn);
        RecyclerView menu = view(main, R.id.rvNavigationItems);
        waitFor(() -> {
            // Each poll runs 20 ms of main-looper work so the RecyclerView lays out its rows;
            // row() sees only laid-out children.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return row(menu, "Member portal") != null;
        });
        row(menu, "Member portal").performClick();
        View portal = shown(main, WebFragment.class).requireView();
        waitFor(() -> shadowOf((WebView) portal.findViewById(R.id.webView)).getLastLoadedUrl() != null);
        return portal;
    }

    /**
     * Searches only the children the RecyclerView has laid out, so a row outside that area, or no
     * match, gives null.
     */
    private static View row(RecyclerView menu, String title) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (title.equals(((TextView) menu.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
                return menu.getChildAt(i);
            }
        }
        return null;
    }

    /** The page the web view shows for that url, as the stand-in server serves it. */
    private static String page(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            // The page bytes are decoded as UTF-8 so the test can search them for the signed-in
            // member's name.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

/*
 * Drives the network layer through the app's own view model and repository rather than raw HTTP
 * calls. The logIn helper runs LoginViewModel and waits for its LiveData to leave LOADING, and
 * loadUser asks CenterRepository to fill a fresh MutableLiveData. Session state set through
 * SessionManager is what later requests carry, so tests that need an authenticated request put a
 * session in place first. The 401 test installs its own onUnauthorized callback on the
 * RetrofitHelper singleton.
 */
package dk.brarono.dorviren.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.util.Base64;

import androidx.lifecycle.MutableLiveData;

import java.nio.charset.StandardCharsets;

import app.repository.CenterRepository;
import dk.brarono.dorviren.AppTest;
import dk.brarono.dorviren.ui.branding.BrandColorKey;
import dk.brarono.dorviren.ui.login.MemberLoginActivity;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.SessionManager;
import dk.brarono.dorviren.viewmodel.LoginViewModel;
import dk.dorviren.data.remote.RetrofitHelper;
import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.data.remote.resource.ResourceStatus;
import dk.dorviren.entities.LoginParameter;
import dk.dorviren.entities.MemberLoginResponse;
import dk.dorviren.entities.User;
import kotlin.Unit;
import org.junit.Test;

/** The Retrofit stack against the stand-in server: configuration, log-in, credentials, 401. */
public class RemoteDataTest extends AppTest {

    @Test
    public void configurationIsSavedWithItsBrandColours() {
        // Starting the app fetches and saves the configuration, and the login activity serves as
        // the Context for the brand colour lookup.
        MemberLoginActivity login = next(startApp(), MemberLoginActivity.class);
        assertTrue(AppPreferences.getInstance().getConfiguration().getFeatures().size() > 0);
        assertEquals(Color.parseColor("#1E88E5"), AppPreferences.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, login));
    }

    @Test
    public void logInStoresTheSessionWhoseHeaderLaterRequestsCarry() {
        Resource<MemberLoginResponse> result = logIn("anna", "anna1234");
        assertEquals(ResourceStatus.SUCCESS, result.getStatus());
        SessionManager.login(result.getData(), "anna");
        // The expected header is the NO_WRAP Base64 of "username:accessToken", so a token "t"
        // would give the Base64 of "anna:t".
        String expected = Base64.encodeToString(("anna:" + result.getData().getAccessToken()).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        assertEquals(expected, SessionManager.getAuthHeader());
        assertEquals(expected, AppPreferences.getInstance().getBasicUserAuthenticationString());
        // The user load only succeeds if the server accepts the header stored just above; the id
        // is the one the server returns for this member.
        assertEquals("M1001", loadUser().getData().getId());
    }

    @Test
    public void wrongPasswordEndsInTheErrorState() {
        Resource<MemberLoginResponse> result = logIn("anna", "wrong");
        assertEquals(ResourceStatus.ERROR, result.getStatus());
        assertTrue(result.getError().getMessage().length() > 0);
    }

    @Test
    public void unauthorizedAnswerCallsOnUnauthorized() {
        // A token the server never issued, so the next authenticated request is answered with a
        // 401.
        SessionManager.login(new MemberLoginResponse("not-a-token", "anna", null), "anna");
        // Single-element array because a lambda can only capture effectively final locals but must
        // still record the call.
        boolean[] called = new boolean[1];
        RetrofitHelper.INSTANCE.setOnUnauthorized(() -> {
            called[0] = true;
            // The callback is a Kotlin function type returning Unit, so Java has to return
            // Unit.INSTANCE explicitly.
            return Unit.INSTANCE;
        });
        assertEquals(ResourceStatus.ERROR, loadUser().getStatus());
        assertTrue(called[0]);
    }

    private Resource<MemberLoginResponse> logIn(String username, String password) {
        startApp();
        LoginViewModel viewModel = new LoginViewModel();
        // A no-op observer makes the result LiveData active, so values produced only for an active
        // LiveData still arrive.
        viewModel.getLoginResult().observeForever(resource -> { });
        viewModel.login(new LoginParameter(username, password));
        // Relies on login() having set a value already, since getValue() is dereferenced without a
        // null check.
        waitFor(() -> viewModel.getLoginResult().getValue().getStatus() != ResourceStatus.LOADING);
        return viewModel.getLoginResult().getValue();
    }

    private static Resource<User> loadUser() {
        MutableLiveData<Resource<User>> user = new MutableLiveData<>();
        CenterRepository.getInstance().loadUser(user, true);
        // The null check is needed because the repository may set its first value only after this
        // poll starts.
        waitFor(() -> user.getValue() != null && user.getValue().getStatus() != ResourceStatus.LOADING);
        return user.getValue();
    }
}

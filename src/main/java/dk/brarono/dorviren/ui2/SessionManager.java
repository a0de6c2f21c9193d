/*
 * Holds the signed-in session in static fields shared by the whole process: access token, Basic
 * auth header, username and User. login stores the username and any configuration in
 * AppPreferences, then derives the auth header and hands it to AppPreferences and RequestManager.
 * setUser also pushes the user's country into AppPreferences and SessionPrefs. logout2 clears the
 * static fields and the stored session. hasAccessToken and isLoggedIn check different fields,
 * token and user, so one can be true while the other is false.
 */
package dk.brarono.dorviren.ui2;

import android.util.Base64;

import dk.dorviren.data.remote.request.RequestManager;
import dk.dorviren.entities.Center;
import dk.dorviren.entities.MemberLoginResponse;
import dk.dorviren.entities.User;
import dk.dorviren.entities.config.Configuration;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.Charsets;

import timber.log.Timber;

public final class SessionManager {

    public static final SessionManager INSTANCE = new SessionManager();
    private static String accessToken;
    private static String authHeader;
    private static String username;
    private static User user;

    private SessionManager() {
    }

    private static void setBasicAuthentication(MemberLoginResponse memberLoginResponse) {
        Timber.e("setBasicAuthentication() 1");
        // A null response returns early and leaves any earlier token, username and header in
        // place.
        if (memberLoginResponse == null) {
            return;
        }
        Timber.e("setBasicAuthentication() 2");
        accessToken = memberLoginResponse.getAccessToken();
        username = memberLoginResponse.getUsername();
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        // The credential is "username:accessToken", encoded as UTF-8 bytes. Flag 2 is
        // Base64.NO_WRAP, so the encoded value has no line breaks.
        String format = String.format("%1$s:%2$s", Arrays.copyOf(new Object[]{username, accessToken}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        byte[] bytes = format.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        String encodeToString = Base64.encodeToString(bytes, 2);
        authHeader = encodeToString;
        AppPreferences.Companion.getInstance().setBasicUserAuthenticationString(encodeToString);
        RequestManager.setBasicAuthentication(authHeader);
    }

    private static void updateCountryCode() {
        User currentUser = user;
        String countryCode = null;
        if (currentUser != null) {
            // The home center's country takes precedence over the user's own country code.
            if (currentUser.getHomecenter() != null) {
                Center homecenter = currentUser.getHomecenter();
                countryCode = homecenter.getCountryCode();
            } else if (currentUser.getCountryCode() != null) {
                countryCode = currentUser.getCountryCode();
            }
            // This runs whenever a user exists, even when neither source gives a country. In that
            // case null is stored as the selected country name.
            AppPreferences.Companion.getInstance().setUserSelectedCountryName(countryCode);
        }
        // SessionPrefs is updated only with a non-null code, so a user without a country keeps the
        // previous code there.
        if (countryCode != null) {
            SessionPrefs.instance.setCountryCode(countryCode);
        }
    }

    public static String getAuthHeader() {
        return authHeader;
    }

    public static boolean hasAccessToken() {
        return accessToken != null;
    }

    public static boolean isLoggedIn() {
        return user != null;
    }

    public static User getUser() {
        return user;
    }

    /**
     * A null header is ignored, so this cannot be used to clear the header. Clearing is done by
     * logout2.
     */
    public static void setAuthHeader(String header) {
        if (header != null) {
            authHeader = header;
        }
    }

    public static void logout2() {
        Timber.e("logout()");
        user = null;
        username = null;
        accessToken = null;
        authHeader = null;
        AppPreferences.Companion.getInstance().clearSession();
    }

    /**
     * A null user is ignored. A non-null user is stored and then the country code is derived from
     * it, so the order of these two steps matters.
     */
    public static void setUser(User newUser) {
        if (newUser != null) {
            user = newUser;
            updateCountryCode();
        }
    }

    /**
     * The username goes to preferences first, and the configuration is saved only when present.
     * The auth header is built last from the token and username in the response.
     */
    public static void login(MemberLoginResponse memberLoginResponse, final String userName) {
        Intrinsics.checkNotNullParameter(memberLoginResponse, "loginResponse");
        AppPreferences.Companion.getInstance().setAuthenticatedUsername(userName);
        Timber.d(Intrinsics.stringPlus("userName: ", AppPreferences.Companion.getInstance().getAuthenticatedUsername()));
        Configuration configuration = memberLoginResponse.getConfiguration();
        if (configuration != null) {
            AppPreferences.Companion.getInstance().saveConfiguration(configuration);
        }
        setBasicAuthentication(memberLoginResponse);
    }

    /**
     * Unlike setUser, this accepts null and does not update the country code.
     */
    public static void restoreUser(User restoredUser) {
        user = restoredUser;
    }

    /**
     * A null name is ignored, so an existing username is kept.
     */
    public static void setUsername(String name) {
        if (name != null) {
            username = name;
        }
    }
}

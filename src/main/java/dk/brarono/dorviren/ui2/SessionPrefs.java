package dk.brarono.dorviren.ui2;

import com.google.gson.Gson;

import dk.dorviren.entities.config.Configuration;

import kotlin.b0.h_2;
import kotlin.x.d.a0;
import kotlin.x.d.p;

import n.d.a;

/**
 * Session values kept in a preference file. Only the single instance below exists.
 */
public final class SessionPrefs extends a {
    /**
     * Order: configurationJson, userJson, countryCode, authToken, authTimeoutValue, username,
     * firebaseToken, lastCloseTime, systemVersion. The accessors read indices 0, 2 and 3, so the
     * entries must keep these positions.
     */
    static final /* synthetic */ h_2<Object>[] delegatedProperties;

    public static final SessionPrefs instance;

    private static final Gson gson;

    private static final a.c configurationJsonDelegate;

    private static final a.c countryCodeDelegate;

    private static final a.c authTokenDelegate;

    static {
        h_2[] properties = new h_2[9];
        p configurationJsonProperty = new p(SessionPrefs.class, "configurationJson",
                "getConfigurationJson()Ljava/lang/String;", 0);
        a0.d(configurationJsonProperty);
        properties[0] = configurationJsonProperty;
        p userJsonProperty = new p(SessionPrefs.class, "userJson", "getUserJson()Ljava/lang/String;", 0);
        a0.d(userJsonProperty);
        properties[1] = userJsonProperty;
        p countryCodeProperty = new p(SessionPrefs.class, "countryCode", "getCountryCode()Ljava/lang/String;", 0);
        a0.d(countryCodeProperty);
        properties[2] = countryCodeProperty;
        p authTokenProperty = new p(SessionPrefs.class, "authToken", "getAuthToken()Ljava/lang/String;", 0);
        a0.d(authTokenProperty);
        properties[3] = authTokenProperty;
        p authTimeoutValueProperty = new p(SessionPrefs.class, "authTimeoutValue", "getAuthTimeoutValue()J", 0);
        a0.d(authTimeoutValueProperty);
        properties[4] = authTimeoutValueProperty;
        p usernameProperty = new p(SessionPrefs.class, "username", "getUsername()Ljava/lang/String;", 0);
        a0.d(usernameProperty);
        properties[5] = usernameProperty;
        p firebaseTokenProperty = new p(SessionPrefs.class, "firebaseToken", "getFirebaseToken()Ljava/lang/String;", 0);
        a0.d(firebaseTokenProperty);
        properties[6] = firebaseTokenProperty;
        p lastCloseTimeProperty = new p(SessionPrefs.class, "lastCloseTime", "getLastCloseTime()J", 0);
        a0.d(lastCloseTimeProperty);
        properties[7] = lastCloseTimeProperty;
        p systemVersionProperty = new p(SessionPrefs.class, "systemVersion", "getSystemVersion()I", 0);
        a0.d(systemVersionProperty);
        properties[8] = systemVersionProperty;
        delegatedProperties = properties;

        // The instance must be assigned before the a.h calls below, because each call receives it.
        instance = new SessionPrefs();
        gson = new Gson();
        configurationJsonDelegate = a.h(instance, null, 1, null);
        // userJson
        a.h(instance, null, 1, null);
        countryCodeDelegate = a.h(instance, null, 1, null);
        authTokenDelegate = a.h(instance, null, 1, null);
        // authTimeoutValue
        instance.f(0L);
        // username
        a.h(instance, null, 1, null);
        // firebaseToken
        a.h(instance, null, 1, null);
        // lastCloseTime
        instance.f(0L);
        // systemVersion
        instance.e(0);
    }

    private SessionPrefs() {
        // The file name is "prefs_session_" followed by the package name, so each package gets its
        // own file.
        super("prefs_session_" + splitties.init.a.b().getPackageName(), false, 0, 6, null);
    }

    private String getConfigurationJson() {
        return configurationJsonDelegate.a(this, delegatedProperties[0]);
    }

    public String getAuthToken() {
        return authTokenDelegate.a(this, delegatedProperties[3]);
    }

    public Configuration getConfiguration() {
        String json = getConfigurationJson();
        // Returns null when nothing is stored. The JSON is parsed on every call, so each caller
        // gets a freshly built object, and malformed JSON makes Gson throw.
        return json == null ? null : gson.fromJson(json, Configuration.class);
    }

    public void setCountryCode(String str) {
        countryCodeDelegate.b(this, delegatedProperties[2], str);
    }
}

/*
 * Session-scoped key-value storage built on the splitties Preferences base and reached through the
 * single instance. The static block first builds a table of nine property references, then creates
 * the singleton and its preference delegates. Each accessor passes the matching table entry to its
 * delegate, so the read or write goes to the entry bound to that property. The configuration is
 * stored as JSON text and turned into a Configuration object on every read.
 */
package dk.brarono.dorviren.ui2;

import com.google.gson.Gson;

import dk.dorviren.entities.config.Configuration;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.MutablePropertyReference1Impl;

import splitties.preferences.Preferences;

public final class SessionPrefs extends Preferences {
    /**
     * The static block fixes the index positions: the accessors below use 0 for configurationJson,
     * 2 for countryCode and 3 for authToken. Changing the order breaks those lookups.
     */
    static final /* synthetic */ KProperty<Object>[] delegatedProperties;

    public static final SessionPrefs instance;

    /**
     * A single shared Gson instance parses the stored configuration JSON.
     */
    private static final Gson gson;

    private static final Preferences.StringOrNullPref configurationJsonDelegate;

    private static final Preferences.StringOrNullPref countryCodeDelegate;

    private static final Preferences.StringOrNullPref authTokenDelegate;

    static {
        // Nine entries, one per preference property, in the same order as the delegates created
        // further down.
        KProperty[] properties = new KProperty[9];
        MutablePropertyReference1Impl configurationJsonProperty = new MutablePropertyReference1Impl(SessionPrefs.class, "configurationJson",
                "getConfigurationJson()Ljava/lang/String;", 0);
        Reflection.mutableProperty1(configurationJsonProperty);
        properties[0] = configurationJsonProperty;
        MutablePropertyReference1Impl userJsonProperty = new MutablePropertyReference1Impl(SessionPrefs.class, "userJson", "getUserJson()Ljava/lang/String;", 0);
        Reflection.mutableProperty1(userJsonProperty);
        properties[1] = userJsonProperty;
        MutablePropertyReference1Impl countryCodeProperty = new MutablePropertyReference1Impl(SessionPrefs.class, "countryCode", "getCountryCode()Ljava/lang/String;", 0);
        Reflection.mutableProperty1(countryCodeProperty);
        properties[2] = countryCodeProperty;
        MutablePropertyReference1Impl authTokenProperty = new MutablePropertyReference1Impl(SessionPrefs.class, "authToken", "getAuthToken()Ljava/lang/String;", 0);
        Reflection.mutableProperty1(authTokenProperty);
        properties[3] = authTokenProperty;
        MutablePropertyReference1Impl authTimeoutValueProperty = new MutablePropertyReference1Impl(SessionPrefs.class, "authTimeoutValue", "getAuthTimeoutValue()J", 0);
        Reflection.mutableProperty1(authTimeoutValueProperty);
        properties[4] = authTimeoutValueProperty;
        MutablePropertyReference1Impl usernameProperty = new MutablePropertyReference1Impl(SessionPrefs.class, "username", "getUsername()Ljava/lang/String;", 0);
        Reflection.mutableProperty1(usernameProperty);
        properties[5] = usernameProperty;
        MutablePropertyReference1Impl firebaseTokenProperty = new MutablePropertyReference1Impl(SessionPrefs.class, "firebaseToken", "getFirebaseToken()Ljava/lang/String;", 0);
        Reflection.mutableProperty1(firebaseTokenProperty);
        properties[6] = firebaseTokenProperty;
        MutablePropertyReference1Impl lastCloseTimeProperty = new MutablePropertyReference1Impl(SessionPrefs.class, "lastCloseTime", "getLastCloseTime()J", 0);
        Reflection.mutableProperty1(lastCloseTimeProperty);
        properties[7] = lastCloseTimeProperty;
        MutablePropertyReference1Impl systemVersionProperty = new MutablePropertyReference1Impl(SessionPrefs.class, "systemVersion", "getSystemVersion()I", 0);
        Reflection.mutableProperty1(systemVersionProperty);
        properties[8] = systemVersionProperty;
        delegatedProperties = properties;

        // The instance must be assigned before the stringOrNullPref$default calls below, because each call receives it.
        instance = new SessionPrefs();
        gson = new Gson();
        configurationJsonDelegate = Preferences.stringOrNullPref$default(instance, null, 1, null);
        // userJson
        Preferences.stringOrNullPref$default(instance, null, 1, null);
        countryCodeDelegate = Preferences.stringOrNullPref$default(instance, null, 1, null);
        authTokenDelegate = Preferences.stringOrNullPref$default(instance, null, 1, null);
        // authTimeoutValue
        instance.longPref(0L);
        // username
        Preferences.stringOrNullPref$default(instance, null, 1, null);
        // firebaseToken
        Preferences.stringOrNullPref$default(instance, null, 1, null);
        // lastCloseTime
        instance.longPref(0L);
        // systemVersion
        instance.intPref(0);
    }

    private SessionPrefs() {
        // Reads the splitties application context, so that context must be available before the
        // class is first touched, because the static block builds the instance.
        super("prefs_session_" + splitties.init.AppCtxKt.getAppCtx().getPackageName(), false, 0, 6, null);
    }

    private String getConfigurationJson() {
        return configurationJsonDelegate.getValue(this, delegatedProperties[0]);
    }

    /**
     * Returns null when no token has been stored, since the delegate is a nullable string
     * preference.
     */
    public String getAuthToken() {
        return authTokenDelegate.getValue(this, delegatedProperties[3]);
    }

    /**
     * Parses on every call, so each call builds a new Configuration. Returns null when nothing is
     * stored, and Gson throws JsonSyntaxException on malformed JSON.
     */
    public Configuration getConfiguration() {
        String json = getConfigurationJson();
        return json == null ? null : gson.fromJson(json, Configuration.class);
    }

    /**
     * Writes through the countryCode delegate using property index 2.
     */
    public void setCountryCode(String str) {
        countryCodeDelegate.setValue(this, delegatedProperties[2], str);
    }
}

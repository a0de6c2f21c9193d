/*
 * Keeps the app's persisted settings in four Android SharedPreferences files behind one
 * process-wide instance, which must be created with initialize or createInstance before
 * getInstance is used. Most members are one-key getters and setters. saveConfiguration is the main
 * write path: it stores the server Configuration as Gson JSON, then turns its branding maps into
 * color ints and checked image URLs. Brand reads go through the BrandColorResolver and
 * BrandImageResolver objects, and saveConfiguration signals the color resolver after each update.
 * clearSession wipes the per-user file but keeps domain and maxScope, and SSO tokens are kept as a
 * JSON list that removeExpiredSsoTokens prunes.
 */
package dk.brarono.dorviren.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.google.gson.Gson;

import dk.dorviren.entities.SsoToken;
import dk.dorviren.entities.config.Branding;
import dk.dorviren.entities.config.Configuration;
import dk.brarono.dorviren.ui.branding.BrandColorKey;
import dk.brarono.dorviren.ui.branding.BrandColorResolver;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

import app.branding.images.BrandImageResolver;
import app.branding.images.ConfigKey;

public final class AppPreferences {
    /**
     * Per-user file holding credentials, username, SSO tokens, country choice, booking and rating
     * counters and the time delta; clearSession empties all of it.
     */
    private final SharedPreferences dorvirenPrefs;
    /**
     * App-level file holding the JSON configuration, domain, scopes and the Firebase token;
     * clearSession removes only the configuration from it.
     */
    private final SharedPreferences appPrefs;
    /**
     * Holds one int per BrandColorKey plus the pref_color_is_dynamic flag, all written by
     * applyBrandColors.
     */
    private final SharedPreferences brandingPrefs;
    /**
     * Opened under the name BrandImageResolver.PREFS_NAME; applyBrandImages writes one URL string
     * per ConfigKey here.
     */
    private final SharedPreferences sessionPrefs;

    /**
     * Shared singleton that stays null until initialize or createInstance runs; because it is
     * public, any code can also read or replace it directly.
     */
    public static AppPreferences instance;

    /**
     * companion and Companion refer to the same object, so static calls through either name act on
     * the same instance.
     */
    public static final Companion companion = new Companion();
    public static final Companion Companion = companion;

    /**
     * Delegates to Companion.getInstance, so it throws when no instance exists yet.
     */
    public static AppPreferences getInstance() {
        return companion.getInstance();
    }

    public static void initialize(Context context) {
        companion.initialize(context);
    }

    public static final class Companion {
        private Companion() {}

        public final AppPreferences getInstance() {
            // Fails when neither initialize nor createInstance has been called yet
            if (AppPreferences.instance == null) {
                // throw null raises a NullPointerException, so callers get an exception instead of
                // a null preferences object.
                throw null;
            }
            AppPreferences prefs = AppPreferences.instance;
            return prefs;
        }

        /**
         * Unlike initialize, this creates the instance only when none exists and reuses it
         * otherwise. Every call, new or reused, then copies the stored basic auth string and
         * username into SessionManager, so calling it after those values change refreshes the
         * session. The from text is used only in the debug log.
         */
        public final AppPreferences createInstance(Context context, String from) {
            if (AppPreferences.instance == null) {
                AppPreferences.instance = new AppPreferences(context);
            }
            timber.log.Timber.d("navFrag. New instance w context from: " + from);
            AppPreferences prefs = AppPreferences.instance;
            SessionManager.INSTANCE.setAuthHeader(prefs.getBasicUserAuthenticationString());
            AppPreferences prefs1 = AppPreferences.instance;
            SessionManager.INSTANCE.setUsername(prefs1.getAuthenticatedUsername());
            AppPreferences prefs2 = AppPreferences.instance;
            return prefs2;
        }

        /**
         * Always builds a fresh instance, replacing any existing one, and does not touch
         * SessionManager; use createInstance when the auth header must be pushed.
         */
        public final void initialize(Context context) {
            AppPreferences.instance = new AppPreferences(context);
        }
    }

    private final BrandColorResolver colorMapper;
    private final BrandImageResolver imageMapper;

    /**
     * All four files are opened in MODE_PRIVATE, and the resolvers are created per instance, so
     * replacing the instance also gives it new resolver objects.
     */
    private AppPreferences(Context context) {
        SharedPreferences dorvirenPrefs = context.getSharedPreferences("dorviren_prefs", Context.MODE_PRIVATE);
        this.dorvirenPrefs = dorvirenPrefs;
        SharedPreferences appPrefs = context.getSharedPreferences("dorviren_app_prefs", Context.MODE_PRIVATE);
        this.appPrefs = appPrefs;
        SharedPreferences brandingPrefs = context.getSharedPreferences("pref_color_branding", Context.MODE_PRIVATE);
        this.brandingPrefs = brandingPrefs;
        SharedPreferences sessionPrefs = context.getSharedPreferences(BrandImageResolver.PREFS_NAME, Context.MODE_PRIVATE);
        this.sessionPrefs = sessionPrefs;
        colorMapper = new BrandColorResolver();
        imageMapper = new BrandImageResolver();
    }

    /**
     * Writes every BrandColorKey into brandingPrefs, looking up the server key formed as XRP_
     * followed by the enum name. A missing key, or a null or empty map, stores 0. A value that
     * Color.parseColor accepts is stored as an ARGB int, e.g. "#FF0000" becomes 0xFFFF0000. A
     * value it rejects is logged and leaves the previously stored int in place.
     */
    private final void applyBrandColors(Map<String, String> colorMap) {
        for (BrandColorKey colorKey : BrandColorKey.values()) {
            String prefKey = "";
            String colorString = "";
            switch (colorKey) {
                case BAR_BACKGROUND_COLOR:
                    prefKey = BrandColorKey.BAR_BACKGROUND_COLOR.toString();
                    if (colorMap != null && !colorMap.isEmpty() && colorMap.containsKey("XRP_BAR_BACKGROUND_COLOR"))
                        colorString = colorMap.get("XRP_BAR_BACKGROUND_COLOR");
                    break;
                case BRAND_COLOR_SECONDARY:
                    prefKey = BrandColorKey.BRAND_COLOR_SECONDARY.toString();
                    if (colorMap != null && !colorMap.isEmpty() && colorMap.containsKey("XRP_BRAND_COLOR_SECONDARY"))
                        colorString = colorMap.get("XRP_BRAND_COLOR_SECONDARY");
                    break;
                case BRAND_COLOR_THIRD:
                    prefKey = BrandColorKey.BRAND_COLOR_THIRD.toString();
                    if (colorMap != null && !colorMap.isEmpty() && colorMap.containsKey("XRP_BRAND_COLOR_THIRD"))
                        colorString = colorMap.get("XRP_BRAND_COLOR_THIRD");
                    break;
                case BRAND_COLOR_PRIMARY:
                    prefKey = BrandColorKey.BRAND_COLOR_PRIMARY.toString();
                    if (colorMap != null && !colorMap.isEmpty() && colorMap.containsKey("XRP_BRAND_COLOR_PRIMARY"))
                        colorString = colorMap.get("XRP_BRAND_COLOR_PRIMARY");
                    break;
                case BRAND_COLOR_DESTRUCTIVE:
                    prefKey = BrandColorKey.BRAND_COLOR_DESTRUCTIVE.toString();
                    if (colorMap != null && !colorMap.isEmpty() && colorMap.containsKey("XRP_BRAND_COLOR_DESTRUCTIVE"))
                        colorString = colorMap.get("XRP_BRAND_COLOR_DESTRUCTIVE");
                    break;
                case BRAND_COLOR_POSITIVE:
                    prefKey = BrandColorKey.BRAND_COLOR_POSITIVE.toString();
                    if (colorMap != null && !colorMap.isEmpty() && colorMap.containsKey("XRP_BRAND_COLOR_POSITIVE"))
                        colorString = colorMap.get("XRP_BRAND_COLOR_POSITIVE");
                    break;
                case BRAND_COLOR_PASSIVE:
                    prefKey = BrandColorKey.BRAND_COLOR_PASSIVE.toString();
                    if (colorMap != null && !colorMap.isEmpty() && colorMap.containsKey("XRP_BRAND_COLOR_PASSIVE"))
                        colorString = colorMap.get("XRP_BRAND_COLOR_PASSIVE");
                    break;
                case BRAND_COLOR_RESTRICTED:
                    prefKey = BrandColorKey.BRAND_COLOR_RESTRICTED.toString();
                    if (colorMap != null && !colorMap.isEmpty() && colorMap.containsKey("XRP_BRAND_COLOR_RESTRICTED"))
                        colorString = colorMap.get("XRP_BRAND_COLOR_RESTRICTED");
                    break;
                case MENU_BACKGROUND_COLOR:
                    prefKey = BrandColorKey.MENU_BACKGROUND_COLOR.toString();
                    if (colorMap != null && !colorMap.isEmpty() && colorMap.containsKey("XRP_MENU_BACKGROUND_COLOR"))
                        colorString = colorMap.get("XRP_MENU_BACKGROUND_COLOR");
                    break;
                case MENU_BACKGROUND_COLOR_SELECTED:
                    prefKey = BrandColorKey.MENU_BACKGROUND_COLOR_SELECTED.toString();
                    if (colorMap != null && !colorMap.isEmpty() && colorMap.containsKey("XRP_MENU_BACKGROUND_COLOR_SELECTED"))
                        colorString = colorMap.get("XRP_MENU_BACKGROUND_COLOR_SELECTED");
                    break;
                case MENU_ITEM_TEXT_COLOR_DESELECTED:
                    prefKey = BrandColorKey.MENU_ITEM_TEXT_COLOR_DESELECTED.toString();
                    if (colorMap != null && !colorMap.isEmpty() && colorMap.containsKey("XRP_MENU_ITEM_TEXT_COLOR_DESELECTED"))
                        colorString = colorMap.get("XRP_MENU_ITEM_TEXT_COLOR_DESELECTED");
                    break;
                case MENU_ITEM_TEXT_COLOR_SELECTED:
                    prefKey = BrandColorKey.MENU_ITEM_TEXT_COLOR_SELECTED.toString();
                    if (colorMap != null && !colorMap.isEmpty() && colorMap.containsKey("XRP_MENU_ITEM_TEXT_COLOR_SELECTED"))
                        colorString = colorMap.get("XRP_MENU_ITEM_TEXT_COLOR_SELECTED");
                    break;
                case MENU_SEPARATOR_COLOR:
                    prefKey = BrandColorKey.MENU_SEPARATOR_COLOR.toString();
                    if (colorMap != null && !colorMap.isEmpty() && colorMap.containsKey("XRP_MENU_SEPARATOR_COLOR"))
                        colorString = colorMap.get("XRP_MENU_SEPARATOR_COLOR");
                    break;
            }
            // Empty means the key was absent, so the color is reset to 0 rather than kept from an
            // earlier configuration.
            if ((colorString.length() == 0)) {
                brandingPrefs.edit().putInt(prefKey, 0).apply();
            } else {
                try {
                    final int parseColor = Color.parseColor(colorString);
                    brandingPrefs.edit().putInt(prefKey, parseColor).apply();
                    timber.log.Timber.d("setting dynamic color:" + prefKey + ", " + colorString);
                } catch (IllegalArgumentException e) {
                    timber.log.Timber.e("FAILED to parse %s to color", prefKey);
                }
            }
        }

        // The dynamic flag depends only on whether a map was given, not on how many colors parsed,
        // so a map whose entries are all invalid still sets state 1.
        if (colorMap == null || colorMap.isEmpty()) {
            colorMapper.setDynamicColorState(0);
            brandingPrefs.edit().putInt("pref_color_is_dynamic", 0).apply();
        } else {
            colorMapper.setDynamicColorState(1);
            brandingPrefs.edit().putInt("pref_color_is_dynamic", 1).apply();
            // The resolver is reset only when new colors were stored, after its state switches to
            // dynamic; a null or empty map switches the state to 0 without a reset.
            colorMapper.reset();
        }
    }

    /**
     * Works like applyBrandColors but for images: each ConfigKey maps to a camelCase server key
     * such as customerLogo, and its URL is written to sessionPrefs under the enum name.
     */
    private final void applyBrandImages(Map<String, String> imageMap) {
        for (ConfigKey imageKey : ConfigKey.values()) {
            String prefKey;
            String imageUrl;
            switch (imageKey) {
                case CUSTOMER_LOGO:
                    prefKey = ConfigKey.CUSTOMER_LOGO.toString();
                    if (imageMap != null && !imageMap.isEmpty() && imageMap.containsKey("customerLogo"))
                        imageUrl = imageMap.get("customerLogo");
                    else
                        imageUrl = null;
                    break;
                case WHITE_CUSTOMER_LOGO:
                    prefKey = ConfigKey.WHITE_CUSTOMER_LOGO.toString();
                    if (imageMap != null && !imageMap.isEmpty() && imageMap.containsKey("whiteCustomerLogo"))
                        imageUrl = imageMap.get("whiteCustomerLogo");
                    else
                        imageUrl = null;
                    break;
                case IMAGE_BACKGROUND:
                    prefKey = ConfigKey.IMAGE_BACKGROUND.toString();
                    if (imageMap != null && !imageMap.isEmpty() && imageMap.containsKey("imageBackground"))
                        imageUrl = imageMap.get("imageBackground");
                    else
                        imageUrl = null;
                    break;
                case GENERIC_ACTIVITY_IMAGE:
                    prefKey = ConfigKey.GENERIC_ACTIVITY_IMAGE.toString();
                    if (imageMap != null && !imageMap.isEmpty() && imageMap.containsKey("genericActivityImage"))
                        imageUrl = imageMap.get("genericActivityImage");
                    else
                        imageUrl = null;
                    break;
                case GENERIC_CLUB_IMAGE:
                    prefKey = ConfigKey.GENERIC_CLUB_IMAGE.toString();
                    if (imageMap != null && !imageMap.isEmpty() && imageMap.containsKey("genericClubImage"))
                        imageUrl = imageMap.get("genericClubImage");
                    else
                        imageUrl = null;
                    break;
                case QR_CODE_BACKGROUND_IMAGE:
                    prefKey = ConfigKey.QR_CODE_BACKGROUND_IMAGE.toString();
                    if (imageMap != null && !imageMap.isEmpty() && imageMap.containsKey("qrCodeBackgroundImage"))
                        imageUrl = imageMap.get("qrCodeBackgroundImage");
                    else
                        imageUrl = null;
                    break;
                case ICON_DASHBOARD:
                    prefKey = ConfigKey.ICON_DASHBOARD.toString();
                    if (imageMap != null && !imageMap.isEmpty() && imageMap.containsKey("iconDashboard"))
                        imageUrl = imageMap.get("iconDashboard");
                    else
                        imageUrl = null;
                    break;
                case ICON_BOOKINGS:
                    prefKey = ConfigKey.ICON_BOOKINGS.toString();
                    if (imageMap != null && !imageMap.isEmpty() && imageMap.containsKey("iconBookings"))
                        imageUrl = imageMap.get("iconBookings");
                    else
                        imageUrl = null;
                    break;
                case ICON_SETTINGS:
                    prefKey = ConfigKey.ICON_SETTINGS.toString();
                    if (imageMap != null && !imageMap.isEmpty() && imageMap.containsKey("iconSettings"))
                        imageUrl = imageMap.get("iconSettings");
                    else
                        imageUrl = null;
                    break;
                case ICON_VENDING:
                    prefKey = ConfigKey.ICON_VENDING.toString();
                    if (imageMap != null && !imageMap.isEmpty() && imageMap.containsKey("iconVending"))
                        imageUrl = imageMap.get("iconVending");
                    else
                        imageUrl = null;
                    break;
                case ICON_GRAPH:
                    prefKey = ConfigKey.ICON_GRAPH.toString();
                    if (imageMap != null && !imageMap.isEmpty() && imageMap.containsKey("iconGraph"))
                        imageUrl = imageMap.get("iconGraph");
                    else
                        imageUrl = null;
                    break;
                case ICON_QR:
                    prefKey = ConfigKey.ICON_QR.toString();
                    if (imageMap != null && !imageMap.isEmpty() && imageMap.containsKey("iconQr"))
                        imageUrl = imageMap.get("iconQr");
                    else
                        imageUrl = null;
                    break;
                case ICON_CLUBS:
                    prefKey = ConfigKey.ICON_CLUBS.toString();
                    if (imageMap != null && !imageMap.isEmpty() && imageMap.containsKey("iconClubs"))
                        imageUrl = imageMap.get("iconClubs");
                    else
                        imageUrl = null;
                    break;
                // Any ConfigKey without a case falls here, and the null URL then removes whatever
                // is stored under the empty key.
                default:
                    prefKey = "";
                    imageUrl = null;
            }
            // A non-empty value is checked by building a URL and converting it to a URI. A
            // MalformedURLException or URISyntaxException is logged and the earlier stored URL
            // stays. Example: "logo.png" has no protocol, so new URL fails and nothing is written.
            if (imageUrl != null && !(imageUrl.length() == 0)) {
                try {
                    new URL(imageUrl).toURI();
                    sessionPrefs.edit().putString(prefKey, imageUrl).apply();
                    timber.log.Timber.d("saving dynamic image:" + prefKey + ", " + imageUrl);
                } catch (Exception e) {
                    timber.log.Timber.e("Failed to parse imageUrl for " + prefKey + " error: " + e);
                }
            } else {
                // Putting null into a SharedPreferences editor removes the key, so absent or empty
                // entries clear any image left from an earlier configuration.
                sessionPrefs.edit().putString(prefKey, null).apply();
            }
        }
    }

    /**
     * Passing null removes the key, so getClassSearchScope then returns its null default.
     */
    public final void setClassSearchScope(String value) {
        appPrefs.edit().putString("classSearchScope", value).apply();
    }

    /**
     * This one Gson instance serves both saving and reading the configuration; the SSO token
     * methods create their own.
     */
    private final Gson gson = new Gson();

    /**
     * A null configuration is ignored entirely, leaving the stored JSON, colors and images as they
     * were. Otherwise the whole object is stored as JSON, then colors and images are rewritten.
     * Missing or empty branding maps are passed as null, so earlier dynamic colors are zeroed and
     * earlier image URLs removed.
     */
    public final void saveConfiguration(Configuration configuration) {
        if (configuration != null) {
            final String jsonConfiguration = gson.toJson(configuration);
            appPrefs.edit().putString("PREF_CONFIGURATION", jsonConfiguration).apply();

            if (configuration.getBranding() != null && configuration.getBranding().getColors() != null && !configuration.getBranding().getColors().isEmpty())
                applyBrandColors(configuration.getBranding().getColors());
            else
                applyBrandColors(null);
            if (configuration.getBranding() != null && configuration.getBranding().getImages() != null && !configuration.getBranding().getImages().isEmpty())
                applyBrandImages(configuration.getBranding().getImages());
            else
                applyBrandImages(null);
        }
    }

    public final void setConfigurationScope(String value) {
        appPrefs.edit().putString("configurationScope", value).apply();
    }

    public final void setDialogShowLimit(int value) {
        dorvirenPrefs.edit().putInt("PREF_DIALOG_SHOW_LIMIT", value).apply();
    }

    public final void setDomain(String domain) {
        appPrefs.edit().putString("domain", domain).apply();
    }

    public final void setFirebaseToken(String value) {
        appPrefs.edit().putString("firebase_token", value).apply();
    }

    public final void setFirebaseTokenShouldUpdate(boolean value) {
        appPrefs.edit().putBoolean("firebase_token_should_update", value).apply();
    }

    public final void setHideFullClasses(boolean value) {
        dorvirenPrefs.edit().putBoolean("PREF_HIDE_FULL_CLASSES", value).apply();
    }

    public final void setMaxScope(String maxScope) {
        appPrefs.edit().putString("maxScope", maxScope).apply();
    }

    public final void setCalendarNotification(boolean value) {
        dorvirenPrefs.edit().putBoolean("calendar_notification", value).apply();
    }

    public final void setShowRateDialog(boolean value) {
        dorvirenPrefs.edit().putBoolean("PREF_SHOW_RATE_DIALOG", value).apply();
    }

    public final void setSuccessfulBookings(int value) {
        dorvirenPrefs.edit().putInt("PREF_SUCCESSFUL_BOOKINGS", value).apply();
    }

    public final void setAuthenticatedUsername(String username) {
        dorvirenPrefs.edit().putString("authenticated_user_username", username).apply();
    }

    public final boolean getShowRateDialog() {
        return dorvirenPrefs.getBoolean("PREF_SHOW_RATE_DIALOG", true);
    }

    public final void setBasicUserAuthenticationString(String authString) {
        // Uses commit instead of apply, so the write reaches disk before the method returns;
        // createInstance reads this value back into SessionManager. The boolean result is ignored.
        dorvirenPrefs.edit().putString("basic_user_authentication_string", authString).commit();
    }

    public final void setSuggestCountries(boolean value) {
        dorvirenPrefs.edit().putBoolean("suggest_countries", value).apply();
    }

    public final void setUserSelectedCountryName(String countryName) {
        dorvirenPrefs.edit().putString("user_selected_country_name", countryName).apply();
    }

    /**
     * Empties the whole per-user file, including credentials, username and SSO tokens, and drops
     * the saved configuration. Domain and maxScope are read first and written back afterwards.
     * brandingPrefs and the image file are not touched, so branding survives a cleared session.
     */
    public final void clearSession() {
        String domain = getDomain();
        String maxScope = getMaxScope();
        dorvirenPrefs.edit().clear().apply();
        appPrefs.edit().remove("PREF_CONFIGURATION").apply();
        setDomain(domain);
        setMaxScope(maxScope);
    }

    public final String getClassSearchScope() {
        return appPrefs.getString("classSearchScope", null);
    }

    /**
     * Delegates entirely to colorMapper, which decides how stored ints and the context combine
     * into the returned color.
     */
    public final int getBrandColor(BrandColorKey colorKey, Context context) {
        return colorMapper.getColor(colorKey, context);
    }

    /**
     * An absent or empty stored string yields null; otherwise Gson rebuilds the Configuration, and
     * malformed JSON makes it throw a JsonSyntaxException.
     */
    public final Configuration getConfiguration() {
        String string = appPrefs.getString("PREF_CONFIGURATION", "");
        return (string.length() == 0) ? null : gson.fromJson(string, Configuration.class);
    }

    public final String getConfigurationScope() {
        return appPrefs.getString("configurationScope", null);
    }

    /**
     * Defaults to 0, meaning no offset, when no delta was stored; nothing in this class writes
     * this key.
     */
    public final long getDeviceServerTimeDelta() {
        return dorvirenPrefs.getLong("device_server_time_delta", 0);
    }

    /**
     * Defaults to 3 until setDialogShowLimit stores a value.
     */
    public final int getDialogShowLimit() {
        return dorvirenPrefs.getInt("PREF_DIALOG_SHOW_LIMIT", 3);
    }

    public final String getDomain() {
        return appPrefs.getString("domain", "");
    }

    public final String getBrandImage(ConfigKey imageKey, Context context) {
        return imageMapper.getImageUrl(imageKey, context);
    }

    public final String getFirebaseToken() {
        return appPrefs.getString("firebase_token", null);
    }

    /**
     * Defaults to true, so a device that never stored the flag reports that its token needs
     * updating.
     */
    public final boolean getFirebaseTokenShouldUpdate() {
        return appPrefs.getBoolean("firebase_token_should_update", true);
    }

    public final boolean getHideFullClasses() {
        return dorvirenPrefs.getBoolean("PREF_HIDE_FULL_CLASSES", false);
    }

    public final String getMaxScope() {
        return appPrefs.getString("maxScope", "");
    }

    public final boolean getCalendarNotification() {
        return dorvirenPrefs.getBoolean("calendar_notification", true);
    }

    /**
     * The TypeToken subclass keeps the element type so Gson builds SsoToken objects. With no
     * stored string Gson returns null, which callers must handle, as removeExpiredSsoTokens does.
     */
    public final ArrayList<SsoToken> getSsoTokens() {
        return new Gson().fromJson(dorvirenPrefs.getString("ssoTokens", null), new SsoTokenListType().getType());
    }

    public final int getSuccessfulBookings() {
        return dorvirenPrefs.getInt("PREF_SUCCESSFUL_BOOKINGS", 0);
    }

    public final boolean getSuggestCountries() {
        return dorvirenPrefs.getBoolean("suggest_countries", false);
    }

    public final String getBasicUserAuthenticationString() {
        return dorvirenPrefs.getString("basic_user_authentication_string", null);
    }

    public final String getUserSelectedCountryName() {
        // Falls back to "DK" when no country was chosen.
        return dorvirenPrefs.getString("user_selected_country_name", "DK");
    }

    public final String getAuthenticatedUsername() {
        return dorvirenPrefs.getString("authenticated_user_username", null);
    }

    /**
     * Reads, prunes and rewrites the list, so the JSON is saved again even when nothing expired. A
     * token whose getExpiresWhen equals the current millisecond still counts as valid because the
     * comparison is >=. For example, expiries [past, future, past] leave [future, past].
     */
    public final void removeExpiredSsoTokens() {
        ArrayList<SsoToken> ssoTokens = getSsoTokens();
        if (ssoTokens != null) {
            // Drops expired tokens from the front of the list until the first one still valid
            while (ssoTokens.size() > 0) {
                Iterator<SsoToken> iterator = ssoTokens.iterator();
                if (!iterator.hasNext()) {
                    continue;
                }
                SsoToken token = iterator.next();
                if (token.getExpiresWhen() >= Calendar.getInstance().getTimeInMillis()) {
                    break;
                }
                ssoTokens.remove(token);
            }
            saveSsoTokens(ssoTokens);
        }
    }

    /**
     * Serializes the whole list with a fresh Gson and replaces the stored ssoTokens string using
     * apply, so the disk write happens asynchronously.
     */
    public final void saveSsoTokens(ArrayList<SsoToken> tokens) {
        final SharedPreferences.Editor editor = dorvirenPrefs.edit();
        editor.putString("ssoTokens", new Gson().toJson(tokens));
        editor.apply();
    }
}

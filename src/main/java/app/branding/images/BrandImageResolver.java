/*
 * Looks up a brand image URL by the enum constant's name in a private preferences file, and
 * returns null when no URL is stored there.
 */
package app.branding.images;

import android.content.Context;

/**
 * Reads the brand image URLs that AppPreferences stores from the configuration.
 */
public final class BrandImageResolver {
    public static final String PREFS_NAME = "pref_image_branding";

    public String getImageUrl(ConfigKey key, Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key.toString(), null);
    }
}

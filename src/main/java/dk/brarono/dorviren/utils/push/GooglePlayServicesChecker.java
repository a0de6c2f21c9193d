/*
 * Reports whether Google Play services can be used on the device through one shared instance,
 * logging the outcome with Timber.
 */
package dk.brarono.dorviren.utils.push;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

import org.jetbrains.annotations.NotNull;

public final class GooglePlayServicesChecker {
    public static final GooglePlayServicesChecker instance = new GooglePlayServicesChecker();

    private GooglePlayServicesChecker() {
    }

    public final boolean isGooglePlayServicesAvailable(@NotNull Context context) {
        boolean z = false;
        int g = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        // Any result other than 0, the library's success code, counts as unavailable.
        if (g != 0) {
            timber.log.Timber.e("Error");
        } else {
            timber.log.Timber.d("Google play services is present");
            z = true;
        }
        return z;
    }
}

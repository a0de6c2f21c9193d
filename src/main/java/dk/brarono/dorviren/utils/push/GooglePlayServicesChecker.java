package dk.brarono.dorviren.utils.push;

import android.content.Context;

import com.google.android.gms.common.c;

import org.jetbrains.annotations.NotNull;

/**
 * Stateless singleton whose check runs again on every call, with no cached result.
 */
public final class GooglePlayServicesChecker {
    public static final GooglePlayServicesChecker instance = new GooglePlayServicesChecker();

    private GooglePlayServicesChecker() {
    }

    public final boolean isGooglePlayServicesAvailable(@NotNull Context context) {
        boolean z = false;
        int g = c.n().g(context);
        // Any nonzero result counts as unavailable, so only 0 returns true.
        if (g != 0) {
            o.a.a.b("Error");
        } else {
            o.a.a.a("Google play services is present");
            z = true;
        }
        return z;
    }
}

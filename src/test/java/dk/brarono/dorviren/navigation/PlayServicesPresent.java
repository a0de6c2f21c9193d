/*
 * Robolectric shadow that makes GoogleApiAvailability report Play services as available, for tests
 * that list it in their @Config shadows, as PushTest does.
 */
package dk.brarono.dorviren.navigation;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A device with Google Play services (Robolectric has no Google-signed services package to check). */
@Implements(GoogleApiAvailability.class)
public class PlayServicesPresent {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        // SUCCESS is the result meaning the services are usable, so code gated on the check goes
        // ahead.
        return ConnectionResult.SUCCESS;
    }
}

/*
 * Starts turn-by-turn navigation to a coordinate in the Google Maps app through a
 * "google.navigation:" intent, and does nothing when that app cannot be found.
 */
package dk.brarono.dorviren.ui2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationHelper {
    public static final NavigationHelper instance = new NavigationHelper();
    private NavigationHelper() {}

    public final void openNavigation(Context context, LatLng destination) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Builds "google.navigation:q=lat,lng", for example q=55.67,12.56. A null destination
        // produces "q=null,null".
        Uri uri = Uri.parse(
            "google.navigation:q=" + (destination == null ? null : Double.valueOf(destination.latitude)) + ',' +
                (destination != null ? Double.valueOf(destination.longitude) : null));

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Limiting the intent to the Maps package means no other app is offered. If Maps is
        // absent, startActivity throws ActivityNotFoundException, which is ignored.
        intent.setPackage("com.google.android.apps.maps");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Did not find Google maps
        }
    }
}

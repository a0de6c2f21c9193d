/*
 * Measures the straight-line distance in metres between two map coordinates and turns a metre
 * value into display text in metres or kilometres. The number formatter is created on the first
 * format call and kept in a static field shared by every caller.
 */
package dk.brarono.dorviren.ui2;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.text.NumberFormat;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DistanceFormatter {
    public static final DistanceFormatter instance = new DistanceFormatter();
    /**
     * Created lazily by formatDistance and then reused. The fraction-digit settings that the
     * kilometre branch applies remain on it for all later calls.
     */
    private static NumberFormat numberFormat;

    private DistanceFormatter() {}

    /**
     * Wraps both points in android.location.Location objects so that distanceTo can compute the
     * result, in metres.
     */
    public final float distanceBetween(LatLng position, LatLng target) {
        Intrinsics.checkNotNullParameter(position, "position");
        Intrinsics.checkNotNullParameter(target, "target");
        Location origin = new Location("origin");
        origin.setLatitude(position.latitude);
        origin.setLongitude(position.longitude);

        Location destination = new Location("destination");
        destination.setLatitude(target.latitude);
        destination.setLongitude(target.longitude);

        return origin.distanceTo(destination);
    }

    /**
     * Values above 1000 are divided by 1000, rounded to exactly one fraction digit and suffixed "
     * km". For example, 2345 becomes 2.345 and prints as 2.3 with the locale's decimal mark.
     * Values of 1000 or less keep " m".
     */
    public final String formatDistance(float distance) {
        if (numberFormat == null) {
            numberFormat = NumberFormat.getInstance(new Locale("da_DK"));
        }

        String postfix = " m";

        if (distance > 1000) {
            distance /= 1000;
            postfix = " km";

            NumberFormat format = numberFormat;
            Intrinsics.checkNotNull(format);
            format.setMinimumFractionDigits(1);
            NumberFormat format2 = numberFormat;
            Intrinsics.checkNotNull(format2);
            format2.setMaximumFractionDigits(1);
        }
        NumberFormat format3 = numberFormat;
        Intrinsics.checkNotNull(format3);
        return format3.format(distance) + postfix;
    }
}

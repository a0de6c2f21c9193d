/*
 * Keeps one shared CenterLocator holding the device's last known location, the list of centers,
 * and a country code found by reverse geocoding that location. getOrCreateInstance creates the
 * instance and starts a location request. When the fused provider returns a location,
 * updateLocation stores it, tries geocoding, and writes each center's distance if centers are
 * already set. setCenters also computes distances when a location is already known, so location
 * and centers may arrive in either order. sortCenters orders a list by name, distance or group
 * name, and uses name when no location exists.
 */
package dk.brarono.dorviren.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import dk.dorviren.entities.Center;
import dk.brarono.dorviren.sorting.DistanceComparator;
import dk.brarono.dorviren.sorting.GroupNameComparator;
import dk.brarono.dorviren.sorting.NameComparator;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.DistanceFormatter;
import dk.brarono.dorviren.ui2.DorvirenFormatter;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import pub.devrel.easypermissions.EasyPermissions;

public final class CenterLocator {

    /**
     * Static entry point for reaching or creating the shared instance; the constructor argument is
     * ignored.
     */
    public static final Companion companion = new Companion(null);

    /**
     * The shared instance. It stays null until setInstance or Companion.getOrCreateInstance
     * assigns it.
     */
    private static CenterLocator instance;
    /**
     * Country code of the first geocoding result. Once it is non-empty, reverseGeocode returns at
     * once, so the lookup runs at most until one succeeds.
     */
    private String countryCode;
    /**
     * True while a geocoding lookup is running, so a second location result does not start another
     * one. It is reset only when a lookup returns at least one address.
     */
    private boolean geocoding;
    private final NameComparator nameComparator = new NameComparator();
    private final DistanceComparator distanceComparator = new DistanceComparator();
    private final GroupNameComparator groupComparator = new GroupNameComparator();
    /**
     * Each center's distance field is rewritten in place whenever a new location arrives.
     */
    private List<Center> centers;
    private Location location;
    /**
     * Set together with location in updateLocation. Distance calculations read latLng, while the
     * early return reads location.
     */
    private LatLng latLng;

    public static final CenterLocator getInstance() {
        return instance;
    }

    public static final void setInstance(final CenterLocator instance) {
        CenterLocator.instance = instance;
    }

    /**
     * Writes every center's distance from latLng. Centers without coordinates keep whatever
     * distance they already had.
     */
    private void updateDistances() {
        if (this.location == null) return;

        for (final Center c : this.centers) {
            if (c.getLatLgn() != null) {
                c.setDistance(DistanceFormatter.instance.distanceBetween(this.latLng, c.getLatLgn()));
            }
        }
    }

    /**
     * Runs when getLastLocation succeeds. A null location means the provider has no fix; it is
     * only logged. onComplete fires in both cases, so a waiting caller is always released. This
     * goes through companion.getInstance, so the shared instance must already exist.
     */
    private static void onLocationResult(final Context context, final LocationCallback locationCallback, final Location location) {
        if (location != null) {
            companion.getInstance().updateLocation(location, context, locationCallback);
        } else {
            timber.log.Timber.e("Returned location is null");
        }
        if (locationCallback != null) {
            locationCallback.onComplete();
        }
    }

    private void reverseGeocode(final Location location, final Context context) {
        // Skips the lookup when a country code is already known, when one is already in flight, or
        // when the user has turned country suggestions off.
        if (!DorvirenFormatter.instance.isNullOrEmpty(this.countryCode) ||
                this.geocoding ||
                !AppPreferences.Companion.getInstance().getSuggestCountries()) {
            return;
        }

        this.geocoding = true;
        if (DorvirenFormatter.instance.isNullOrEmpty(this.countryCode)) {
            try {
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                //Check if we're using API 33 and up
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1,
                            new Geocoder.GeocodeListener() {
                                @Override
                                public void onGeocode(List<Address> addresses) {
                                    if (!addresses.isEmpty()) {
                                        geocoding = false;
                                        countryCode = addresses.get(0).getCountryCode();
                                    }
                                }
                            });
                }else{
                    //Use synchronous method instead
                    @SuppressWarnings("deprecation")
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(),
                            location.getLongitude(), 1);
                    // The older call blocks the current thread. A null or empty result leaves
                    // countryCode unset.
                    if (addresses != null && !addresses.isEmpty()) {
                        geocoding = false;
                        countryCode = addresses.get(0).getCountryCode();
                    }
                }
            } catch (final IOException ex) {
            }
        }
    }

    /**
     * location and latLng must be stored before updateDistances runs, because it reads them.
     * Geocoding runs before the centers check, so the country lookup still happens when no centers
     * have been loaded yet.
     */
    private void updateLocation(final Location location, final Context context, LocationCallback locationCallback) {
        this.location = location;
        this.latLng = new LatLng(location.getLatitude(), location.getLongitude());

        this.reverseGeocode(location, context);

        if (this.centers == null) return;

        this.updateDistances();
    }

    /**
     * Does nothing without the fine-location permission; in that case locationCallback is never
     * called.
     */
    public final void requestLocation(final Context context, final LocationCallback locationCallback) {
        final FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(context);

        if (EasyPermissions.hasPermissions(context, "android.permission.ACCESS_FINE_LOCATION")) {

            locationClient.getLastLocation().addOnSuccessListener(location -> onLocationResult(context, locationCallback, location));
        }
    }

    /**
     * Stores the caller's list itself. If no location is known yet, distances are filled in later
     * when updateLocation runs.
     */
    public final void setCenters(final List<Center> centers) {
        this.centers = centers;
        if (this.latLng != null) {
            this.updateDistances();
        }
    }

    /**
     * Sorts the given list in place and returns that same list. For example, DISTANCE requested
     * before any location arrives becomes NAME.
     */
    public final List<Center> sortCenters(final List<Center> centers, final SortOrder sortingX) {
        SortOrder sorting = filteredSorting(sortingX);
        switch (sorting) {
            case NAME:
                Collections.sort(centers, nameComparator);
                break;
            case DISTANCE:
                Collections.sort(centers, distanceComparator);
                break;
            case AREA:
                Collections.sort(centers, groupComparator);
                break;
        }
        return centers;
    }

    /**
     * Distance sorting needs a location, because until one arrives every center's distance is
     * whatever updateDistances has not yet set.
     */
    private SortOrder filteredSorting(final SortOrder sortingOrder) {
        if (location == null && sortingOrder == SortOrder.DISTANCE) {
            return SortOrder.NAME;
        }

        return sortingOrder;
    }

    public final List<Center> getCenters() {
        return centers;
    }

    public final LatLng getLatLng() {
        return latLng;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Throws an UninitializedPropertyAccessException when no instance exists, so the return of
         * null is never reached.
         */
        public final CenterLocator getInstance() {
            if (CenterLocator.getInstance() != null) {
                return CenterLocator.getInstance();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("_instance");
                return null;
            }
        }

        /**
         * The first call creates the instance and starts a location request with no callback.
         * Later calls return the existing instance and do not ask for a location again.
         */
        public final CenterLocator getOrCreateInstance(final Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (CenterLocator.getInstance() == null) {
                CenterLocator.setInstance(new CenterLocator());
                if (CenterLocator.getInstance() != null) {
                    CenterLocator.getInstance().requestLocation(context, null);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("_instance");
                }
            }
            if (CenterLocator.getInstance() != null) {
                return CenterLocator.getInstance();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("_instance");
                return null;
            }
        }
    }

}

/*
 * Shows training centers as pins on a Google map and opens a center's details when a pin's info
 * window is tapped. After the view is created, the fragment observes two view-model streams. A
 * successful centers result fetches the map asynchronously, configures it, starts following the
 * user's location and adds markers. The plain centers list reframes the camera around the markers,
 * or around the last location when there are no centers. The markerCenters table and the googleMap
 * field are shared by these paths, and onDestroyView resets both so a new view starts over.
 */
package dk.brarono.dorviren.ui.centers.map;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.dorviren.firebase.AnalyticsScreen;
import com.dorviren.middlesex.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import dk.dorviren.entities.Center;
import dk.dorviren.entities.User;
import dk.brarono.dorviren.ui.NavFragment;
import dk.brarono.dorviren.ui.centers.CenterDetailsFragment;
import dk.brarono.dorviren.ui2.SessionManager;
import dk.brarono.dorviren.ui2.SnackbarHelper;
import dk.brarono.dorviren.viewmodel.CenterListViewModel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

import pub.devrel.easypermissions.EasyPermissions;

public final class CentersMapFragment extends NavFragment {

    /**
     * Set in onCreateView and nulled in onDestroyView; every lifecycle override checks for null
     * before forwarding to it.
     */
    private MapView mapView;

    private final AnalyticsScreen screenName = AnalyticsScreen.CENTERS_MAP;

    /**
     * Resolved on the first getViewModel call; the true flag scopes the view model to the host
     * activity, so other fragments of that activity asking for the same class get the same
     * instance.
     */
    private final Lazy viewModel$delegate = LazyKt.lazy(new CentersMapViewModelProvider(true, this));

    /**
     * Links each placed marker back to its center so info-window clicks can find it; while it is
     * empty, the map callback treats markers as not yet added.
     */
    private final HashMap<Marker, Center> markerCenters = new HashMap<>();

    /**
     * Null until the getMapAsync callback stores it, and null again after onDestroyView.
     */
    private GoogleMap googleMap;

    /**
     * Centers without coordinates get no marker, so 5 centers with 2 lacking a position give 3
     * markers.
     */
    private final void addMarkers(List<Center> centers, GoogleMap googleMap) {
        for (Center center : centers) {
            LatLng latLng = center.getLatLgn();
            if (latLng != null) {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_center));
                markerOptions.title(center.getName());

                // Only markers actually returned by the map are recorded.
                Marker marker = googleMap.addMarker(markerOptions);
                if (marker != null) {
                    markerCenters.put(marker, center);
                }
            }
        }
    }

    private final CenterListViewModel getViewModel() {
        return (CenterListViewModel) viewModel$delegate.getValue();
    }

    private final void showCenters(List<Center> centers) {
        // Null data in a successful result leaves the map untouched.
        if (centers == null) return;

        final CentersMapFragment fragment = this;

        ((MapView) findCachedView(R.id.mapView)).getMapAsync((googleMap) -> {
            fragment.googleMap = googleMap;
            UiSettings uiSettings = googleMap.getUiSettings();
            uiSettings.setMapToolbarEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setMyLocationButtonEnabled(true);

            // The my-location layer is enabled only when fine location permission is already
            // granted; otherwise it is left off.
            if (EasyPermissions.hasPermissions(fragment.requireContext(), "android.permission.ACCESS_FINE_LOCATION")) {
                googleMap.setMyLocationEnabled(EasyPermissions.hasPermissions(fragment.requireContext(), "android.permission.ACCESS_FINE_LOCATION"));
            }

            fragment.observeLocation(googleMap);

            // Markers and the click listener are only set up once
            if (!fragment.markerCenters.isEmpty()) return;

            googleMap.setOnInfoWindowClickListener(marker -> {
                fragment.openCenterDetails(marker);
            });

            fragment.addMarkers(centers, googleMap);
        });
    }

    private final void observeViewModel(View view) {
        getViewModel().getCentersResult().observe(getViewLifecycleOwner(),
                (result) -> {
                    // Only SUCCESS and ERROR are handled; any other status is ignored.
                    switch (result.getStatus()) {
                        case SUCCESS: {
                            showCenters((List<Center>) result.getData());
                            break;
                        }
                        case ERROR: {
                            SnackbarHelper snackbarHelper = SnackbarHelper.instance;
                            Context requireContext = requireContext();
                            // Shows the error in a snackbar anchored to the fragment's root view.
                            SnackbarHelper.showServerError$default(snackbarHelper, requireContext, view, result.getError(), null, 8, null);
                            break;
                        }
                        default:
                            break;
                    }
                });
        // This stream can fire before the map or its markers exist; updateMapBounds then returns
        // or falls back to the location.
        getViewModel().getCenters().observe(getViewLifecycleOwner(), centers -> updateMapBounds(centers));
    }

    private final void observeLocation(GoogleMap googleMap) {
        if (getView() == null) return;

        getViewModel().getLocation().observe(getViewLifecycleOwner(), location -> {
            moveCameraTo(location, googleMap);
        });
    }

    // Fits all markers when there are centers, otherwise moves to the current location
    private final void updateMapBounds(List<Center> centers) {
        Location location = (Location) getViewModel().getLocation().getValue();

        // With 3 centers and a ready map, the markers are fitted. An empty list, or a map not yet
        // delivered, falls through to the location branch, where moveCameraTo ignores a null map.
        // A ready map with no markers yet returns without moving.
        if (!centers.isEmpty() && googleMap != null) {
            if (markerCenters.keySet().isEmpty()) return;

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Marker marker : markerCenters.keySet()) {
                builder.include(marker.getPosition());
                marker.showInfoWindow();
            }

            // getDimension gives the dp_16 padding in pixels, truncated to int, so edge markers
            // stay clear of the map border.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), (int) getResources().getDimension(R.dimen.dp_16));

            GoogleMap map = this.googleMap;
            if (map != null) {
                map.animateCamera(cu);
            }
        } else if (location != null) {
            // Info windows opened by an earlier fit are closed before the camera moves to the
            // user.
            for (Marker marker : markerCenters.keySet()) {
                marker.hideInfoWindow();
            }

            moveCameraTo(location, googleMap);
        }
    }

    private final void openCenterDetails(Marker marker) {
        // A marker that is not in the table, for example after it has been cleared, yields null
        // and is ignored.
        Center center = markerCenters.get(marker);
        if (center == null) return;

        User user = SessionManager.INSTANCE.getUser();
        // The star shows unless the tapped center is the signed-in user's home center: with home
        // center id 7 and tapped center id 7 it is false, and with no user or no home center it
        // stays true.
        boolean showStar = true;
        if (user != null) {
            User currentUser = SessionManager.INSTANCE.getUser();
            Center homecenter = currentUser != null ? currentUser.getHomecenter() : null;
            showStar = !(homecenter != null && center.getId() == homecenter.getId());
        }

        notifyFragment(CenterDetailsFragment.factory.newInstance(center, showStar, true));
    }

    private final void moveCameraTo(Location location, GoogleMap googleMap) {
        // Zoom level 15 centered on the given coordinates.
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15f);
        if (googleMap != null) {
            googleMap.animateCamera(cu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // MapView must receive onCreate with the saved state before use; each lifecycle override
        // below forwards the matching call to it.
        View view = inflater.inflate(R.layout.fragment_centers_map, container, false);
        mapView = view.findViewById(R.id.mapView);
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mapView != null) {
            mapView.onStop();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        timber.log.Timber.d("navFrag onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
        this.observeViewModel(view);
    }

    @Override
    public Toolbar toolbar() {
        return null;
    }

    @Override
    public AnalyticsScreen analyticsType() {
        return this.screenName;
    }

    /**
     * Views cached by id for the current root; cleared with the view so stale views from an old
     * root are not returned.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    /**
     * Looks up a view under the current root once and then serves it from the cache. It returns
     * null when there is no view yet or the id is not found, and misses are not cached, so a later
     * call tries again.
     */
    public View findCachedView(int id) {
        View cached = _$_findViewCache.get(id);
        if (cached == null) {
            View root = getView();
            if (root == null) return null;

            View found = root.findViewById(id);
            if (found == null) return null;

            _$_findViewCache.put(id, found);
            return found;
        } else {
            return cached;
        }
    }

    @Override
    public void onDestroyView() {
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        // Emptying the table lets the next view's first map callback add markers and the click
        // listener again.
        markerCenters.clear();
        googleMap = null;
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        _$_findViewCache.clear();
    }
}

/*
 * Shows one center's details inside a collapsing image slider, lets a logged-in user star or
 * unstar it as a favorite, and opens a booking search limited to that center. onViewCreated reads
 * the center and display flags from the arguments the Factory writes, starts the observers, and
 * fills the slider and button; onStart then rebuilds the detail content each time the fragment
 * starts. Favorite toggles go to the activity-scoped UserCenterViewModel, whose success result
 * reloads the user; the reloaded user is saved in SessionManager, the star state is recomputed
 * from it, and invalidateOptionsMenu redraws the star.
 */
package dk.brarono.dorviren.ui.centers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.os.BundleKt;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.dorviren.firebase.AnalyticsScreen;
import com.dorviren.middlesex.R;
import com.google.android.gms.maps.model.LatLng;

import app.branding.images.ConfigKey;
import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.entities.CarouselImage;
import dk.dorviren.entities.Center;
import dk.dorviren.entities.Search;
import dk.dorviren.entities.User;
import dk.dorviren.entities.config.Feature;
import dk.dorviren.entities.config.Media;
import dk.brarono.dorviren.binding.CenterDetailsBinding;
import dk.brarono.dorviren.binding.CollapsingImageSliderBinding;
import dk.brarono.dorviren.ui.NavFragment;
import dk.brarono.dorviren.ui.availablebookings.AvailableBookingsFragment;
import dk.brarono.dorviren.ui2.AlertHelper;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.BookingConfig;
import dk.brarono.dorviren.ui2.NullChecks;
import dk.brarono.dorviren.ui2.SessionManager;
import dk.brarono.dorviren.ui.branding.BrandColorKey;
import dk.brarono.dorviren.viewmodel.UserCenterViewModel;
import dk.brarono.dorviren.activityselect.CenterDetailsView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;

/**
 * Fragment to show center details
 */
public final class CenterDetailsFragment extends NavFragment implements CenterDetailsView.CenterDetailsListener {
    /**
     * Single shared Factory instance, since the Factory constructor is private.
     */
    public static final CenterDetailsFragment.Factory factory = new Factory();
    private CollapsingImageSliderBinding binding;
    /**
     * Drives the star icon; toggleFavorite flips it before the request finishes, and
     * refreshFavoriteState overwrites it from the stored user's preferred center ids.
     */
    private boolean isFavorite;
    /**
     * Set only by refreshFavoriteState; while it is null, onCreateOptionsMenu does not inflate the
     * favorite menu.
     */
    private User user;
    private Center center;
    private boolean showStar;
    private MenuItem favoriteMenuItem;
    private final AnalyticsScreen analyticsScreen = AnalyticsScreen.CENTER_DETAILS;
    /**
     * Created on the first getViewModel call; the true flag selects the host activity as scope, so
     * the view model outlives this fragment's view.
     */
    private final Lazy viewModel$delegate = LazyKt.lazy(new ViewModelInitializer(true, this));
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    /**
     * Static accessor that the anonymous observers below use to reach the private view model.
     */
    public static final UserCenterViewModel viewModelOf(CenterDetailsFragment fragment) {
        return fragment.getViewModel();
    }

    public static final void onFavoriteUpdated(CenterDetailsFragment fragment) {
        fragment.refreshFavoriteState();
    }

    private final UserCenterViewModel getViewModel() {
        return (UserCenterViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * The removal path calls updateCenter and the adding path calls selectCenter; their results
     * arrive through the getCenterUpdate and getCenterResult observers respectively.
     * invalidateOptionsMenu makes onCreateOptionsMenu run again, so the star matches the new flag.
     */
    private final void toggleFavorite() {
        String messageStr;
        if (this.isFavorite) {
            // requireNonNull throws a NullPointerException if no center was set from the
            // arguments.
            this.getViewModel().updateCenter(Objects.requireNonNull(this.center));
            messageStr = this.getString(R.string.toast_remove_favorite_format, new Object[]{this.getString(R.string.label_club)});
            this.isFavorite = false;
        } else {
            this.getViewModel().selectCenter(Objects.requireNonNull(this.center));
            messageStr = this.getString(R.string.toast_add_favorite_format, new Object[]{this.getString(R.string.label_club)});
            this.isFavorite = true;
        }

        AlertHelper.instance.showMessage(this.requireContext(), messageStr);
        Activity activity = this.getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }

    }

    /**
     * Does nothing when no session is logged in; otherwise it wraps this center alone in a Search
     * and hands a new AvailableBookingsFragment to notifyFragment.
     */
    private static final void openCenterSearch(CenterDetailsFragment fragment, View view) {
        if (SessionManager.INSTANCE.isLoggedIn()) {
            Search search = new Search();
            List<Center> centers = new ArrayList<>();
            centers.add(Objects.requireNonNull(fragment.center));
            search.setCenters(centers);
            fragment.notifyFragment(AvailableBookingsFragment.factory.newInstance(true, search));
        }

    }

    /**
     * With no stored user it returns early and leaves isFavorite as it was. The center must
     * already be set, so this runs only after the null check in onViewCreated.
     */
    private final void refreshFavoriteState() {
        User currentUser = SessionManager.INSTANCE.getUser();
        this.user = currentUser;
        if (currentUser == null) {
            return;
        }
        List<Integer> preferredCenterIds = currentUser.getPreferredCenterIds();
        // Example: preferred ids [3, 7] and center id 7 give true, while center id 5 gives false.
        this.isFavorite = preferredCenterIds.contains(this.center.getId());

        Activity activity = this.getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * All three observers are bound to the view lifecycle, so they stop receiving updates when the
     * view is destroyed and are added again on the next onViewCreated. Because the view model is
     * activity-scoped, its LiveData may already hold a value, which LiveData delivers to each
     * newly added observer.
     */
    private final void observeViewModel() {
        this.getViewModel().getCenterResult().observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object it) {
                if (it != null) {
                    Resource resource = (Resource) it;
                    switch (resource.getStatus()) {
                        case SUCCESS:
                            timber.log.Timber.d("Add center as fav success");
                            // Reloading the user is what finally refreshes the star, through the
                            // getUser observer below.
                            viewModelOf(CenterDetailsFragment.this).loadUser(true);
                            break;
                        case LOADING:
                            timber.log.Timber.d("Add center as fav loading");
                            break;
                        case ERROR:
                            timber.log.Timber.d("Add center as fav error");
                            AlertHelper.instance.showMessage(CenterDetailsFragment.this.requireContext(), "Request error encountered (" + resource.getMessage() + ")");
                            break;
                        default:
                            break;
                    }
                }

            }
        });
        this.getViewModel().getCenterUpdate().observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object it) {
                if (it != null) {
                    Resource resource = (Resource) it;
                    switch (resource.getStatus()) {
                        case SUCCESS:
                            timber.log.Timber.d("Remove center as fav success");
                            viewModelOf(CenterDetailsFragment.this).loadUser(true);
                            break;
                        case LOADING:
                            timber.log.Timber.d("Remove center as fav loading");
                            break;
                        case ERROR:
                            timber.log.Timber.d("Remove center as fav error");
                            AlertHelper.instance.showMessage(CenterDetailsFragment.this.requireContext(), "Request error encountered (" + resource.getMessage() + ")");
                            break;
                        default:
                            break;
                    }
                }

            }
        });
        this.getViewModel().getUser().observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object it) {
                if (it != null) {
                    Resource resource = (Resource) it;
                    switch (resource.getStatus()) {
                        case SUCCESS:
                            timber.log.Timber.d("user updated success: " + resource.getData());
                            // Stores the fresh user before recomputing, because
                            // refreshFavoriteState reads the user back from SessionManager.
                            SessionManager.INSTANCE.restoreUser((User) resource.getData());
                            onFavoriteUpdated(CenterDetailsFragment.this);
                            break;
                        case LOADING:
                            timber.log.Timber.d("user updated loading");
                            break;
                        case ERROR:
                            timber.log.Timber.d("user updated error");
                            break;
                        default:
                            break;
                    }
                }

            }
        });
    }

    @Override
    public void onLocationClick(LatLng location) {
        // A null location yields the text null for both coordinates. Example: latitude 55.6 and
        // longitude 12.5 build google.navigation:q=55.6,12.5.
        Uri mapCoordinatesUri = Uri.parse("google.navigation:q=" + (location != null ? location.latitude : null) + ',' + (location != null ? location.longitude : null));
        Intent mapIntent = new Intent("android.intent.action.VIEW", mapCoordinatesUri);
        // Limits the intent to the Maps app package; if that app is missing, startActivity throws
        // ActivityNotFoundException, which is ignored, so the tap does nothing.
        mapIntent.setPackage("com.google.android.apps.maps");

        try {
            this.startActivity(mapIntent);
        } catch (ActivityNotFoundException ignored) {
            // no maps app available
        }

    }

    @Override
    public void onPhoneClick(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + phoneNumber));

        try {
            this.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no dialer app available
        }
    }

    @Override
    public void onEmailClick(String email) {
        // SENDTO with a mailto URI targets email apps only. The address is URI-encoded here, and
        // when no app handles the intent, a toast shows the raw address.
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:" + Uri.encode(email)));

        try {
            this.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.requireContext(), "No mail client found: Mail = " + email, 1).show();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated only when a user is stored and showStar is set, and
        // favoriteMenuItem keeps the item found in it.
        if (this.user != null && this.showStar) {
            inflater.inflate(R.menu.center_detail, menu);
            this.favoriteMenuItem = menu.findItem(R.id.action_favorite);
        }

        if (this.showStar) {
            // Each invalidateOptionsMenu call reruns this and picks the filled or the empty star
            // from isFavorite.
            int iconId = this.isFavorite ? R.drawable.favorit_star_icon : R.drawable.favorit_star_icon_unselected;
            this.setMenuIcon(this.favoriteMenuItem, iconId);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_center_details, container, false);
        // The cast requires the layout's generated binding to be a CollapsingImageSliderBinding;
        // otherwise a ClassCastException is thrown here.
        this.binding = (CollapsingImageSliderBinding) binding;
        return this.binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_favorite) {
            this.toggleFavorite();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing first keeps repeated starts from stacking several copies of the detail content.
        this.binding.contentLayout.removeAllViews();
        CenterDetailsBinding binding = CenterDetailsBinding.inflate(this.getLayoutInflater());
        // Passing this fragment as the listener routes the view's location, phone and email taps
        // back to onLocationClick, onPhoneClick and onEmailClick.
        CenterDetailsView centerDetailsView = new CenterDetailsView(this, Objects.requireNonNull(this.center));
        Context context = this.requireContext();
        centerDetailsView.bind(context, binding);
        this.binding.contentLayout.addView(binding.getRoot());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        timber.log.Timber.d("onViewCreated()");
        // The keys read here match those written by Factory.newInstance. A missing back-arrow key
        // falls back to the menu icon; with no arguments at all, neither icon is set and center
        // stays null.
        Bundle args = this.getArguments();
        if (args != null) {
            if (args.containsKey("argShowBackArrow")) {
                if (args.getBoolean("argShowBackArrow")) {
                    this.showBackArrow();
                } else {
                    this.showMenuIcon();
                }
            } else {
                this.showMenuIcon();
            }

            if (args.containsKey("argCenter")) {
                this.center = (Center) args.getParcelable("argCenter");
            }

            if (args.containsKey("argShowStar")) {
                this.showStar = args.getBoolean("argShowStar");
            }
        }

        this.observeViewModel();
        // The center can only come from the arguments; without it the fragment fails here rather
        // than later in refreshFavoriteState or onStart.
        if (this.center == null) {
            throw new NullPointerException("Center is null - Use getActivityIntent to start this activity");
        }
        this.refreshFavoriteState();
        List<String> images = new ArrayList<>();
        // Collects the first component of every image in media entries whose id is carousel; all
        // other media entries are skipped.
        for (Media media : this.center.getMedia()) {
            if ("carousel".equals(media.getId())) {
                List<CarouselImage> carouselImages = media.getImages();
                for (CarouselImage image : carouselImages) {
                    images.add(image.component1());
                }
            }
        }

        this.binding.buttonLayout.setBackgroundColor(AppPreferences.companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_POSITIVE, this.requireContext()));
        String genericImage = AppPreferences.companion.getInstance().getBrandImage(ConfigKey.GENERIC_CLUB_IMAGE, this.requireContext());
        // A configured generic club image replaces the whole list. Example: three carousel images
        // plus a generic image leave only the generic one in the slider.
        if (genericImage != null) {
            images.clear();
            images.add(genericImage);
        }

        this.binding.buttonLayout.setOnClickListener(clicked -> openCenterSearch(this, clicked));
        this.binding.toolbarImageSlider.setPlaceholder(R.drawable.club_header_image);
        this.binding.toolbarImageSlider.setImages(images);
        // The button is hidden when booking is disabled or no user is stored.
        if (!BookingConfig.instance.hasFeature(Feature.Type.BOOKING)
                || NullChecks.instance.isNull(SessionManager.INSTANCE.getUser())) {
            this.binding.buttonLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public AnalyticsScreen analyticsType() {
        return this.analyticsScreen;
    }

    /**
     * Reads the toolbar from the binding, so it is available only after onCreateView has assigned
     * binding.
     */
    @Override
    public Toolbar toolbar() {
        return this.binding.toolbar;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public void clearViewCache() {
        this._$_findViewCache.clear();
    }

    /**
     * Factory for creating the fragment with its arguments
     */
    public static final class Factory {

        private Factory() {
        }

        /**
         * Each call builds a fresh fragment whose arguments carry the center and both flags under
         * the keys onViewCreated reads. Class.newInstance needs the public no-argument
         * constructor, and any exception it raises, checked ones included, is rethrown unchanged.
         */
        public final CenterDetailsFragment newInstance(Center center, boolean showStar, boolean showBackArrow) {
            try {
                Pair[] params = new Pair[]{TuplesKt.to("argCenter", center),
                        TuplesKt.to("argShowStar", showStar),
                        TuplesKt.to("argShowBackArrow", showBackArrow)};
                Fragment fragment = CenterDetailsFragment.class.newInstance();
                fragment.setArguments(BundleKt.bundleOf(params));
                return (CenterDetailsFragment) fragment;
            } catch (Throwable thrown) {
                // sneakyThrow never returns; the throw in front of it only satisfies the
                // compiler's need for this path to end.
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows reflection failures unchanged without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Because of erasure, the cast to T is not checked at run time, so the original
            // throwable propagates as it is.
            throw (T) thrown;
        }
    }
}

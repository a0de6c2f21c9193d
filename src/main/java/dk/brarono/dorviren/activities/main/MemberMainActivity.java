/*
 * Hosts the signed-in member's main screen: a side drawer whose list picks which feature screen is
 * shown, styled with brand colors and a logo from AppPreferences. onCreate colors the bars and
 * menu, builds the drawer list, then loads the remote configuration, whose success result builds
 * the navigation. A drawer selection in onItemSelected closes the drawer and uses createFragment
 * to reuse or create the matching screen before switching tabs. An unauthorized response anywhere,
 * or a call to onSessionChanged, logs out and restarts the app. On each resume the stored push
 * token is sent to the server if it is flagged for update.
 */
package dk.brarono.dorviren.activities.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.branding.images.ConfigKey;

import com.squareup.picasso.Picasso;

import dk.dorviren.data.remote.RetrofitHelper;
import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.entities.DeviceTokenObj;
import dk.dorviren.entities.config.Configuration;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui.branding.BrandColorKey;
import dk.brarono.dorviren.ui2.KeyboardUtil;
import dk.brarono.dorviren.ui2.RemoteConfigUtil;
import dk.brarono.dorviren.ui2.SessionManager;
import dk.brarono.dorviren.ui2.SnackbarHelper;
import dk.brarono.dorviren.model.navigation.NavigationItem;
import dk.brarono.dorviren.ui.NavigationAdapter;
import dk.brarono.dorviren.ui.WebFragment;
import dk.brarono.dorviren.ui.availablebookings.AvailableBookingsFragment;
import dk.brarono.dorviren.ui.centers.CenterListFragment;
import dk.brarono.dorviren.ui.dashboard.MemberDashboardFragment;
import dk.brarono.dorviren.ui.history.TrainingOverviewFragment;
import dk.brarono.dorviren.ui.membership.MembershipQrFragment;
import dk.brarono.dorviren.ui.settings.MemberSettingsFragment;
import dk.brarono.dorviren.ui.vendingmachines.VendingMachinesFragment;
import dk.brarono.dorviren.utils.push.GooglePlayServicesChecker;
import dk.brarono.dorviren.utils.push.PushTokenHelper;
import dk.brarono.dorviren.viewmodel.ConfigViewModel;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import util.logging.Logger;

import com.ncapdevi.fragnav.FragNavController;

public final class MemberMainActivity extends FeatureNavigationActivity implements NavigationAdapter.OnNavigationItemClickListener {
    public static final Companion Companion = new Companion(null);
    /**
     * Created on the first getViewModel call, so ViewModelProvider is reached only once the
     * activity exists; the same ConfigViewModel is returned for the rest of the activity's life.
     */
    private final Lazy viewModelLazy = LazyKt.lazy(() -> new ViewModelProvider(this).get(ConfigViewModel.class));
    /**
     * Caches views by id for findCachedView; only successful lookups are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();


    private final ConfigViewModel getViewModel() {
        return (ConfigViewModel)this.viewModelLazy.getValue();
    }


    /**
     * The adapter is created only once, so calling this again keeps the existing adapter and its
     * listener. The logo is loaded only when a brand image URL is stored; otherwise the view keeps
     * its layout default.
     */
    private final void setupNavigation() {
        if (this.getNavigationAdapter() == null) {
            this.setNavigationAdapter(new NavigationAdapter(this));
        }
        String url = AppPreferences.Companion.getInstance().getBrandImage(ConfigKey.WHITE_CUSTOMER_LOGO, this);
        if (url != null) {

            Picasso.get().load(url).into(((ImageView)this.findCachedView(com.dorviren.middlesex.R.id.profile_background)));

        }
        RecyclerView recyclerView = (RecyclerView)this.findCachedView(com.dorviren.middlesex.R.id.rvNavigationItems);
        recyclerView.setAdapter(this.getNavigationAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(((RecyclerView)this.findCachedView(com.dorviren.middlesex.R.id.rvNavigationItems)).getContext(), 1);
        // The divider drawable is tinted with the menu separator color before it is handed to the
        // decoration.
        Drawable dividerDrawable = recyclerView.getResources().getDrawable(com.dorviren.middlesex.R.drawable.item_navigation_divider, null);
        DrawableCompat.setTint(dividerDrawable, AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.MENU_SEPARATOR_COLOR, recyclerView.getContext()));
        divider.setDrawable(dividerDrawable);
        recyclerView.addItemDecoration(divider);
    }


    /**
     * Results arrive through handleConfigurationResult, which builds the navigation on success.
     */
    private final void observeConfiguration() {
        this.getViewModel().getConfiguration().observe(this, resource -> handleConfigurationResult(this, resource));
        // Uses the default value of the reload flag
        this.getViewModel().loadConfiguration();
    }

    /**
     * Static, taking the activity explicitly, so the observer lambda passes it in. A SUCCESS with
     * null data does nothing, ERROR shows a server error on the container view, and any other
     * status, such as a load still in progress, is ignored.
     */
    private static final void handleConfigurationResult(MemberMainActivity activity, Resource resource) {
        switch (resource.getStatus()) {
            case SUCCESS: 
                Configuration configuration = (Configuration)resource.getData();
                if (configuration != null) {
                    // Hands the configuration to the inherited setupNavigation overload with the
                    // bottom button and its label, which differs from the no-argument
                    // setupNavigation in this class.
                    activity.setupNavigation(configuration, ((FrameLayout)activity.findCachedView(com.dorviren.middlesex.R.id.buttonBottom_nav)), ((TextView)activity.findCachedView(com.dorviren.middlesex.R.id.buttonBottomText_nav)));
                }

                break;
            case ERROR: {
                SnackbarHelper.showServerError$default(SnackbarHelper.instance, activity, ((FrameLayout)activity.findCachedView(com.dorviren.middlesex.R.id.container)), resource.getError(), null, 8, null);
                break;
            }
            default: {
                break;
            }
        }
    }


    /**
     * Passing false clears every flag set through setSystemUiVisibility, not only the light-icon
     * one.
     */
    private void setLightStatusBar(boolean lightStatusBar) {
        View decorView = this.getWindow().getDecorView();
        // 8192 requests dark status bar icons
        if (lightStatusBar) {
            decorView.setSystemUiVisibility(8192);
        } else {
            decorView.setSystemUiVisibility(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each following step looks up views by id, so the content view must already be set;
        // otherwise the casts yield null and the color calls fail.
        super.onCreate(savedInstanceState);
        applyStatusBarColor();
        applyMenuColors();
        setupNavigation();
        observeConfiguration();
        // Any unauthorized response seen by the shared HTTP helper ends the session and restarts
        // through this activity, while it is not destroyed and its session has not ended.
        RetrofitHelper.INSTANCE.setOnUnauthorized(() -> {
            // The callback can fire after the activity is gone; the check keeps a destroyed
            // activity from logging out and restarting.
            if (!isDestroyed()) {
                onSessionChanged();
            }
            // The callback is a Kotlin function returning Unit, so the lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    /**
     * Does nothing without an access token. The token is sent only when Play Services is
     * available, a token is stored and the update flag is set; the flag is then cleared, so the
     * same token is not sent again on later resumes until onSessionChanged sets it back to true.
     */
    private final void registerForPush2() {
        if (SessionManager.INSTANCE.hasAccessToken()) {
            Logger.debug("registerForPush() 1");
            String token = AppPreferences.Companion.getInstance().getFirebaseToken();
            if (GooglePlayServicesChecker.instance.isGooglePlayServicesAvailable(this) && AppPreferences.Companion.getInstance().getFirebaseTokenShouldUpdate() && (token != null)) {
                Logger.debug("registerForPush() 2");
                this.getViewModel().registerDeviceToken(new DeviceTokenObj(token));
                Logger.info("#TOKEN# Saving fb_token on server");
                AppPreferences.Companion.getInstance().setFirebaseTokenShouldUpdate(false);
                PushTokenHelper.INSTANCE.copyToken(this, token);
            } else {
                Logger.debug("registerForPush() 2 (no token)");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume lets a token flagged for update while the app was in the
        // background be sent when the user returns.
        this.registerForPush2();
    }

    private final void applyMenuColors() {
        ((ConstraintLayout)this.findCachedView(com.dorviren.middlesex.R.id.navigation_drawer_layout)).setBackgroundColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.MENU_BACKGROUND_COLOR, this));
        ((FrameLayout)this.findCachedView(com.dorviren.middlesex.R.id.buttonBottom_nav)).setBackgroundColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.MENU_SEPARATOR_COLOR, this));
    }

    private final void applyStatusBarColor() {
        this.getWindow().setStatusBarColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BAR_BACKGROUND_COLOR, this));
        // Always false, so status bar icons stay light against the brand bar color.
        this.setLightStatusBar(false);
    }

    @Override
    public int getLayoutId() {
        return com.dorviren.middlesex.R.layout.activity_main;
    }

    /**
     * Closes every open drawer rather than leaving the screen.
     */
    @Override
    public void handleBackNavigation() {
        ((DrawerLayout)this.findCachedView(com.dorviren.middlesex.R.id.drawerLayout)).closeDrawers();
    }

    // 8388611 is the start gravity of the drawer
    @Override
    public boolean canNavigateBack() {
        // True while the drawer is open, the case that handleBackNavigation handles by closing it.
        return ((DrawerLayout)this.findCachedView(com.dorviren.middlesex.R.id.drawerLayout)).isDrawerOpen(8388611);
    }

    @Override
    public void onHomeButtonPressed() {
        ((DrawerLayout)this.findCachedView(com.dorviren.middlesex.R.id.drawerLayout)).openDrawer(8388611);
    }

    /**
     * The unauthorized callback is reset to a no-op first, so requests failing during logout
     * cannot call this again. Setting the token flag makes the next signed-in resume register the
     * push token anew.
     */
    public final void onSessionChanged() {
        RetrofitHelper.INSTANCE.setOnUnauthorized(() -> Unit.INSTANCE);
        AppPreferences.Companion.getInstance().setFirebaseTokenShouldUpdate(true);
        SessionManager.INSTANCE.logout2();
        RemoteConfigUtil.INSTANCE.clearHideCaches();
        this.restartApp();
    }

    @Override
    public void onItemSelected(NavigationItem item) {
        ((DrawerLayout)this.findCachedView(com.dorviren.middlesex.R.id.drawerLayout)).closeDrawers();
        // Reselecting the current item only closes the drawer; the screen and keyboard are left as
        // they are.
        if(this.getSelectedItem() == null || !Objects.equals(this.getSelectedItem(), item)) {
            KeyboardUtil.INSTANCE.hideKeyboard(this);
            // The item becomes the selection and the only navigation item even when no fragment
            // can be made for it.
            this.setSelectedItem(item);
            this.getNavigationItems().clear();
            this.getNavigationItems().add(item);
            Fragment fragment = this.createFragment(item);
            if(fragment != null) {
                // The tab index is the fragment's position in the fragment list, so a reused
                // fragment switches back to its existing tab.
                FragNavController.switchTab$default(this.getNavController(), this.getFragmentList().indexOf(fragment), null, 2, null);
            } else {
                // Reached for item types that createFragment has no case for, where it returns
                // null.
                SnackbarHelper.showSnackbar$default(SnackbarHelper.instance, this, ((DrawerLayout)this.findCachedView(com.dorviren.middlesex.R.id.drawerLayout)), this.getString(com.dorviren.middlesex.R.string.error_message_generic), 0, 8, null);
            }
        }
    }

    @Override
    public Fragment createFragment(NavigationItem item) {
        // Each case reuses a fragment of the matching class already in the fragment list, so that
        // class must appear there at most once: any proves there is at least one, and single
        // throws if there are two.
        switch (item.getType()) {
            case DASHBOARD: {
                if(CollectionsKt.any(this.getFragmentList(), fragment -> fragment instanceof MemberDashboardFragment)) {
                    return CollectionsKt.single(this.getFragmentList(), fragment -> fragment instanceof MemberDashboardFragment);
                }

                return MemberDashboardFragment.FACTORY.newInstance(item.getTitle());
            }
            case SETTINGS: {
                if(CollectionsKt.any(this.getFragmentList(), fragment -> fragment instanceof MemberSettingsFragment)) {
                    return CollectionsKt.single(this.getFragmentList(), fragment -> fragment instanceof MemberSettingsFragment);
                }

                return MemberSettingsFragment.Factory.newInstance(item.getTitle());
            }
            case MEMBERSHIP: {
                if(CollectionsKt.any(this.getFragmentList(), fragment -> fragment instanceof MembershipQrFragment)) {
                    return CollectionsKt.single(this.getFragmentList(), fragment -> fragment instanceof MembershipQrFragment);
                }

                return MembershipQrFragment.Companion.newInstance(item.getTitle());
            }
            case BOOKING: {
                if(CollectionsKt.any(this.getFragmentList(), fragment -> fragment instanceof AvailableBookingsFragment)) {
                    return CollectionsKt.single(this.getFragmentList(), fragment -> fragment instanceof AvailableBookingsFragment);
                }

                // Booking ignores the item's title and uses the factory's default arguments.
                return AvailableBookingsFragment.Factory.newInstance$default(AvailableBookingsFragment.factory, false, null, 3, null);
            }
            case TRAINING: {
                if(CollectionsKt.any(this.getFragmentList(), fragment -> fragment instanceof TrainingOverviewFragment)) {
                    return CollectionsKt.single(this.getFragmentList(), fragment -> fragment instanceof TrainingOverviewFragment);
                }

                return TrainingOverviewFragment.Companion.newInstance(item.getTitle());
            }
            case VENDING_MACHINES: {
                if(CollectionsKt.any(this.getFragmentList(), fragment -> fragment instanceof VendingMachinesFragment)) {
                    return CollectionsKt.single(this.getFragmentList(), fragment -> fragment instanceof VendingMachinesFragment);
                }

                return VendingMachinesFragment.Companion.newInstance(item.getTitle());
            }
            case CLUBS: {
                if(CollectionsKt.any(this.getFragmentList(), fragment -> fragment instanceof CenterListFragment)) {
                    return CollectionsKt.single(this.getFragmentList(), fragment -> fragment instanceof CenterListFragment);
                }

                return CenterListFragment.Factory.newInstance(item.getTitle(), false);
            }
            case CUSTOM: {
                // Custom items are matched by description as well as class, so several
                // WebFragments can coexist, one per description, and selecting a custom item again
                // returns its existing page.
                if(CollectionsKt.any(this.getFragmentList(), fragment -> fragment instanceof WebFragment && Objects.equals(((WebFragment) fragment).getDescription(), item.getDescription()))) {
                    return CollectionsKt.single(this.getFragmentList(), fragment -> fragment instanceof WebFragment && Objects.equals(((WebFragment) fragment).getDescription(), item.getDescription()));
                }

                return WebFragment.Factory.newInstance(item.getTitle(), item.getDescription(), false, item.getFeature());
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Looks up the cache first and falls back to findViewById. A missing view returns null and is
     * not stored, so the next call searches again; ids used before the layout is set are retried
     * later.
     */
    public View findCachedView(int id) {
        View content = this.viewCache.get(id);
        if(content == null) {
            content = this.findViewById(id);
            if(content != null) {
                this.viewCache.put(id, content);
            }

            return content;
        }

        return content;
    }

    /**
     * Static shortcut for Companion.newIntent, for Java callers.
     */
    public static Intent newIntent(Context context) { return Companion.newIntent(context); }

    public static final class Companion {
        private Companion() {}

        /**
         * With these flags, starting this activity ends the existing task, so back navigation
         * cannot return to earlier screens.
         */
        public final Intent newIntent(Context context) {
            Intent intent = new Intent(context, MemberMainActivity.class);
            // Single top, clear top and clear task
            intent.setFlags(604012544);
            return intent;
        }

        /**
         * Lets the static Companion field be built from outside the private constructor; the
         * marker argument is unused and passed as null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

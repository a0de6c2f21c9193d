/*
 * Base screen for the app's activities. Subclasses supply the content view, a title resource and
 * an analytics screen. They set their toolbar before calling super.onCreate, which colors the
 * status bar, sets the content view and then configures the action bar from that toolbar. onResume
 * writes the class name to the Crashlytics log and tracks the screen. onStart and onStop attach
 * and detach an optional ApiClient listener, and the toolbar's home button acts as back.
 */
package dk.brarono.dorviren.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dorviren.firebase.AnalyticsScreen;
import com.dorviren.firebase.AnalyticsTracker;
import com.dorviren.middlesex.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dk.brarono.dorviren.requests.ApiClient;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui.branding.BrandColorKey;

import java.util.Arrays;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Taken from the ApiClient singleton when the activity is constructed. onStart and onStop
     * check it for null before use.
     */
    private ApiClient apiClient = ApiClient.Companion.getInstance();
    /**
     * Filled by subclasses through setToolbar before onCreate. If it is null, the brand background
     * color is not applied.
     */
    private Toolbar toolbar;

    public BaseActivity() {
        new LinkedHashMap<>();
    }

    /**
     * Runs after the content view is set. It installs the toolbar as the action bar, applies the
     * bar background brand color, sets the title unless getTitleResId returns -1, and shows a back
     * arrow.
     */
    private final void initActionBar2() {
        if (canShowActionBar()) {
            setSupportActionBar(this.toolbar);
            Toolbar toolbar = this.toolbar;
            if (toolbar != null) {
                toolbar.setBackgroundColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BAR_BACKGROUND_COLOR, getApplicationContext()));
            }
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                Timber.d("initActionBar() actionBar not null", new Object[0]);
                // -1 means no title; any other value, including 0, is passed to setTitle.
                if (getTitleResId() != -1) {
                    actionBar.setTitle(getTitleResId());
                }
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                if (shouldShowBackButton()) {
                    Timber.d("showBackButton = true", new Object[0]);
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    ActionBar actionBar2 = getSupportActionBar();
                    Intrinsics.checkNotNull(actionBar2);
                    actionBar2.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
                }
            }
        }
    }

    /**
     * Returns null by default, so onStart and onStop register nothing unless a subclass overrides
     * this.
     */
    protected ApiClient.ApiClientListener getApiClientListener() {
        return null;
    }

    protected final ApiClient getApiClient() {
        return this.apiClient;
    }

    protected abstract View createContentView();

    protected abstract int getTitleResId();

    protected abstract AnalyticsScreen getTrackingScreen();

    protected final Toolbar getToolbar() {
        return this.toolbar;
    }

    protected final boolean canShowActionBar() {
        return true;
    }

    /**
     * Changes the title only for positive resource ids, and throws if there is no action bar.
     */
    protected final void setActionBarTitle(int titleResId) {
        if (canShowActionBar() && titleResId > 0) {
            ActionBar actionBar = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar);
            actionBar.setTitle(titleResId);
        }
    }

    /**
     * 8192 is View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which asks for dark status bar icons. Passing
     * 0 clears every system UI visibility flag, not only that one.
     */
    protected final void setLightStatusBar(boolean light) {
        View decorView = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        if (light) {
            decorView.setSystemUiVisibility(8192);
        } else {
            decorView.setSystemUiVisibility(0);
        }
    }

    protected final void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    protected final void setupStatusBar() {
        getWindow().setStatusBarColor(getColor(R.color.status_bar_color));
        setLightStatusBar(false);
    }

    protected final boolean shouldShowBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The status bar is colored before super.onCreate. The content view and the action bar are
        // set up after it, in that order, because the action bar needs the toolbar from the
        // inflated content.
        setupStatusBar();
        super.onCreate(bundle);
        Timber.d("navFrag. onCreate()", new Object[0]);
        setContentView(createContentView());
        initActionBar2();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled;
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // The up arrow performs a plain back press rather than navigating to a parent screen.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(menuItem);
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // Example: "Resuming: dk.brarono.dorviren.activities.CountriesActivity".
        String format = String.format("Resuming: %s", Arrays.copyOf(new Object[]{getClass().getCanonicalName()}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        instance.log(format);
        // A subclass that returns null here is not tracked.
        if (getTrackingScreen() != null) {
            AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
            AnalyticsScreen trackingScreen = getTrackingScreen();
            Intrinsics.checkNotNull(trackingScreen);
            tracker.trackScreen(this, trackingScreen);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is added in onStart and removed in onStop, so it only receives events while
        // the screen is started.
        if (getApiClientListener() != null) {
            ApiClient apiClient2 = this.apiClient;
            if (apiClient2 != null) {
                apiClient2.addApiClientListener(getApiClientListener());
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (getApiClientListener() != null) {
            ApiClient apiClient2 = this.apiClient;
            if (apiClient2 != null) {
                apiClient2.removeApiClientListener(getApiClientListener());
            }
        }
    }
}

/*
 * Builds the app's navigation from a configuration's feature list. Each menu feature becomes a
 * NavigationItem with an icon resource and an image URL, gets a root fragment from the subclass,
 * and goes to the adapter. An app-switcher feature instead drives a bottom button that launches
 * another installed app. setupNavigation fills the fragment list before calling initNavController,
 * so the inherited controller receives its roots in feature order. Subclasses decide back handling
 * through canNavigateBack and handleBackNavigation, and the toolbar home button reaches
 * onHomeButtonPressed.
 */
package dk.brarono.dorviren.activities.main;

import android.content.pm.PackageManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import dk.dorviren.entities.config.Branding;
import dk.dorviren.entities.config.Configuration;
import dk.dorviren.entities.config.Feature;
import dk.dorviren.misc.constants.ResourceType;
import dk.brarono.dorviren.model.navigation.NavigationItem;
import dk.brarono.dorviren.ui.NavFragment;
import dk.brarono.dorviren.ui.NavigationAdapter;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.DorvirenFormatter;
import dk.brarono.dorviren.ui.branding.BrandColorKey;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class FeatureNavigationActivity extends BaseNavigationActivity {
    /**
     * Set by setupNavigation to the item built for the configuration's first feature and exposed
     * as the selected item; setSelectedItem can replace it.
     */
    private NavigationItem firstItem;
    private NavigationAdapter navigationAdapter;
    /**
     * setupNavigation adds only the first feature's item here; the full item list goes to the
     * adapter instead.
     */
    private List<NavigationItem> navigationItems = new ArrayList<>();
    /**
     * Root fragments for the nav controller, where index 0 is the start screen; getFragments and
     * getFragmentList return this same list.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private final void bindFeatureButton(final Feature feature, View button, TextView buttonText) {
        String url = feature.getUrl();
        // The feature URL is used as a package name, and the button is hidden unless an app with
        // that package has a launch intent on this device.
        if (url == null || getPackageManager().getLaunchIntentForPackage(url) == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        buttonText.setText(feature.getName());
        buttonText.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, getBaseContext()));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FeatureNavigationActivity.onFeatureButtonClicked(FeatureNavigationActivity.this, feature, view);
            }
        });
    }

    private static final void onFeatureButtonClicked(FeatureNavigationActivity this$0, Feature feature, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(feature, "$feature");
        PackageManager packageManager = this$0.getPackageManager();
        String url = feature.getUrl();
        Intrinsics.checkNotNull(url);
        // The launch intent is looked up again at click time rather than kept from binding.
        this$0.startActivity(packageManager.getLaunchIntentForPackage(url));
    }

    public abstract boolean canNavigateBack();

    public abstract Fragment createFragment(NavigationItem navigationItem);

    protected final NavigationAdapter getNavigationAdapter() {
        return this.navigationAdapter;
    }

    protected final List<NavigationItem> getNavigationItems() {
        return this.navigationItems;
    }

    protected final NavigationItem getSelectedItem() {
        return this.firstItem;
    }

    public abstract void handleBackNavigation();

    @Override // dk.brarono.dorviren.activities.main.BaseNavigationActivity
    public List<Fragment> getFragments() {
        return this.fragments;
    }

    protected final List<Fragment> getFragmentList() {
        return this.fragments;
    }

    public abstract void onHomeButtonPressed();

    protected final void setNavigationAdapter(NavigationAdapter navigationAdapter) {
        this.navigationAdapter = navigationAdapter;
    }

    protected final void setSelectedItem(NavigationItem navigationItem) {
        this.firstItem = navigationItem;
    }

    protected final void setupNavigation(Configuration configuration, View buttonBottom, TextView buttonBottomText) {
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        Intrinsics.checkNotNullParameter(buttonBottom, "buttonBottom");
        Intrinsics.checkNotNullParameter(buttonBottomText, "buttonBottomText");
        // Items for the adapter only; app-switcher features never enter this list.
        List<NavigationItem> arrayList = new ArrayList<>();
        for (Feature feature : configuration.getFeatures()) {
            Feature.Type type = feature.getType();
            if (type == null) {
                // Features without a type produce neither an item nor a fragment.
                continue;
            }
            // custom pages without a url are skipped
            if (feature.getType() == Feature.Type.CUSTOM) {
                String url = feature.getUrl();
                if (url == null || url.length() == 0) {
                    continue;
                }
            }
            if (type.isMenuItem()) {
                DorvirenFormatter dorvirenFormatter = DorvirenFormatter.instance;
                ResourceType resourceType = ResourceType.DRAWABLE;
                String strValueOf = String.valueOf(feature.getType());
                String lowerCase = strValueOf.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase()");
                // The drawable name comes from the lower-cased type, so type CUSTOM looks up
                // item_navigation_icon_custom_selector.
                int resourceId = dorvirenFormatter.getResourceId(this, resourceType, Intrinsics.stringPlus("item_navigation_icon_", lowerCase) + "_selector");
                NavigationItem navigationItem = new NavigationItem(type, resourceId, feature.getName(), null, null, null, 56, null);
                String str = feature.getUrlIcon() == null ? null : feature.getUrlIcon();
                // With no icon URL on the feature, the branding's icon for it is used; if both are
                // missing the subtitle stays null.
                if (str == null && configuration.getBranding() != null) {
                    Branding branding = configuration.getBranding();
                    if (branding == null) {
                        str = null;
                    } else {
                        str = branding.featureIcon(feature);
                    }
                    timber.log.Timber.d("feature: " + feature.getName() + ",   imageUrl: " + ((Object) str), new Object[0]);
                }
                navigationItem.setSubtitle(str);
                navigationItem.setDescription(feature.getUrl());
                navigationItem.setFeature(feature);
                // Only the feature matching CollectionsKt.first over the full feature list becomes the selected
                // item and enters navigationItems.
                if (Intrinsics.areEqual(feature, kotlin.collections.CollectionsKt.first(configuration.getFeatures()))) {
                    this.firstItem = navigationItem;
                    this.navigationItems.add(navigationItem);
                }
                if (type == Feature.Type.APP_SWITCHER_MEMBER) {
                    // The button is rebound for each app-switcher feature, so with several of them
                    // the last one bound decides what it launches.
                    bindFeatureButton(feature, buttonBottom, buttonBottomText);
                } else {
                    arrayList.add(navigationItem);
                    Fragment fragment = createFragment(navigationItem);
                    // A null fragment is dropped, so the fragment list can be shorter than the
                    // adapter list and their indexes need not line up.
                    if (fragment != null) {
                        this.fragments.add(fragment);
                    }
                    // Every other menu feature hides the bottom button, so one that comes after an
                    // app switcher in the list hides it again.
                    buttonBottom.setVisibility(View.GONE);
                }
            }
        }
        // Runs after the loop so the controller gets the complete fragment list; the null bundle
        // means no state is restored.
        initNavController(null);
        NavigationAdapter navigationAdapter = this.navigationAdapter;
        // The adapter must be set before setupNavigation runs, otherwise the built items are never
        // shown.
        if (navigationAdapter != null) {
            navigationAdapter.submitList(arrayList);
        }
    }

    @Override
    public void onBackPressed() {
        // The subclass gets the first say; only when it declines does the inherited fragment-stack
        // handling run.
        if (canNavigateBack()) {
            handleBackNavigation();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        Fragment fragment = getNavController().getCurrentFrag();
        boolean isNavFragment = fragment instanceof NavFragment;
        // The home button reaches onHomeButtonPressed unless the current fragment is a NavFragment
        // outside menu mode; in that case false leaves the event unhandled.
        if ((isNavFragment && ((NavFragment) fragment).getMenuMode()) || !isNavFragment) {
            onHomeButtonPressed();
            return true;
        }
        return false;
    }
}

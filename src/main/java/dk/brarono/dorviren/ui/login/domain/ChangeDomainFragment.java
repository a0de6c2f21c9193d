/*
 * Lets the user set the server domain and three scope values, then applies them to the whole app.
 * On view creation it reads the stored values from AppPreferences, using fallbacks for empty ones,
 * and fills the four inputs. Text watchers then copy each field's text into a member field. Save
 * checks the domain as a web URL. If it passes, all four values are stored, URLUtils is pointed at
 * the domain, the session is cleared, and the API client and providers are rebuilt before the side
 * menu opens. Views come from a per-id cache that is emptied when the view is destroyed.
 */
package dk.brarono.dorviren.ui.login.domain;

import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorviren.firebase.AnalyticsTracker;
import com.dorviren.firebase.AnalyticsScreen;
import com.dorviren.middlesex.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import dk.dorviren.data.remote.MemberApi;
import dk.dorviren.data.remote.UserApi;
import dk.brarono.dorviren.requests.ApiClient;
import dk.brarono.dorviren.requests.URLUtils;
import dk.brarono.dorviren.ui.NavFragment;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.KeyboardUtil;
import dk.brarono.dorviren.ui2.SnackbarHelper;
import dk.brarono.dorviren.ui2.TextChangeWatcher;
import dk.brarono.dorviren.ui.branding.BrandColorKey;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class ChangeDomainFragment extends NavFragment {
    /**
     * These strings hold the current text of their input fields; watchers keep them in step and
     * applyDomainChange saves them.
     */
    private String classSearchScope;
    private String configurationScope;
    /**
     * Set while domain text is being written, so the domain watcher ignores that change instead of
     * handling it a second time.
     */
    private boolean domainUpdating;
    private final AnalyticsScreen analyticsEvent = AnalyticsScreen.CHANGE_DOMAIN;
    private String domain = "";
    private String scope = "";
    /**
     * Maps view ids to views found in the current root view; cleared in onDestroyView so views of
     * a destroyed layout are not returned later.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_domain_change, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Timber.d("navFrag. onCreateView()");
        return inflater.inflate(R.layout.fragment_change_domain, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only the save action is handled here; every other item goes to the superclass.
        if (item.getItemId() != R.id.action_save) {
            return super.onOptionsItemSelected(item);
        }
        applyDomainChange();
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        showBackArrow();
        applyBrandColors();
        setToolbarTitle(getString(R.string.actionbar_change_domain));
        // The four loads must run before setupTextWatchers, which writes these fields into the
        // inputs; the endpoint buttons are wired last.
        loadDomain();
        loadScope();
        loadClassSearchScope();
        loadConfigurationScope();
        setupTextWatchers();
        setupEndpointButtons();
    }

    /**
     * All four inputs get the secondary brand color as primary color; the domain and scope inputs
     * also get it as text color.
     */
    private final void applyBrandColors(){
        ((MaterialEditText) findCachedView(R.id.inputDomain)).setTextColor(AppPreferences.companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, getContext()));
        ((MaterialEditText) findCachedView(R.id.inputScope)).setTextColor(AppPreferences.companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, getContext()));
        ((MaterialEditText) findCachedView(R.id.inputDomain)).setPrimaryColor(AppPreferences.companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, getContext()));
        ((MaterialEditText) findCachedView(R.id.inputScope)).setPrimaryColor(AppPreferences.companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, getContext()));
        ((MaterialEditText) findCachedView(R.id.inputClassSearchScope)).setPrimaryColor(AppPreferences.companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, getContext()));
        ((MaterialEditText) findCachedView(R.id.inputConfigurationScope)).setPrimaryColor(AppPreferences.companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, getContext()));
    }

    @Override
    public AnalyticsScreen analyticsType() {
        return this.analyticsEvent;
    }

    @Override
    public Toolbar toolbar() {
        return ((Toolbar) findCachedView(R.id.toolbar));
    }

    private final void loadClassSearchScope() {
        AppPreferences.Companion companion = AppPreferences.companion;
        Context contextRequireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext()");
        // A null or empty stored value becomes the empty string, so the input is filled with an
        // empty string rather than null.
        String classSearchScope = companion.createInstance(contextRequireContext, "ChangeDomainFragment 3").getClassSearchScope();
        this.classSearchScope = classSearchScope;
        if (classSearchScope == null || classSearchScope.length() == 0) {
            classSearchScope = "";
        }
        this.classSearchScope = classSearchScope;
    }

    private final void loadConfigurationScope() {
        AppPreferences.Companion companion = AppPreferences.companion;
        Context contextRequireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext()");
        String configurationScope = companion.createInstance(contextRequireContext, "ChangeDomainFragment 3").getConfigurationScope();
        this.configurationScope = configurationScope;
        if (configurationScope == null || configurationScope.length() == 0) {
            configurationScope = "";
        }
        this.configurationScope = configurationScope;
    }

    private final void loadDomain() {
        AppPreferences.Companion companion = AppPreferences.companion;
        Context contextRequireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext()");
        this.domain = companion.createInstance(contextRequireContext, "ChangeDomainFragment 2").getDomain();
        // An empty stored domain falls back to a fixed default host.
        if (Intrinsics.areEqual("", this.domain)) {
            this.domain = "portal.vendor.example";
        }
    }

    private final void loadScope() {
        AppPreferences.Companion companion = AppPreferences.companion;
        Context contextRequireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext()");
        String maxScope = companion.createInstance(contextRequireContext, "ChangeDomainFragment 3").getMaxScope();
        this.scope = maxScope;
        // An empty stored maximum scope falls back to a fixed default code.
        if (Intrinsics.areEqual("", maxScope)) {
            this.scope = "C308";
        }
    }

    /**
     * Each field is filled before its watcher is added, so the initial setText is not copied back
     * into the member field.
     */
    private final void setupTextWatchers() {
        ((MaterialEditText) findCachedView(R.id.inputDomain)).setText(this.domain);
        ((MaterialEditText) findCachedView(R.id.inputDomain)).requestFocus();
        ((MaterialEditText) findCachedView(R.id.inputDomain)).addTextChangedListener(new TextChangeWatcher() {
            @Override
            protected void onTextUpdated(String text, boolean typedByUser) {
                // Skips text written by updateDomainField, which stores the domain itself.
                if (ChangeDomainFragment.this.domainUpdating) {
                    return;
                }
                // The flag stays raised while the domain is stored, so a change nested inside this
                // update is ignored.
                ChangeDomainFragment.this.domainUpdating = true;

                ChangeDomainFragment.this.domain = String.valueOf(text);

                ChangeDomainFragment.this.domainUpdating = false;
            }
        });
        ((MaterialEditText) findCachedView(R.id.inputScope)).setText(this.scope);
        ((MaterialEditText) findCachedView(R.id.inputScope)).addTextChangedListener(new TextChangeWatcher() {
            @Override
            protected void onTextUpdated(String text, boolean typedByUser) {
                // The other fields have no guard; every change, typed or set in code, is copied as
                // is.
                ChangeDomainFragment.this.scope = String.valueOf(text);
            }
        });
        ((MaterialEditText) findCachedView(R.id.inputClassSearchScope)).setText(this.classSearchScope);
        ((MaterialEditText) findCachedView(R.id.inputClassSearchScope)).addTextChangedListener(new TextChangeWatcher() {
            @Override
            protected void onTextUpdated(String text, boolean typedByUser) {
                ChangeDomainFragment.this.classSearchScope = String.valueOf(text);
            }
        });
        ((MaterialEditText) findCachedView(R.id.inputConfigurationScope)).setText(this.configurationScope);
        ((MaterialEditText) findCachedView(R.id.inputConfigurationScope)).addTextChangedListener(new TextChangeWatcher() {
            @Override
            protected void onTextUpdated(String text, boolean typedByUser) {
                ChangeDomainFragment.this.configurationScope = String.valueOf(text);
            }
        });
    }

    /**
     * Raises the guard around setText so the domain watcher skips this change, then stores the
     * value directly.
     */
    private final void updateDomainField(String domain) {
        this.domainUpdating = true;
        ((MaterialEditText) findCachedView(R.id.inputDomain)).setText(domain);
        this.domain = domain;
        this.domainUpdating = false;
    }

    private final void applyDomainChange() {
        KeyboardUtil.INSTANCE.hideKeyboard(requireActivity());
        AnalyticsTracker.INSTANCE.logEvent("domain_changed", null);
        // Only the domain is checked; if Patterns.WEB_URL rejects it, a snackbar is shown on the
        // domain field and nothing is saved.
        if (!Patterns.WEB_URL.matcher(this.domain).matches()) {
            SnackbarHelper snackbarHelper = SnackbarHelper.instance;
            Context contextRequireContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext()");
            MaterialEditText inputDomain = (MaterialEditText) findCachedView(R.id.inputDomain);
            Intrinsics.checkNotNullExpressionValue(inputDomain, "inputDomain");
            SnackbarHelper.showSnackbar$default(snackbarHelper, contextRequireContext, inputDomain, null, 0, 4, null);
            return;
        }
        AppPreferences.Companion companion = AppPreferences.companion;
        Context contextRequireContext2 = requireContext();
        Intrinsics.checkNotNullExpressionValue(contextRequireContext2, "requireContext()");
        // The domain is saved first; the three scope values follow, each stored exactly as typed,
        // including empty strings.
        companion.createInstance(contextRequireContext2, "ChangeDomainFragment").setDomain(this.domain);
        AppPreferences.companion.getInstance().setMaxScope(this.scope);
        AppPreferences.companion.getInstance().setClassSearchScope(this.classSearchScope);
        AppPreferences.companion.getInstance().setConfigurationScope(this.configurationScope);
        URLUtils.INSTANCE.setDomain(this.domain);
        // Order matters: the session is cleared, then the old client's cache is cleared while it
        // is still the current instance. After that, clearInstance drops it, and the next
        // getInstance gets its scope set.
        AppPreferences.companion.getInstance().clearSession();
        ApiClient instance = ApiClient.Companion.getInstance();
        // getInstance may return null, so each use of an instance is guarded.
        if (instance != null) {
            instance.clearCache();
        }
        ApiClient.Companion.clearInstance();
        ApiClient instance2 = ApiClient.Companion.getInstance();
        if (instance2 != null) {
            instance2.setScope();
        }
        // Both API providers are reset only after the client has been rebuilt for the new domain.
        UserApi.UserApiProvider.INSTANCE.reset();
        MemberApi.Provider.INSTANCE.reset();
        openSideMenu();
    }

    private final void setupEndpointButtons() {
        // Visibility of all three shortcut buttons follows whether these two string literals are
        // equal.
        boolean isDev = Intrinsics.areEqual("clientapp", "full");
        ((TextView) findCachedView(R.id.demoEndpointButton)).setVisibility(isDev ? View.VISIBLE : View.GONE);
        ((TextView) findCachedView(R.id.demoEndpointButton)).setOnClickListener(new View.OnClickListener() {

            // Each listener holds the fragment and passes it, with the clicked view, to a static
            // handler.
            ChangeDomainFragment fragment = ChangeDomainFragment.this;

            @Override
            public final void onClick(View it) {
                ChangeDomainFragment.onDemoEndpointClick(fragment, it);
            }
        });

        ((TextView) findCachedView(R.id.demoTestEndpointButton)).setVisibility(isDev ? View.VISIBLE : View.GONE);
        ((TextView) findCachedView(R.id.demoTestEndpointButton)).setOnClickListener(new View.OnClickListener() {

            ChangeDomainFragment fragment = ChangeDomainFragment.this;

            @Override
            public final void onClick(View it) {
                ChangeDomainFragment.onDemoTestEndpointClick(fragment, it);
            }
        });

        ((TextView) findCachedView(R.id.lokeEndpointButton)).setVisibility(!isDev ? View.GONE : View.VISIBLE);
        ((TextView) findCachedView(R.id.lokeEndpointButton)).setOnClickListener(new View.OnClickListener() {

            ChangeDomainFragment fragment = ChangeDomainFragment.this;

            @Override
            public final void onClick(View it) {
                ChangeDomainFragment.onLokeEndpointClick(fragment, it);
            }
        });
    }

    private static final void onDemoEndpointClick(ChangeDomainFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Copies this button's own label into the domain field, while the other two buttons write
        // fixed hosts.
        this$0.updateDomainField(((TextView) this$0.findCachedView(R.id.demoEndpointButton)).getText().toString());
    }

    private static final void onDemoTestEndpointClick(ChangeDomainFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.updateDomainField("demo-test.vendor.example");
    }

    private static final void onLokeEndpointClick(ChangeDomainFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.updateDomainField("weekly.vendor.example");
    }

    // looks a view up once in the fragment's root view and caches it by id
    public View findCachedView(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        // On a cache miss the id is looked up in the root view. The result is null when there is
        // no root view yet or the id is not in it. A miss is not cached, so a later call searches
        // again.
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after the view is destroyed, so the next view hierarchy fills the cache afresh.
        clearFindViewByIdCache();
    }

    public void clearFindViewByIdCache() {
        viewCache.clear();
    }
}

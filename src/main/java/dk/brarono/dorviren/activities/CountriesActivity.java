/*
 * Country picker. onCreate takes the available countries from the session user, or an empty list
 * if there are none. It finds the stored selection by country code, sorts the list by name and
 * shows it with that selection. On a pick, it stores the country code, clears the ApiClient cache
 * and goes back.
 */
package dk.brarono.dorviren.activities;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorviren.firebase.AnalyticsScreen;
import com.dorviren.middlesex.R;

import dk.dorviren.entities.AvailableCountry;
import dk.dorviren.entities.User;
import dk.brarono.dorviren.binding.CountriesBinding;
import dk.brarono.dorviren.requests.ApiClient;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.SessionManager;

import app.activityselector.CountryListAdapter;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class CountriesActivity extends BaseActivity implements CountrySelectListener {

    private CountryListAdapter adapter;
    /**
     * Never null once onCreate has run, because a missing user or list is replaced by an empty
     * list.
     */
    private List<AvailableCountry> countries;
    /**
     * Read through getBinding, which throws if this is read before setBinding.
     */
    public CountriesBinding binding;

    public CountriesActivity() {
        new LinkedHashMap<>();
    }

    /**
     * Finds the stored selection by country code, then sorts the list in place. When no match is
     * found, the first country after sorting is passed to the adapter as the selection. With an
     * empty list, the recycler view gets a layout manager but no adapter.
     */
    private final void setupCountryList() {
        // The stored value is compared with country codes, not with country names.
        String userCountryCode = AppPreferences.Companion.getInstance().getUserSelectedCountryName();
        Iterable iterable = countries;
        AvailableCountry availableCountry = null;
        if (iterable != null) {
            Iterator it = iterable.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                if (Intrinsics.areEqual(((AvailableCountry) next).getCountryCode(), userCountryCode)) {
                    availableCountry = (AvailableCountry) next;
                    break;
                }
            }
        }
        List<AvailableCountry> list = this.countries;
        Intrinsics.checkNotNull(list);
        // The match is found before the sort, so sorting does not change which country is
        // selected. The order comes from CountryNameComparator.
        Collections.sort(list, new CountryNameComparator());
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (availableCountry == null && !list.isEmpty()) {
            availableCountry = list.get(0);
        }
        if (this.countries != null && availableCountry != null) {
            RecyclerView recyclerView = getBinding().recyclerView;
            List<AvailableCountry> list2 = this.countries;
            Intrinsics.checkNotNull(list2);
            recyclerView.setAdapter(new CountryListAdapter(list2, availableCountry, this, this));
        }
    }

    @Override
    protected View createContentView() {
        View root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    protected AnalyticsScreen getTrackingScreen() {
        return AnalyticsScreen.COUNTRIES;
    }

    @Override
    protected int getTitleResId() {
        return R.string.viewTitle_countryList;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The binding and toolbar are set before super.onCreate, because BaseActivity then calls
        // createContentView and builds the action bar from the toolbar.
        CountriesBinding inflate = CountriesBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        setBinding(inflate);
        setToolbar(getBinding().toolbarLayout.toolbar);
        super.onCreate(bundle);
        Timber.d("navFrag. onCreate()", new Object[0]);
        User user = SessionManager.INSTANCE.getUser();
        this.countries = user == null ? null : user.getAvailableCountries();
        if (this.countries == null) {
            this.countries = CollectionsKt.emptyList();
        }
        setupCountryList();
    }

    /**
     * The country must be non-null, because its code is read unconditionally. The cache is cleared
     * only when an ApiClient instance exists, and onBackPressed then closes the picker.
     */
    @Override
    public void onCountrySelected(AvailableCountry country) {
        CountryListAdapter countryListAdapter = this.adapter;
        if (countryListAdapter != null) {
            Intrinsics.checkNotNull(country);
            countryListAdapter.setSelectedCountry(country);
        }
        AppPreferences.Companion.getInstance().setUserSelectedCountryName(country.getCountryCode());
        ApiClient instance = ApiClient.Companion.getInstance();
        if (instance != null) {
            instance.clearCache();
        }
        onBackPressed();
    }

    public final CountriesBinding getBinding() {
        CountriesBinding countriesBinding = this.binding;
        if (countriesBinding != null) {
            return countriesBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public final void setBinding(CountriesBinding countriesBinding) {
        Intrinsics.checkNotNullParameter(countriesBinding, "<set-?>");
        this.binding = countriesBinding;
    }
}

/*
 * Shows a list of centers that can be sorted by name, by distance from the last known location, or
 * grouped by area, with pull-to-refresh and filtering by the view model's title text. Both view
 * models are created lazily in the activity's scope and observed through the view's lifecycle,
 * after onViewCreated has built the adapter. A successful centers result, a sort change or an
 * empty title each run applySort, which rebuilds the rows from the view model's latest result.
 * Area mode instead asks for countries and builds its rows when they arrive. showList hands rows
 * to the adapter and keeps them as the unfiltered base that filterCenters reads.
 */
package dk.brarono.dorviren.ui.centers.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.brandongogetap.stickyheaders.StickyLayoutManager;

import com.dorviren.firebase.AnalyticsScreen;
import com.dorviren.middlesex.R;

import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.entities.AvailableCountry;
import dk.dorviren.entities.Center;
import dk.dorviren.entities.User;
import dk.brarono.dorviren.model.center.CenterHeaderItem;
import dk.brarono.dorviren.model.center.CenterListItem;
import dk.brarono.dorviren.model.center.CenterSortMode;
import dk.brarono.dorviren.ui.NavFragment;
import dk.brarono.dorviren.ui.centers.CenterDetailsFragment;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.DividerDecoration;
import dk.brarono.dorviren.ui2.SessionManager;
import dk.brarono.dorviren.ui2.SnackbarHelper;
import dk.brarono.dorviren.ui.branding.BrandColorKey;
import dk.brarono.dorviren.viewmodel.CenterListViewModel;
import dk.brarono.dorviren.viewmodel.CountryListViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CenterListFragment extends NavFragment implements CenterListAdapter.CenterClickListener {
    /**
     * Gives the lambdas and anonymous observers below a way to reach the private getViewModel.
     */
    public static final CenterListViewModel viewModelOf(CenterListFragment fragment) {
        return fragment.getViewModel();
    }

    private final AnalyticsScreen screen = AnalyticsScreen.CENTERS;
    /**
     * Passing true makes the provider take the view model from the activity's store, so the same
     * instance outlives this fragment's view; the lookup first runs on the first getValue call.
     */
    private final Lazy viewModel$delegate = LazyKt.lazy(new CenterListFragment.CenterViewModelProvider(true, this));
    private final Lazy areaViewModel$delegate = LazyKt.lazy(new CenterListFragment.AreaViewModelProvider(true, this));
    private CenterListAdapter adapter;
    /**
     * Set by the location observer and null until the first value arrives; it is only read when a
     * distance sort is built, so a new location does not re-sort the list by itself.
     */
    private Location lastLocation;
    /**
     * Kept in the fragment rather than the view, so setupSegmentedButton can select the matching
     * segment again when the view is rebuilt.
     */
    private CenterSortMode sortMode = CenterSortMode.BY_NAME;
    /**
     * Filled on demand by findCachedView and emptied in onDestroyView, so lookups never return
     * views from a layout that has been torn down.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public AnalyticsScreen analyticsType() {
        return this.screen;
    }

    private final CenterListViewModel getViewModel() {
        return (CenterListViewModel) this.viewModel$delegate.getValue();
    }

    private final CountryListViewModel getAreaViewModel() {
        return (CountryListViewModel) this.areaViewModel$delegate.getValue();
    }

    @Override
    public Toolbar toolbar() {
        return null;
    }

    /**
     * The list passed in only decides which of the two views is visible; the rows themselves are
     * rebuilt by applySort from the view model's stored result, which also applies any current
     * title filter.
     */
    private final void showCenters(List<Center> centers) {
        this.stopRefreshing();
        // A null list counts as empty, the same as a list with no elements.
        boolean empty = centers != null && !centers.isEmpty() ? false : true;
        if (empty) {
            ((TextView) this.findCachedView(R.id.emptyTextView)).setVisibility(View.VISIBLE);
            ((RecyclerView) this.findCachedView(R.id.centersList)).setVisibility(View.GONE);
        } else {
            ((RecyclerView) this.findCachedView(R.id.centersList)).setVisibility(View.VISIBLE);
            ((TextView) this.findCachedView(R.id.emptyTextView)).setVisibility(View.GONE);
            this.applySort();
        }
    }

    /**
     * Turns the refresh spinner off only when it is running, so it can be called after any result.
     */
    private final void stopRefreshing() {
        if (((SwipeRefreshLayout) this.findCachedView(R.id.swipeRefresh)).isRefreshing()) {
            ((SwipeRefreshLayout) this.findCachedView(R.id.swipeRefresh)).setRefreshing(false);
        }
    }

    /**
     * Wires pull-to-refresh to a forced refresh and attaches the adapter, the sticky-header layout
     * manager and the divider; the adapter is created only once and starts in the current
     * sortMode.
     */
    private final void setupRecyclerView() {
        ((SwipeRefreshLayout) this.findCachedView(R.id.swipeRefresh)).setOnRefreshListener(() -> {
            CenterListFragment.viewModelOf(this).refreshCenters(true);
        });
        // The adapter lives in a field and not in the view, so after the view is rebuilt the same
        // adapter is attached to the new RecyclerView.
        if (this.adapter == null) {
            Context context = this.requireContext();
            this.adapter = new CenterListAdapter(context, this, this.sortMode);
        }

        ((RecyclerView) this.findCachedView(R.id.centersList)).setAdapter(this.adapter);
        Context context = this.requireContext();
        CenterListAdapter currentAdapter = this.adapter;
        ((RecyclerView) this.findCachedView(R.id.centersList)).setLayoutManager(new StickyLayoutManager(context, currentAdapter));
        RecyclerView centersList = (RecyclerView) this.findCachedView(R.id.centersList);
        Drawable divider = ContextCompat.getDrawable(this.requireContext(), R.drawable.item_divider);
        // Each call adds one more decoration; this runs once per onViewCreated, on a freshly
        // inflated RecyclerView.
        centersList.addItemDecoration(new DividerDecoration(divider));
    }

    private final void observeViewModel(View view) {
        // A true value starts a forced refresh of the centers; false and null do nothing.
        this.getViewModel().getLoading().observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object t) {
                Boolean it = (Boolean) t;
                if (t != null) {
                    if (it) {
                        CenterListFragment.viewModelOf(CenterListFragment.this).refreshCenters(true);
                    }
                }

            }
        });
        // Only stores the location; the next distance sort picks it up.
        this.getViewModel().getLocation().observe(this.getViewLifecycleOwner(), new Observer<Location>() {
            @Override
            public final void onChanged(Location loc) {
                CenterListFragment.this.lastLocation = loc;
            }
        });
        // SUCCESS shows the data, ERROR shows a server-error snackbar anchored to the fragment's
        // root view, and every other status is ignored.
        this.getViewModel().getCentersResult().observe(this.getViewLifecycleOwner(), new Observer<Resource>() {
            @Override
            public final void onChanged(Resource res) {
                switch (res.getStatus()) {
                    case SUCCESS:
                        CenterListFragment.this.showCenters((List) res.getData());
                        break;
                    case ERROR:
                        SnackbarHelper helper = SnackbarHelper.instance;
                        Context context = CenterListFragment.this.requireContext();
                        // In Kotlin's generated default-argument method the mask 8 marks the
                        // fourth parameter, so the null passed there is replaced by that
                        // parameter's default.
                        SnackbarHelper.showServerError$default(helper, context, view, res.getError(), null, 8, null);
                        break;
                    default:
                        break;
                }

            }
        });
        // Pull-to-refresh is enabled only when the title is an empty string. An empty title sorts
        // the full list; any other value, including null, goes to filterCenters.
        this.getViewModel().getTitle().observe(this.getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public final void onChanged(final String query) {
                ((SwipeRefreshLayout) CenterListFragment.this.findCachedView(R.id.swipeRefresh)).setEnabled(query != null && query.length() == 0);
                boolean empty = query != null && query.length() == 0;
                if (empty) {
                    CenterListFragment.this.applySort();
                } else {
                    CenterListFragment.this.filterCenters(query);
                }

            }
        });
    }

    private final void observeAreaResult(View view) {
        // Countries are only requested by applySort in area mode. A success builds rows only if
        // sortMode is still BY_AREA, so a response that arrives after the user has switched sorts
        // changes nothing; both success and error stop the spinner.
        this.getAreaViewModel().getCountries().observe(this.getViewLifecycleOwner(), new Observer<Resource>() {
            @Override
            public final void onChanged(Resource res) {
                switch (res.getStatus()) {
                    case SUCCESS:
                        CenterListFragment.this.stopRefreshing();
                        if (CenterListFragment.this.sortMode == CenterSortMode.BY_AREA) {
                            CenterListFragment.this.updateListWithCountries(CenterListFragment.this.currentCenters(), (List) res.getData());
                        }
                        break;
                    case ERROR:
                        CenterListFragment.this.stopRefreshing();
                        SnackbarHelper helper = SnackbarHelper.instance;
                        Context context = CenterListFragment.this.requireContext();
                        SnackbarHelper.showServerError$default(helper, context, view, res.getError(), null, 8, null);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * The base for filtering is the adapter's original list, as last set by showList. Without an
     * adapter or an original list nothing happens at all, applySort included.
     */
    private final void filterCenters(String query) {
        ((TextView) this.findCachedView(R.id.emptyTextView)).setVisibility(View.GONE);
        CenterListAdapter currentAdapter = this.adapter;
        List centerItems;
        Iterable originalList;
        if (currentAdapter != null && (originalList = currentAdapter.getOriginalList()) != null) {
            Collection nonHeaderItems = new ArrayList();

            // Header rows are left out of the filtering
            for (Object element : originalList) {
                if (!(element instanceof CenterHeaderItem)) {
                    nonHeaderItems.add(element);
                }

            }

            // Copied into a mutable list before it is handed to filterItems.
            centerItems = kotlin.collections.CollectionsKt.toMutableList(nonHeaderItems);
        } else {
            centerItems = null;
        }

        if (centerItems != null) {
            List<CenterListItem> filtered = this.getViewModel().filterItems(query, centerItems);
            CenterListAdapter listAdapter = this.adapter;
            if (listAdapter != null) {
                listAdapter.submitList(filtered);
            }

            // applySort runs after the filtered list is submitted; with a non-empty query it
            // rebuilds from the server's centers that match it, through currentCenters.
            this.applySort();
        }

    }

    /**
     * Visibility follows whether the row list is empty. The rows are shown and also saved as the
     * original list, which filterCenters later uses as its unfiltered base.
     */
    private final void showList(List<CenterListItem> items) {
        TextView emptyTextView = (TextView) this.findCachedView(R.id.emptyTextView);
        emptyTextView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView centersList = (RecyclerView) this.findCachedView(R.id.centersList);
        centersList.setVisibility(!items.isEmpty() ? View.VISIBLE : View.GONE);
        CenterListAdapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.submitList(items);
        }

        currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.setOriginalList(items);
        }

    }

    /**
     * The centers come from the view model's last result, which is null if none has arrived yet.
     * With a non-empty title only those that match it are kept.
     */
    private final List<Center> currentCenters() {
        boolean empty;
        CenterListViewModel viewModel = this.getViewModel();
        String title = (String) viewModel.getTitle().getValue();
        // A null title counts as empty here, so this path returns all centers, although the title
        // observer sends a null title to filterCenters.
        if (title != null && title.length() != 0) {
            empty = false;
        } else {
            empty = true;
        }
        // Reads the value the LiveData currently holds, without starting a new request.
        Resource resource = (Resource) this.getViewModel().getCentersResult().getValue();
        if (empty) {
            return resource != null ? (List) resource.getData() : (null);
        } else {
            // If there is a result but its data is null, this returns null instead of calling
            // filterCenters.
            return resource != null && resource.getData() != null ? viewModel.filterCenters(title, (List) resource.getData()) : null;
        }
    }

    private final void setupSegmentedButton(View view) {
        timber.log.Timber.d("setupSegmentedButton()");
        SegmentedButtonGroup segmentedButtonGroup = (SegmentedButtonGroup) view.findViewById(R.id.segmentedButtonGroup);
        View container = this.findCachedView(R.id.segmentedButtonContainer);
        // The container behind the buttons takes the brand's bar background color.
        container.setBackgroundColor(AppPreferences.companion.getInstance().getBrandColor(BrandColorKey.BAR_BACKGROUND_COLOR, this.getContext()));
        // Segment positions 0, 1 and 2 stand for name, distance and area, the same order as the
        // ordinals of SortMode at the end of this class.
        switch (this.sortMode) {
            case BY_NAME:
                segmentedButtonGroup.setPosition(0, false);
                break;
            case BY_DISTANCE:
                segmentedButtonGroup.setPosition(1, false);
                break;
            case BY_AREA:
                segmentedButtonGroup.setPosition(2, false);
                break;
            default:
                break;
        }

        // The tapped position is compared with SortMode ordinals. A position outside 0 to 2 leaves
        // sortMode as it was, but the adapter is still told the mode and the list is still
        // rebuilt.
        segmentedButtonGroup.setOnClickedButtonListener(position -> {
            if (position == CenterListFragment.SortMode.Alphabetically.ordinal()) {
                CenterListFragment.this.sortMode = CenterSortMode.BY_NAME;
            } else if (position == CenterListFragment.SortMode.Area.ordinal()) {
                CenterListFragment.this.sortMode = CenterSortMode.BY_AREA;
            } else if (position == CenterListFragment.SortMode.Distance.ordinal()) {
                CenterListFragment.this.sortMode = CenterSortMode.BY_DISTANCE;
            }

            CenterListAdapter currentAdapter = CenterListFragment.this.adapter;
            if (currentAdapter != null) {
                currentAdapter.setSortingMode(CenterListFragment.this.sortMode);
            }

            CenterListFragment.this.applySort();
        });
    }

    /**
     * Name and distance rows are built at once from currentCenters. Area rows wait for countries,
     * so the list only changes when observeAreaResult gets a success.
     */
    private final void applySort() {
        switch (this.sortMode) {
            case BY_NAME:
                this.updateListByName(this.currentCenters());
                break;
            case BY_DISTANCE:
                // lastLocation can still be null here and is passed on unchanged.
                this.updateListByDistance(this.currentCenters(), this.lastLocation);
                break;
            // Nothing is shown at this point; the grouped rows come from the countries observer,
            // which rereads currentCenters when the countries arrive.
            case BY_AREA:
                // Loads the countries with the parameter's default value
                CountryListViewModel.loadCountries$default(this.getAreaViewModel(), false, 1, null);
                break;
            default:
                break;
        }

    }

    private final void updateListByName(List<Center> centers) {
        CenterListViewModel viewModel = this.getViewModel();
        Context context = this.requireContext();
        this.showList(viewModel.buildAlphabeticalItems(context, centers));
    }

    private final void updateListByDistance(List<Center> centers, Location currentLocation) {
        CenterListViewModel viewModel = this.getViewModel();
        Context context = this.requireContext();
        this.showList(viewModel.buildDistanceItems(context, centers, currentLocation));
    }

    /**
     * A logged-in user gets rows grouped from the centers alone and the countries list is not
     * used; a logged-out user gets rows grouped by the given countries.
     */
    private final void updateListWithCountries(List<Center> centers, List<AvailableCountry> countries) {
        List<CenterListItem> items;
        if(SessionManager.INSTANCE.isLoggedIn()){
            CenterListViewModel viewModel = this.getViewModel();
            Context context = this.requireContext();
            items = viewModel.buildGroupedItems(context, centers);
        }else{
            CenterListViewModel viewModel = this.getViewModel();
            Context context = this.requireContext();
            items = viewModel.buildCountryGroupedItems(context, centers, countries);
        }
        this.showList(items);
    }

    @Override
    public void onCenterSelected(CenterListItem selectedItem, boolean fromList) {
        User user = SessionManager.INSTANCE.getUser();
        boolean isNotHome = false;
        if (user != null) {
            int centerId = selectedItem.getCenter().getId();
            User currentUser = SessionManager.INSTANCE.getUser();
            boolean isHome;
            Center homeCenter;
            if (currentUser != null && (homeCenter = currentUser.getHomecenter()) != null && centerId == homeCenter.getId()) {
                isHome = true;
            } else {
                isHome = false;
            }
            if (!isHome) {
                isNotHome = true;
            }
        } else {
            isNotHome = true;
        }

        this.notifyFragment(CenterDetailsFragment.factory.newInstance(selectedItem.getCenter(), isNotHome, true));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_centers_list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground asks for fresh centers with true, in addition to the
        // default-argument refresh that onViewCreated starts.
        this.getViewModel().refreshCenters(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        timber.log.Timber.d("navFrag onViewCreated()");
        // The adapter has to exist before any observer can call showList or filterCenters, because
        // both skip the adapter when it is null.
        this.setupRecyclerView();
        this.observeViewModel(view);
        this.observeAreaResult(view);
        this.setupSegmentedButton(view);
        // Refreshes with the parameter's default value
        CenterListViewModel.refreshCenters$default(this.getViewModel(), false, 1, null);
    }

    // Looks up a view by id and caches it
    public View findCachedView(int id) {
        View cached = this.viewCache.get(id);
        if (cached == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            } else {
                View found = root.findViewById(id);
                if (found == null) {
                    return null;
                } else {
                    this.viewCache.put(id, found);
                    return found;
                }
            }
        } else {
            return cached;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the view is destroyed the cache would still hold the old views; clearing it makes
        // the next view's lookups search the new layout.
        this.clearViewCache();
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    // Resolves the view model from the activity or from the fragment itself
    public static final class CenterViewModelProvider extends Lambda<ViewModel> implements Function0<ViewModel> {
        /**
         * True, as both lazies in this class pass, scopes the view model to the activity; false
         * scopes it to the fragment.
         */
        final boolean fromActivity;
        final NavFragment fragment;

        @Override
        public final ViewModel invoke() {
            ViewModel viewModel;
            if (this.fromActivity) {
                FragmentActivity activity = this.fragment.requireActivity();
                viewModel = new ViewModelProvider(activity).get(CenterListViewModel.class);
            } else {
                NavFragment owner = this.fragment;
                viewModel = new ViewModelProvider(owner).get(CenterListViewModel.class);
            }

            return viewModel;
        }

        public CenterViewModelProvider(boolean fromActivity, NavFragment fragment) {
            // The 0 is the arity that Kotlin's Lambda base records, matching Function0, which
            // takes no arguments.
            super(0);
            this.fromActivity = fromActivity;
            this.fragment = fragment;
        }
    }

    // Resolves the view model from the activity or from the fragment itself
    public static final class AreaViewModelProvider extends Lambda<ViewModel> implements Function0<ViewModel> {
        /**
         * Same choice of scope as in CenterViewModelProvider, here for the countries view model.
         */
        final boolean fromActivity;
        final NavFragment fragment;

        @Override
        public final ViewModel invoke() {
            ViewModel viewModel;
            if (this.fromActivity) {
                FragmentActivity activity = this.fragment.requireActivity();
                viewModel = new ViewModelProvider(activity).get(CountryListViewModel.class);
            } else {
                NavFragment owner = this.fragment;
                viewModel = new ViewModelProvider(owner).get(CountryListViewModel.class);
            }

            return viewModel;
        }

        public AreaViewModelProvider(boolean fromActivity, NavFragment fragment) {
            // The 0 is the arity that Kotlin's Lambda base records, matching Function0, which
            // takes no arguments.
            super(0);
            this.fromActivity = fromActivity;
            this.fragment = fragment;
        }
    }

    /**
     * Only the ordinals are used, to read segment positions, so the order of these constants has
     * to match the segments in the layout and the positions set in setupSegmentedButton.
     */
    public enum SortMode {
        Alphabetically,
        Distance,
        Area
    }
}

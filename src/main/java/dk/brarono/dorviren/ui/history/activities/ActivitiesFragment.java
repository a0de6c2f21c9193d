/*
 * Turns the view model's training history into sessions grouped under month headers and shows them
 * in a sticky-header RecyclerView. onViewCreated first builds the list through setupList, then
 * observeHistory subscribes to the history LiveData for the view's lifetime. Each successful
 * result goes through showHistory, which sorts sessions newest first, inserts a
 * TrainingSessionHeader whenever month or year changes, and submits the rows to the adapter;
 * errors appear in a snackbar. The adapter and a map of looked-up views live in fields, and
 * onDestroyView detaches the adapter and empties the map.
 */
package dk.brarono.dorviren.ui.history.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.brandongogetap.stickyheaders.StickyLayoutManager;
import com.dorviren.firebase.AnalyticsScreen;
import com.dorviren.middlesex.R;

import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.data.remote.resource.ResourceStatus;
import dk.dorviren.entities.history.TrainingHistory;
import dk.dorviren.entities.history.TrainingSession;
import dk.brarono.dorviren.ui.NavFragment;
import dk.brarono.dorviren.ui.trainingoverview.tabs.activity.model.TrainingSessionHeader;
import dk.brarono.dorviren.ui2.DividerDecoration;
import dk.brarono.dorviren.ui2.SnackbarHelper;
import dk.brarono.dorviren.viewmodel.TrainingHistoryViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivitiesFragment extends NavFragment {
    /**
     * Created once in setupList and kept while the fragment lives, so it survives view recreation
     * and is attached to each new RecyclerView.
     */
    private ActivitiesAdapter adapter;

    private final AnalyticsScreen screen = AnalyticsScreen.OVERVIEW_ACTIVITIES;

    // View model shared with the hosting activity
    private final Lazy viewModel = LazyKt.lazy(
            new ViewModelInitializer(true, this)
    );

    /**
     * The lazy initializer runs on the first call, here from observeHistory after the view exists,
     * so requireActivity in ViewModelInitializer finds an attached activity.
     */
    private TrainingHistoryViewModel getViewModel() {
        return (TrainingHistoryViewModel) viewModel.getValue();
    }

    /**
     * For sessions dated in two Marches and one February of the same year, the rows become header
     * March, session, session, header February, session. A missing history or session list leaves
     * the current rows unchanged.
     */
    private void showHistory(Resource<TrainingHistory> resource) {
        TrainingHistory history = resource.getData();
        List<TrainingSession> sessions = history == null ? null : history.getSessions();
        if (sessions == null) return;

        List<TrainingSession> rows = new ArrayList<>();
        Calendar currentMonth = null;


        List<TrainingSession> sorted = CollectionsKt.sortedWith(sessions, new DateDescendingComparator());

        // The first header comes from the newest session; the loop then finds that session in the
        // same month and adds no duplicate header.
        if (!sessions.isEmpty()) {
            currentMonth = sorted.get(0).getDate();

            if (currentMonth != null) {
                rows.add(new TrainingSessionHeader(currentMonth));
            }
        }

        // Sessions with no date get no header of their own; since the comparator sorts them last,
        // they follow the oldest month's rows.
        for (TrainingSession session : sorted) {
            Calendar date = session.getDate();
            if (date != null) {
                int month = date.get(Calendar.MONTH);

                // Year is compared too, so a January followed by the January of the year before
                // still starts a new group.
                boolean sameMonth = currentMonth != null
                        && month == currentMonth.get(Calendar.MONTH)
                        && date.get(Calendar.YEAR) == currentMonth.get(Calendar.YEAR);

                if (!sameMonth) {
                    //Header
                    rows.add(new TrainingSessionHeader(date));
                    currentMonth = date;
                }
            }

            //Session
            rows.add(session);
        }
        ActivitiesAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.submitList(rows);
        }
    }

    /**
     * Reuses an existing adapter so already submitted rows stay when the view is rebuilt; the
     * StickyLayoutManager takes the adapter as its StickyHeaderHandler and finds header rows
     * through getAdapterData.
     */
    private void setupList() {
        if (adapter == null) {
            adapter = new ActivitiesAdapter();
        }

        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.activitiesList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new StickyLayoutManager(requireContext(), adapter));

        ((RecyclerView) findCachedViewById(R.id.activitiesList)).addItemDecoration(
                new DividerDecoration(
                        ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.item_divider
                        )
                )
        );
    }

    private void observeHistory(View view) {
        ActivitiesFragment fragment = this;

        // Observing with the view lifecycle owner stops updates once the view is destroyed, and
        // each new view registers its own observer.
        getViewModel().getTrainingHistory()
                .observe(getViewLifecycleOwner(), resource -> {
                    ResourceStatus status = resource.getStatus();

                    switch (status) {
                        case SUCCESS:
                            fragment.showHistory(resource);
                            break;
                        case ERROR:
                            SnackbarHelper snackbar = SnackbarHelper.instance;
                            Context context = fragment.requireContext();

                            SnackbarHelper.showServerError$default(snackbar, context, view, resource.getError(), null, 8, null);
                            break;
                        // Other statuses leave the list as it is.
                        default:
                            break;
                    }
                });
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(
                R.layout.fragment_activities,
                container, false
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        timber.log.Timber.d("onViewCreated");
        setupList();
        observeHistory(view);
    }

    @Override
    public AnalyticsScreen analyticsType() {
        return screen;
    }

    @Override
    public Toolbar toolbar() {
        return null;
    }

    /**
     * Passes the arguments to compareValues in reverse order, giving newest dates first; a null
     * date compares lower than any date and therefore ends up last.
     */
    public static final class DateDescendingComparator<T> implements Comparator {
        @Override
        public final int compare(Object first, Object second) {
            return ComparisonsKt.compareValues(((TrainingSession) second).getDate(), ((TrainingSession) first).getDate());
        }
    }

    /**
     * Builds the TrainingHistoryViewModel for the lazy field: with useActivity true it is scoped
     * to the hosting activity, so the instance outlives this fragment's view and is returned to
     * anything in that activity asking for the same class; otherwise it is scoped to the fragment.
     */
    public static final class ViewModelInitializer extends Lambda implements Function0 {
        final boolean useActivity;
        final NavFragment fragment;

        public ViewModelInitializer(boolean useActivity, NavFragment fragment) {
            super(0);
            this.useActivity = useActivity;
            this.fragment = fragment;
        }

        @Override
        public final ViewModel invoke() {
            ViewModel model;

            if (useActivity) {
                FragmentActivity activity = fragment.requireActivity();
                model = new ViewModelProvider(activity).get(TrainingHistoryViewModel.class);
            } else {
                NavFragment owner = fragment;
                model = new ViewModelProvider(owner).get(TrainingHistoryViewModel.class);
            }

            return model;
        }
    }

    /**
     * Maps view id to view, filled by findCachedViewById and emptied in onDestroyView so no view
     * of a destroyed hierarchy is returned later.
     */
    public Map<Integer, View> viewCache21 = new LinkedHashMap<>();

    /**
     * Returns the cached view, or looks it up in the current view and caches it when found; with
     * no view and no cache entry it returns null, and misses are not cached.
     */
    public View findCachedViewById(int viewId) {
        Map<Integer, View> map = viewCache21;
        View view;
        view = map.get(viewId);
        if (view == null) {
            view = null;
            View view1 = getView();
            if (view1 != null) {
                view = view1.findViewById(viewId);
                if (view != null)
                    map.put(viewId, view);
            }
        }
        return view;
    }

    /**
     * The list lookup runs before super.onDestroyView and clearViewCache, while the cached view is
     * still reachable; setting a null adapter detaches the retained adapter from the list being
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        RecyclerView list = (RecyclerView) findCachedViewById(R.id.activitiesList);
        if (list != null) {
            list.setAdapter(null);
        }
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        viewCache21.clear();
    }
}

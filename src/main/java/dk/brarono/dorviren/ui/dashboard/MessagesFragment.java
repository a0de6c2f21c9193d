/*
 * Lists messages from the activity-scoped MessageViewModel in a RecyclerView with a sticky layout
 * manager, swipe-to-refresh and an empty-state text. onViewCreated sets up the adapter and list
 * before observeData registers observers on messages, the unread flag and delete results, then
 * triggers the first load. A TRUE unread flag makes handleRefresh reload the list; it is raised
 * here after a delete, or by MessageDetailsFragment after marking a message read or deleting it.
 * As the adapter's MessageActionListener, the fragment deletes messages through the view model and
 * opens MessageDetailsFragment on a click.
 */
package dk.brarono.dorviren.ui.dashboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brandongogetap.stickyheaders.StickyLayoutManager;

import com.dorviren.firebase.AnalyticsScreen;
import com.dorviren.middlesex.R;

import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.data.remote.resource.ResourceStatus;
import dk.dorviren.entities.Message;
import dk.brarono.dorviren.ui.NavFragment;
import dk.brarono.dorviren.ui2.DividerDecoration;
import dk.brarono.dorviren.ui2.SnackbarHelper;
import dk.brarono.dorviren.viewmodel.MessageViewModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Shows a list of Messages, using StickyLayoutManager.
 */
public final class MessagesFragment extends NavFragment implements MessagesAdapter.MessageActionListener {

    public static final Factory Companion = new Factory(null);

    public static final class Factory {
        private Factory(){}

        public final MessagesFragment newInstance() {
            return new MessagesFragment();
        }

        public Factory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    private final AnalyticsScreen screen = AnalyticsScreen.MESSAGES;
    /**
     * Uses activity scope, so within one activity this is the same instance MessageDetailsFragment
     * obtains, which carries the unread flag between the two screens.
     */
    private final Lazy viewModel = LazyKt.lazy(new MessagesViewModelInit(true, this));
    /**
     * Created once per fragment instance in setupRecyclerView and kept across view recreation, so
     * it keeps the last submitted list.
     */
    private MessagesAdapter adapter;

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private final MessageViewModel getViewModel() {
        return (MessageViewModel) viewModel.getValue();
    }

    /**
     * Hides loading in every case. A non-null, non-empty list shows the recycler and is submitted;
     * null or an empty list shows the empty text without submitting, leaving the adapter's
     * previous items in place while hidden. For messages = [] the inner expression is true and its
     * negation false, so the else branch runs.
     */
    private final void showMessages(List<Message> messages) {
        hideLoading();
        if (!(messages != null && !messages.isEmpty() ? false : true)) {
            findViewCached(R.id.recyclerView).setVisibility(View.VISIBLE);
            findViewCached(R.id.emptyTextView).setVisibility(View.GONE);
            submitToAdapter(messages);
        } else {
            findViewCached(R.id.recyclerView).setVisibility(View.GONE);
            findViewCached(R.id.emptyTextView).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also stops the swipe-refresh spinner if a pull started the load, so both indicators end
     * together.
     */
    private final void hideLoading() {
        findViewCached(R.id.progressBar).setVisibility(View.GONE);
        if (((SwipeRefreshLayout)findViewCached(R.id.refreshLayout)).isRefreshing()) {
            ((SwipeRefreshLayout)findViewCached(R.id.refreshLayout)).setRefreshing(false);
        }
    }

    /**
     * Observers are bound to the view lifecycle and registered before loadMessages(false), so the
     * first load's result reaches handleMessagesResult.
     */
    private final void observeData(View view) {
        MessagesFragment fragment = this;
        getViewModel().getMessages().observe(getViewLifecycleOwner(), (r) -> handleMessagesResult(fragment, view, r));
        getViewModel().getUnread().observe(getViewLifecycleOwner(), (r) -> handleRefresh(fragment, r));
        getViewModel().getDeleteResult().observe(getViewLifecycleOwner(), (r) -> handleDeleteResult(fragment, view, r));
        getViewModel().loadMessages(false);
    }

    /**
     * SUCCESS hands the data to showMessages, which also hides loading. ERROR hides loading and
     * shows a server-error snackbar. LOADING only shows the progress bar.
     */
    private static final void handleMessagesResult(MessagesFragment fragment, View view, Resource resource) {
        ResourceStatus status = resource.getStatus();
        switch (status) {
            case SUCCESS:
                fragment.showMessages((List)resource.getData());
                return;
            case ERROR:
                fragment.hideLoading();
                SnackbarHelper snackbarHelper = SnackbarHelper.instance;
                Context requireContext = fragment.requireContext();
                SnackbarHelper.showServerError$default(snackbarHelper, requireContext,view, resource.getError(),null, 8, null);
                return;
            case LOADING:
                fragment.findViewCached(R.id.progressBar).setVisibility(View.VISIBLE);
                return;
            default:
        }
    }

    /**
     * Reloads with true on a TRUE value; FALSE does nothing.
     */
    private static final void handleRefresh(MessagesFragment fragment, Boolean bool) {
        if (bool) {
            fragment.getViewModel().loadMessages(true);
        }
    }

    /**
     * SUCCESS does not hide the progress bar itself. It raises the unread flag, handleRefresh
     * reloads, and hideLoading runs when that load's result reaches showMessages.
     */
    private static final void handleDeleteResult(MessagesFragment fragment, View view, Resource resource) {
        ResourceStatus it = resource.getStatus();
        switch (it) {
            case SUCCESS:
                fragment.getViewModel().getUnread().setValue(Boolean.TRUE);
                return;
            case LOADING:
                fragment.findViewCached(R.id.progressBar).setVisibility(View.VISIBLE);
                return;
            case ERROR:
                fragment.hideLoading();
                SnackbarHelper snackbarHelper = SnackbarHelper.instance;
                Context requireContext = fragment.requireContext();
                SnackbarHelper.showServerError$default(snackbarHelper, requireContext,view, resource.getError(),null, 8, null);
                return;
            default:
        }
    }

    /**
     * Copies the list so submitList always receives a new instance. ListAdapter ignores a list
     * identical to the one it holds, so a list mutated in place and resubmitted would not be
     * diffed.
     */
    private final void submitToAdapter(List<Message> messages) {
        List now = kotlin.collections.CollectionsKt.toList(messages);
        ListAdapter it = this.adapter;
        if (it != null) {
            it.submitList(now);
        }
    }

    /**
     * The adapter doubles as the StickyHeaderHandler given to StickyLayoutManager. The divider is
     * added to the freshly inflated RecyclerView each time the view is created.
     */
    private final void setupRecyclerView() {
        MessagesFragment messagesFragment = this;
        ((SwipeRefreshLayout)findViewCached(R.id.refreshLayout)).setOnRefreshListener(() -> refreshMessages(messagesFragment));
        if (this.adapter == null) {
            Context requireContext = this.requireContext();
            this.adapter = new MessagesAdapter(requireContext, this);
        }

        RecyclerView recyclerView = (RecyclerView)findViewCached(R.id.recyclerView);
        Context context = this.requireContext();
        MessagesAdapter adapter = this.adapter;
        recyclerView.setLayoutManager((RecyclerView.LayoutManager)(new StickyLayoutManager(context,adapter)));
        recyclerView.setAdapter((RecyclerView.Adapter)this.adapter);
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(
                this.requireContext(),
                R.drawable.item_divider
        );
        DividerDecoration divider = new DividerDecoration(drawable);
        ((RecyclerView)findViewCached(R.id.recyclerView)).addItemDecoration((RecyclerView.ItemDecoration)divider);
    }

    /**
     * Pull-to-refresh passes true, like handleRefresh, whereas the initial load in observeData
     * passes false.
     */
    private static final void refreshMessages(MessagesFragment fragment) {
        fragment.getViewModel().loadMessages(true);
    }

    @Override
    public void onDeleteMessage(Message message) {
        // No confirmation here; the adapter's dialog has already asked before calling this.
        getViewModel().deleteMessage(message.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        timber.log.Timber.d("navFrag. onCreateView()");
        View view = inflater.inflate(R.layout.fragment_messages_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // setupRecyclerView must run before observeData because submitToAdapter skips delivery
        // while the adapter is null, so data arriving first would be dropped.
        super.onViewCreated(view, savedInstanceState);
        String string = this.getString(R.string.viewTitle_messages);
        setToolbarTitle(string);
        showBackArrow();
        setupRecyclerView();
        observeData(view);
    }

    @Override
    public void onMessageClicked(Message message) {
        // Hands a details fragment carrying the clicked message to notifyFragment.
        notifyFragment(MessageDetailsFragment.Companion.newInstance(message));
    }

    @Override
    public AnalyticsScreen analyticsType() {
        return this.screen;
    }


    @Override
    public Toolbar toolbar() {
        return (Toolbar)findViewCached(R.id.toolbar);
    }


    /**
     * Only non-null lookups are cached, and null is returned when no view exists.
     */
    public View findViewCached(int i) {
        Map<Integer, View> viewCache = this.viewCache;
        View findViewById = (View)viewCache.get(Integer.valueOf(i));
        if (findViewById == null) {
            View view = getView();
            findViewById = view == null ? null : view.findViewById(i);
            if (findViewById != null) {
                viewCache.put(Integer.valueOf(i), findViewById);
            }
        }
        return findViewById;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views from the destroyed hierarchy; the adapter field is kept.
        clearViewCache();
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

}

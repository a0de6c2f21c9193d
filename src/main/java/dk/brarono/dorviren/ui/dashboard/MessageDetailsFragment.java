/*
 * Displays one message passed in the fragment arguments, marks it read as soon as the view exists,
 * and lets the user delete it from the options menu after a confirmation dialog. onViewCreated
 * binds the message into cached views, registers view-lifecycle observers on the mark-read and
 * delete results of MessageViewModel, then starts the mark-read request. Both results toggle the
 * progress bar and show a server-error snackbar on ERROR. On SUCCESS they set the view model's
 * unread flag to TRUE, which MessagesFragment observes in order to reload its list. The view model
 * is activity-scoped, so it is shared with MessagesFragment in the same activity.
 */
package dk.brarono.dorviren.ui.dashboard;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorviren.firebase.AnalyticsScreen;
import com.dorviren.middlesex.R;

import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.data.remote.resource.ResourceStatus;
import dk.dorviren.entities.Message;
import dk.brarono.dorviren.dialog.AlertDialogHelper;
import dk.brarono.dorviren.ui.NavFragment;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui.branding.BrandColorKey;
import dk.brarono.dorviren.ui2.SnackbarHelper;
import dk.brarono.dorviren.ui2.DorvirenFormatter;
import dk.brarono.dorviren.viewmodel.MessageViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Shows the details of a single message and marks it as read via MessageViewModel.
 */
public final class MessageDetailsFragment extends NavFragment {

    /**
     * Single Factory instance through which callers, such as MessagesFragment, create this
     * fragment together with its argument.
     */
    public static final Factory Companion = new Factory(null);

    public static final class Factory {
        private Factory(){}
        /**
         * Stores the message under "ARG_MESSAGE", the key getMessageArgument reads back. Fragment
         * arguments are kept by the framework when the fragment is recreated, unlike constructor
         * fields.
         */
        public final MessageDetailsFragment newInstance(Message message) {
            Bundle bundle = new Bundle();
            MessageDetailsFragment navFragment = new MessageDetailsFragment();
            bundle.putParcelable("ARG_MESSAGE", message);
            navFragment.setArguments(bundle);
            return navFragment;
        }

        public Factory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    } 

    private final AnalyticsScreen screen = AnalyticsScreen.MESSAGE_DETAILS;

    /**
     * Created on the first getValue call through MessageDetailsViewModelInit with activity scope,
     * so requireActivity is not reached before the fragment is attached.
     */
    private final Lazy viewModel = LazyKt.lazy(new MessageDetailsViewModelInit(true, this));
    /**
     * Views looked up by resource id in findViewCached; cleared in onDestroyView so a new view
     * hierarchy never receives views from the old one.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Does nothing when the fragment has no context, that is, when it is not attached. "Yes"
     * dismisses and asks the view model to delete by id, and the outcome is reported through
     * handleDeleteResult; "No" only dismisses.
     */
    private final void showDeleteDialog(Message message) {
        Context context = getContext();
        if (context != null) {
            String string = context.getString(R.string.optionsAction_messages_delete);
            String string2 = context.getString(R.string.alertMessage_messages_deleteMessage);
            String string3 = context.getString(R.string.button_title_yes);
            String string4 = context.getString(R.string.button_title_no);
            MessageDetailsFragment fragment = this;
            DialogInterface.OnClickListener onClickListener = (dialog, type) -> onDeleteConfirmed(
                    fragment,
                    message,
                    dialog,
                    type
            );
            DialogInterface.OnClickListener onClickListener2 = (dialog, type) -> onDeleteCancelled(dialog, type);
            AlertDialogHelper.DialogInfo dialogInfo = new AlertDialogHelper.DialogInfo(
                    string,
                    string2,
                    string3,
                    string4,
                    onClickListener,
                    onClickListener2
            );
            AlertDialogHelper alertDialogHelper = AlertDialogHelper.INSTANCE;
            alertDialogHelper.show(context, dialogInfo);
        }
    }

    /**
     * Dismisses before deleting; progress and errors for the delete then come from the
     * getDeleteResult observer, not from this dialog.
     */
    private static final void onDeleteConfirmed(MessageDetailsFragment fragment, Message message, DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.getViewModel().deleteMessage(message.getId());
    }

    private static final void onDeleteCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Returns null if no arguments were set or the key is absent, so every caller checks for null
     * before using the message.
     */
    private final Message getMessageArgument() {
        Bundle arguments = getArguments();
        return arguments == null ? null : (Message) arguments.getParcelable("ARG_MESSAGE");
    }

    private final MessageViewModel getViewModel() {
        return (MessageViewModel) viewModel.getValue();
    }

    // Binds events from the MessageViewModel to UI events
    private final void observeViewModel(View view) {
        // Observers are bound to the view lifecycle owner, so they are removed when the view is
        // destroyed and registered again on each onViewCreated.
        MessageDetailsFragment fragment = this;
        getViewModel().getMarkReadResult().observe(
                getViewLifecycleOwner(), r -> handleMarkReadResult(fragment, view, r)
        );
        getViewModel().getDeleteResult().observe(
                getViewLifecycleOwner(),
                r -> handleDeleteResult(fragment, view, r)
        );
    }

    /**
     * LOADING shows the progress bar. SUCCESS hides it and sets unread to TRUE so list observers
     * reload. ERROR hides it and shows a server-error snackbar anchored to the given view. Any
     * other status is ignored.
     */
    private static final void handleMarkReadResult(MessageDetailsFragment fragment, View view, Resource r) {
        ResourceStatus status = r.getStatus();
        switch (status) {
            case SUCCESS:
                fragment.findViewCached(R.id.progressBar).setVisibility(View.GONE);
                fragment.getViewModel().getUnread().setValue(Boolean.TRUE);
                return;
            case ERROR:
                fragment.findViewCached(R.id.progressBar).setVisibility(View.GONE);
                SnackbarHelper snackbarHelper = SnackbarHelper.instance;
                Context requireContext = fragment.requireContext();
                SnackbarHelper.showServerError$default(snackbarHelper, requireContext,view, r.getError(), null,8, null);
                return;
            case LOADING:
                fragment.findViewCached(R.id.progressBar).setVisibility(View.VISIBLE);
                return;
            default:
        }
    }

    /**
     * Handles statuses like handleMarkReadResult, except that SUCCESS also calls goBack2, after
     * raising the unread flag that tells the list to reload.
     */
    private static final void handleDeleteResult(MessageDetailsFragment fragment, View view, Resource r) {
        ResourceStatus status = r.getStatus();
        switch (status) {
            case SUCCESS:
                fragment.findViewCached(R.id.progressBar).setVisibility(View.GONE);
                fragment.getViewModel().getUnread().setValue(Boolean.TRUE);
                fragment.goBack2();
                return;
            case ERROR:
                fragment.findViewCached(R.id.progressBar).setVisibility(View.GONE);
                SnackbarHelper snackbarHelper = SnackbarHelper.instance;
                Context requireContext = fragment.requireContext();
                SnackbarHelper.showServerError$default(snackbarHelper, requireContext,view, r.getError(), null,8, null);
                return;
            case LOADING:
                fragment.findViewCached(R.id.progressBar).setVisibility(View.VISIBLE);
                return;
            default:
        }
    }

    /**
     * Fills in the date, title and body from the argument; if the argument is missing, the layout
     * keeps its default contents.
     */
    private final void bindMessage() {
        Message messageArgument = getMessageArgument();
        if (messageArgument != null) {
            TextView messageDate = (TextView)findViewCached(R.id.messageDate);
            DorvirenFormatter textFormatter = DorvirenFormatter.instance;
            // The third argument is the minimum resolution in milliseconds, so the relative span
            // is never reported finer than one second.
            CharSequence relativeTimeSpanString = DateUtils.getRelativeTimeSpanString(
                    messageArgument.getMessageSentTime().getTime(), System.currentTimeMillis(), 1000L, 524288
            );
            messageDate.setText((CharSequence) textFormatter.capitalize(relativeTimeSpanString));
            ((TextView)findViewCached(R.id.messageTitle)).setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_THIRD, getContext()));
            TextView messageTitle = (TextView)findViewCached(R.id.messageTitle);
            messageTitle.setText(messageArgument.getTitle());
            TextView messageBody = (TextView)findViewCached(R.id.messageBody);
            messageBody.setText(messageArgument.getText());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates menu_message_details; its action_options item opens the delete dialog in
        // onOptionsItemSelected.
        inflater.inflate(R.menu.menu_message_details, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        timber.log.Timber.d("navFrag. onCreateView()");
        View view = inflater.inflate(R.layout.fragment_message_details, container, false);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_options is handled here, and only when the argument message exists; every
        // item still falls through to super, whose return value is used.
        if (item.getItemId() == R.id.action_options) {
            Message message = getMessageArgument();
            if (message != null) {
                showDeleteDialog(message);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showBackArrow();
        setToolbarTitle("");
        bindMessage();
        observeViewModel(view);
        Message messageArgument = getMessageArgument();
        if (messageArgument != null) {
            getViewModel().markMessageRead(messageArgument);
        }
    }

    @Override
    public AnalyticsScreen analyticsType() {
        return this.screen;
    }

    @Override
    public Toolbar toolbar() {
        // Looked up through the cache; this is null when the view has not been created yet.
        return (Toolbar)findViewCached(R.id.toolbar);
    }


    /**
     * Returns the cached view for the id, or else looks it up in the current view and caches only
     * a non-null result. Before onCreateView or after onDestroyView it returns null, so callers
     * that dereference the result directly must run while the view exists.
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
        // Clears the cache after super so a later view hierarchy fills it again from fresh
        // lookups.
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

}

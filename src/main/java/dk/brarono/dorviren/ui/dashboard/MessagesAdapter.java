/*
 * Renders a list of messages in a RecyclerView and routes user actions back to a
 * MessageActionListener. ListAdapter diffs each submitted list with MessageDiffCallback and binds
 * each row through MessageViewHolder.bind, which fills the row and attaches click handlers. A row
 * click calls onMessageClicked. The row's actions button opens a popup menu whose delete entry
 * shows a confirmation dialog, and confirming calls onDeleteMessage. The adapter also implements
 * StickyHeaderHandler so a sticky layout manager can query its data.
 */
package dk.brarono.dorviren.ui.dashboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;
import com.dorviren.middlesex.R;

import dk.dorviren.entities.Message;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui.branding.BrandColorKey;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MessagesAdapter extends ListAdapter<Message, RecyclerView.ViewHolder> implements StickyHeaderHandler {

    /**
     * Created lazily by getAdapterData, so that method never returns null.
     */
    private List<Message> items;
    private final Context context;
    /**
     * Receives row clicks and confirmed deletions; MessagesFragment passes itself.
     */
    private final MessageActionListener listener;

    public interface MessageActionListener {
        void onDeleteMessage(Message message);
        void onMessageClicked(Message message);
    }

    public MessagesAdapter(Context context, MessageActionListener callback) {
        super(new MessageDiffCallback());
        this.context = context;
        this.listener = callback;
    }


    public final MessageActionListener getListener() {
        return listener;
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public List<?> getAdapterData() {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        List<Message> list = this.items;
        return list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // getItem reads from the list last submitted; the cast holds because onCreateViewHolder
        // only creates MessageViewHolder instances.
        Message item = getItem(i);
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        messageViewHolder.bind(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_message, viewGroup, false);
        return new MessageViewHolder(view);
    }

    /**
     * Both checks use full equality, so a message whose fields change counts as a different item,
     * and DiffUtil reports it as a removal plus an insertion rather than an in-place change.
     */
    public static final class MessageDiffCallback extends DiffUtil.ItemCallback<Message> {
        @Override
        public boolean areItemsTheSame(Message oldItem, Message newItem) {
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(Message oldItem, Message newItem) {
            return Intrinsics.areEqual(oldItem, newItem);
        }
    }

    public final class MessageViewHolder extends RecyclerView.ViewHolder {
        public MessageViewHolder(View view) {
            super(view);
        }

        /**
         * Anchors the popup to the clicked actions button; the listener is set before show so any
         * selection is handled.
         */
        private static final void showPopupMenu(View view, MessageViewHolder messageViewHolder, Message message, View it) {
            PopupMenu popupMenu = new PopupMenu(view.getContext(), it);
            popupMenu.setOnMenuItemClickListener((menuItem) -> onPopupItemSelected(messageViewHolder, message, menuItem));
            popupMenu.inflate(R.menu.pop_over_messages);
            popupMenu.show();
        }

        /**
         * Only action_delete does anything, but true is returned for every item so the menu treats
         * the click as consumed.
         */
        private static final boolean onPopupItemSelected(MessageViewHolder messageViewHolder, Message message, MenuItem menuItem) {
            if (menuItem.getItemId() == R.id.action_delete) {
                messageViewHolder.confirmDelete(message);
            }
            return true;
        }

        private static final void onItemClick(MessagesAdapter messagesAdapter, Message message, View view) {
            messagesAdapter.getListener().onMessageClicked(message);
        }

        /**
         * Built with the adapter's context, which must be able to host a dialog; MessagesFragment
         * supplies requireContext(). "Yes" hands the message to the listener, and "No" only
         * dismisses.
         */
        private final void confirmDelete(Message message) {
            AlertDialog.Builder message2 = new AlertDialog.Builder(MessagesAdapter.this.getContext()).setTitle(R.string.optionsAction_messages_delete).setMessage(R.string.alertMessage_messages_deleteMessage);
            MessagesAdapter messagesAdapter = MessagesAdapter.this;
            message2.setPositiveButton(R.string.button_title_yes, (dialog,which) -> onDeleteConfirmed(
                    messagesAdapter,
                    message,
                    dialog,
                    which
            )).setNegativeButton(R.string.button_title_no, (dialog,which) -> onDeleteCancelled(
                    dialog,
                    which
            )).create().show();
        }

        /**
         * Dismisses first, then reports the message; the listener performs the actual delete.
         */
        private static final void onDeleteConfirmed(MessagesAdapter messagesAdapter, Message message, DialogInterface dialog, int i) {
            dialog.dismiss();
            messagesAdapter.getListener().onDeleteMessage(message);
        }

        private static final void onDeleteCancelled(DialogInterface dialog, int i) {
            dialog.dismiss();
        }

        /**
         * Sets every view state again on each call because holders are recycled. The visibility of
         * the dot, icon and button, the texts, the colours and both click listeners are all
         * reassigned, so nothing from a previous message remains. The read overlay is always
         * hidden and the actions button always shown.
         */
        public final void bind(Message message) {
            View itemView = this.itemView;
            MessagesAdapter messagesAdapter = MessagesAdapter.this;
            itemView.findViewById(R.id.messageReadOverlay).setVisibility(View.GONE);
            // Loads a drawable and tints it with the brand's third colour before using it as the
            // dot's background.
            Drawable drawable = itemView.getResources().getDrawable(R.drawable.unread_message_circle, null);
            DrawableCompat.setTint(drawable, AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_THIRD, itemView.getContext()));
            ((ImageView)itemView.findViewById(R.id.unreadDot)).setBackground(drawable);
            View unreadDot = itemView.findViewById(R.id.unreadDot);
            // The dot shows only for unread messages; importance controls the icon the same way
            // below.
            unreadDot.setVisibility(!message.isRead() ? View.VISIBLE : View.GONE);
            ImageViewCompat.setImageTintList((ImageView)itemView.findViewById(R.id.importantIcon), ColorStateList.valueOf(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_THIRD, itemView.getContext())));
            View importantIcon = itemView.findViewById(R.id.importantIcon);
            importantIcon.setVisibility(message.getImportant() ? View.VISIBLE : View.GONE);
            ((TextView)itemView.findViewById(R.id.center)).setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_THIRD, itemView.getContext()));
            ((TextView)itemView.findViewById(R.id.center)).setText(message.getTitle());
            ((TextView)itemView.findViewById(R.id.summary)).setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_THIRD, itemView.getContext()));
            ((TextView)itemView.findViewById(R.id.summary)).setText(message.getText().replace("\n\n", "\n"));
            ((TextView)itemView.findViewById(R.id.messageDate)).setText(DateUtils.getRelativeTimeSpanString(message.getMessageSentTime().getTime(), System.currentTimeMillis(), 1000L, 524288));
            ((FrameLayout)itemView.findViewById(R.id.actionsButton)).setVisibility(View.VISIBLE);
            // The lambdas below capture this holder and message. The summary above collapses
            // doubled line breaks pairwise from left to right, so "A\n\nB" becomes "A\nB" and
            // "A\n\n\nB" becomes "A\n\nB".
            MessageViewHolder holder = this;
            ((FrameLayout)itemView.findViewById(R.id.actionsButton)).setOnClickListener((v) -> showPopupMenu(itemView, holder, message, v));
            // A click on the row goes to onMessageClicked; the actions button has its own
            // listener.
            itemView.setOnClickListener((view) -> onItemClick(messagesAdapter, message, view));
        }


    }

}

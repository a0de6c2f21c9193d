/*
 * Inflates the dashboard message row into itself and holds its child views: the content frame, the
 * center, summary and date texts, the actions button, a read overlay, an unread dot and an
 * important icon. The references are found once in the constructor and exposed through getters for
 * whatever fills the row. The setters only swap the stored reference.
 */
package dk.brarono.dorviren.ui.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorviren.middlesex.R;


import java.util.LinkedHashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MessageItemView extends LinearLayout {
    private FrameLayout actionsButtonView;
    private TextView centerView;
    private FrameLayout contentLayoutView;
    private TextView dateView;
    private ImageView importantIconView;
    private View messageReadOverlayView;
    private TextView summaryView;
    private ImageView unreadDotView;

    /**
     * Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
     * which orientation 1 sets to vertical. Each id must exist in the layout, or its getter
     * returns null.
     */
    public MessageItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setOrientation(1);
        View view = LayoutInflater.from(context).inflate(R.layout.dashboard_item_message, this, true);
        // Each lookup is cast to the declared field type, so a layout view of a different class
        // under the same id fails here with a ClassCastException.
        FrameLayout contentLayout = view.findViewById(R.id.contentLayout);
        this.contentLayoutView = contentLayout;
        TextView center = view.findViewById(R.id.center);
        this.centerView = center;
        TextView summary = view.findViewById(R.id.summary);
        this.summaryView = summary;
        TextView messageDate = view.findViewById(R.id.messageDate);
        this.dateView = messageDate;
        FrameLayout actionsButton = view.findViewById(R.id.actionsButton);
        this.actionsButtonView = actionsButton;
        View messageReadOverlay = view.findViewById(R.id.messageReadOverlay);
        this.messageReadOverlayView = messageReadOverlay;
        ImageView unreadDot = view.findViewById(R.id.unreadDot);
        this.unreadDotView = unreadDot;
        ImageView importantIcon = view.findViewById(R.id.importantIcon);
        this.importantIconView = importantIcon;
        new LinkedHashMap();
    }

    // Default-argument constructor: bits 2 and 4 of the mask replace the attribute set and style with defaults
    public /* synthetic */ MessageItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final FrameLayout getActionsButton() {
        return this.actionsButtonView;
    }

    public final TextView getCenter() {
        return this.centerView;
    }

    public final FrameLayout getContentLayout() {
        return this.contentLayoutView;
    }

    public final TextView getDate() {
        return this.dateView;
    }

    public final ImageView getImportantIcon() {
        return this.importantIconView;
    }

    public final View getMessageReadOverlay() {
        return this.messageReadOverlayView;
    }

    public final TextView getSummary() {
        return this.summaryView;
    }

    public final ImageView getUnreadDot() {
        return this.unreadDotView;
    }

    /**
     * Swapping a reference leaves the inflated child in the layout; only the view the getters
     * return changes.
     */
    public final void setActionsButton(FrameLayout frameLayout) {
        this.actionsButtonView = frameLayout;
    }

    public final void setCenter(TextView textView) {
        this.centerView = textView;
    }

    public final void setContentLayout(FrameLayout frameLayout) {
        this.contentLayoutView = frameLayout;
    }

    public final void setDate(TextView textView) {
        this.dateView = textView;
    }

    public final void setImportantIcon(ImageView imageView) {
        this.importantIconView = imageView;
    }

    public final void setMessageReadOverlay(View view) {
        this.messageReadOverlayView = view;
    }

    public final void setSummary(TextView textView) {
        this.summaryView = textView;
    }

    public final void setUnreadDot(ImageView imageView) {
        this.unreadDotView = imageView;
    }
}

/*
 * Inflates the dashboard booking row layout into itself and keeps references to its child views.
 * BookingItemBinder reads them through the getters to fill and color the row. The references are
 * looked up once in the constructor, and the setters only replace the stored reference.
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

public final class BookingItemView extends LinearLayout {
    private FrameLayout actionsButtonView;
    private ImageView actionImageView;
    private View contentView;
    private TextView textParticipantsView;
    private TextView teamClassView;
    private TextView startTimeView;
    private TextView seatsView;
    private TextView centerView;

    /**
     * Inflating with attachToRoot true adds the layout's views as children of this LinearLayout,
     * so each lookup below searches inside this view. An id missing from the layout leaves its
     * field null, and the binder's calls on it then fail.
     */
    public BookingItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // 1 is LinearLayout.VERTICAL.
        setOrientation(1);
        View view = LayoutInflater.from(context).inflate(R.layout.item_dashboard_booking, this, true);
        TextView startTime = view.findViewById(R.id.start_time);
        this.startTimeView = startTime;
        TextView teamClass = view.findViewById(R.id.team_class);
        this.teamClassView = teamClass;
        TextView center = view.findViewById(R.id.center);
        this.centerView = center;
        FrameLayout actionsButton = view.findViewById(R.id.actionsButton);
        this.actionsButtonView = actionsButton;
        LinearLayout content = view.findViewById(R.id.content);
        this.contentView = content;
        TextView textParticipants = view.findViewById(R.id.textParticipants);
        this.textParticipantsView = textParticipants;
        TextView seats = view.findViewById(R.id.seats);
        this.seatsView = seats;
        ImageView actionImageView = view.findViewById(R.id.item_dashboard_action_image_view);
        this.actionImageView = actionImageView;
        new LinkedHashMap();
    }

    // Default-argument constructor: bits 2 and 4 of the mask replace the attribute set and style with defaults
    public /* synthetic */ BookingItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * The binder tints this image's current drawable, so the layout must give the image one.
     */
    public final ImageView getActionImageView() {
        return this.actionImageView;
    }

    public final FrameLayout getActionsButton() {
        return this.actionsButtonView;
    }

    /**
     * The binder tints this view's start compound drawable, so the layout must give it one.
     */
    public final TextView getCenter() {
        return this.centerView;
    }

    public final View getContent() {
        return this.contentView;
    }

    public final TextView getSeats() {
        return this.seatsView;
    }

    public final TextView getStart_time() {
        return this.startTimeView;
    }

    public final TextView getTeam_class() {
        return this.teamClassView;
    }

    public final TextView getTextParticipants() {
        return this.textParticipantsView;
    }

    /**
     * Replacing a reference here does not touch the inflated layout. The old child stays on
     * screen, and only the view the binder writes to changes.
     */
    public final void setActionImageView(ImageView imageView) {
        this.actionImageView = imageView;
    }

    public final void setActionsButton(FrameLayout frameLayout) {
        this.actionsButtonView = frameLayout;
    }

    public final void setCenter(TextView textView) {
        this.centerView = textView;
    }

    public final void setContent(View view) {
        this.contentView = view;
    }

    public final void setSeats(TextView textView) {
        this.seatsView = textView;
    }

    public final void setStart_time(TextView textView) {
        this.startTimeView = textView;
    }

    public final void setTeam_class(TextView textView) {
        this.teamClassView = textView;
    }

    public final void setTextParticipants(TextView textView) {
        this.textParticipantsView = textView;
    }
}

/*
 * Shows a day-grouped class schedule in a RecyclerView. The list mixes date header entries,
 * recognised as StickyHeader and drawn with a header layout, and class entries drawn with a class
 * layout. ListAdapter diffs each submitted list through DiffCallback, while the same list is kept
 * for the sticky header library via getAdapterData. Each class row is bound from its ActivityClass
 * and optional Booking. Clicks on the row, its actions button and the popup menu are forwarded to
 * the ScheduleListener. A remote flag, queried on every submit, can lock the actions button for
 * staff bookings.
 */
package dk.brarono.dorviren.ui.availablebookings;

import android.content.Context;
import android.graphics.PorterDuff;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;
import com.dorviren.middlesex.R;

import dk.dorviren.entities.ActivityClass;
import dk.dorviren.entities.Booking;
import dk.dorviren.entities.Color;
import dk.dorviren.misc.constants.BookingType;
import dk.brarono.dorviren.booking.ClassBookingStatus;
import dk.brarono.dorviren.ui.classbooking.ClassBookingEntry;
import dk.brarono.dorviren.ui.classbooking.DateHeaderEntry;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.BooleanCallback;
import dk.brarono.dorviren.ui2.BookingStateResolver;
import dk.brarono.dorviren.ui2.LazyResources;
import dk.brarono.dorviren.ui2.NullChecks;
import dk.brarono.dorviren.ui2.RemoteConfigUtil;
import dk.brarono.dorviren.ui2.ThemeColors;
import dk.brarono.dorviren.ui.branding.BrandColorKey;
import dk.brarono.dorviren.widgets.TintedTextView;
import app.format.DateFormatKt;
import app.format.DateStyle;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduleAdapter extends ListAdapter<ClassBookingEntry, RecyclerView.ViewHolder> implements StickyHeaderHandler {

    private final Context context;
    private final ScheduleListener listener;

    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder: 1 for date
     * headers, 0 (set in the constructor) for class rows.
     */
    private final int headerViewType = 1;
    private final int itemViewType;

    /**
     * The last list passed to submitList, kept for the sticky header handler; null until the first
     * submit.
     */
    private List<ClassBookingEntry> items;

    /**
     * Only ever set to true, so once the remote flag has reported true, later submits leave it
     * true for this adapter's lifetime.
     */
    private boolean updatePending;

    /**
     * DiffCallback goes to ListAdapter, which uses it to work out row inserts, moves and changes
     * on each submitList.
     */
    public ScheduleAdapter(Context context, ScheduleListener listener) {
        super(new DiffCallback());

        this.context = context;
        this.listener = listener;
        this.itemViewType = 0;
    }

    @Override
    public void submitList(List<ClassBookingEntry> items) {
        // The parent diffs and stores the list; keeping a reference here lets getAdapterData hand
        // the same entries to the sticky header library.
        super.submitList(items);
        this.items = items;

        // No notify follows a change of the flag, so only rows bound after the callback runs see
        // the new value; rows already on screen keep their button state until they are rebound.
        RemoteConfigUtil.INSTANCE.isHideCancelForPtBookingsEnabled(new BooleanCallback() {
            @Override public void onValueChanged(boolean value) {
                // A false value is ignored, leaving any earlier true in place.
                if (value) {
                    ScheduleAdapter.this.updatePending = value;
                }
            }
        });
    }

    /**
     * Used by the view holders to build the popup menu and load colours and drawables.
     */
    public final Context getContext() {
        return context;
    }

    /**
     * The holders' click handlers route every user action through this listener.
     */
    public final ScheduleListener getListener() {
        return listener;
    }

    @Override
    public List<?> getAdapterData() {
        // Replaces null with an empty list, so the sticky header library never receives null
        // before the first submit.
        if (items == null) items = new ArrayList<>();
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        // Entries implementing StickyHeader, the date headers, get the header type; every other
        // entry is a class row.
        if (getItem(position) instanceof StickyHeader)
            return headerViewType;
        else return itemViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below rely on onCreateViewHolder having built the holder that matches this
        // position's view type.
        ClassBookingEntry item = getItem(position);
        if (holder instanceof HeaderViewHolder)
            ((HeaderViewHolder) holder).bind(item);
        else
            ((ActivityViewHolder) holder).bind(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Header rows are inflated from the generic header layout; both of its labels get the
        // brand primary colour once here, and binding later changes only their text and
        // visibility.
        if (viewType == headerViewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_generic, parent, false);
            TextView headerLabel = itemView.findViewById(R.id.tv_title_header_generic);
            headerLabel.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context));
            TextView labelToday = itemView.findViewById(R.id.tv_today_header_generic);
            labelToday.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context));
            viewHolder = new HeaderViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_class, parent, false);
            viewHolder = new ActivityViewHolder(itemView);
        }

        return viewHolder;
    }

    /**
     * Receives the user actions: row clicks go to onBookingClick or onClassClick depending on
     * whether a booking exists, and popup menu items go to onBookClick or onCancelBookingClick.
     */
    public interface ScheduleListener {
        void onClassClick(ActivityClass activityClass);

        void onBookingClick(Booking booking);

        void onCancelBookingClick(Booking booking);

        void onBookClick(ActivityClass activityClass);
    }

    /**
     * Rows are matched by activity class id. ClassBookingEntry has no equals of its own, so
     * contents count as the same only for the very same entry: each refresh builds new entries,
     * and every row is rebound with its current booking.
     */
    public static final class DiffCallback extends DiffUtil.ItemCallback<ClassBookingEntry> {
        @Override
        public boolean areContentsTheSame(ClassBookingEntry oldItem, ClassBookingEntry newItem) {
            return oldItem == newItem;
        }

        @Override
        public boolean areItemsTheSame(ClassBookingEntry oldItem, ClassBookingEntry newItem) {
            // Intrinsics.areEqual uses equals on non-null ids and treats two null ids as equal, so
            // boxed ids compare by value.
            return Intrinsics.areEqual(oldItem.getActivityClass().getId(), newItem.getActivityClass().getId());
        }
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        public final void bind(ClassBookingEntry item) {
            // Only date header entries reach a header holder, so this cast holds; the date is
            // shown in the full style.
            Date dateTime = ((DateHeaderEntry) item).getDate().getTime();
            ((TextView) itemView.findViewById(R.id.tv_title_header_generic)).setText(DateFormatKt.formatDate(dateTime, DateStyle.FULL));
            // DateUtils.isToday checks against the current day in the device's time zone; both
            // branches set visibility, so a recycled header never keeps a stale today label.
            if (DateUtils.isToday(dateTime.getTime())) {
                ((TextView) itemView.findViewById(R.id.tv_today_header_generic)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) itemView.findViewById(R.id.tv_today_header_generic)).setVisibility(View.GONE);
            }

        }
    }

    public final class ActivityViewHolder extends RecyclerView.ViewHolder {

        public ActivityViewHolder(View itemView) {
            super(itemView);
        }

        public final void bind(ClassBookingEntry item) {
            // Every view of the row is set on each bind, because holders are recycled and would
            // otherwise show values from the class they last displayed.
            ActivityClass activityClass = item.getActivityClass();

            ((TextView) itemView.findViewById(R.id.name_text)).setText(activityClass.getName());
            ((TintedTextView) itemView.findViewById(R.id.center_text)).setText(activityClass.getCenter().getName());
            bindTime(activityClass);
            bindInstructor(activityClass);
            // Null when this class has no booking; each helper below and the row click handler
            // handle that case.
            final Booking booking = item.getBooking();
            bindSeats(activityClass, booking);
            bindBackground(booking);
            bindColorDot(activityClass);
            // The row click listener set next captures this booking and class, replacing the
            // listener from the row's previous binding.
            bindActions(booking, activityClass);
            ((ConstraintLayout) itemView.findViewById(R.id.item_layout)).setOnClickListener(view -> onItemClick(booking, ScheduleAdapter.this, activityClass, view));
        }

        private void bindActions(final Booking booking, ActivityClass activityClass) {
            // Only resolved states 0 and 1 have actions; other states hide the button, so a
            // recycled row never keeps the button of the class it showed before.
            final int stateResolved = BookingStateResolver.instance.resolveState(booking, activityClass, false);
            if (stateResolved == 0 || stateResolved == 1) {

                // A staff booking is locked only while updatePending is true: the button stays
                // visible but disabled, with its listener cleared, so tapping it does nothing.
                if (booking != null && booking.getType() == BookingType.STAFF_BOOKING && updatePending) {
                    ((FrameLayout) itemView.findViewById(R.id.actions_button)).setEnabled(false);
                    ((FrameLayout) itemView.findViewById(R.id.actions_button)).setOnClickListener(null);
                    ((FrameLayout) itemView.findViewById(R.id.actions_button)).setVisibility(View.VISIBLE);
                } else {
                    ((FrameLayout) itemView.findViewById(R.id.actions_button)).setEnabled(true);
                    ((FrameLayout) itemView.findViewById(R.id.actions_button)).setOnClickListener(view -> onActionsClick(booking, ScheduleAdapter.this, activityClass, view));
                    ((FrameLayout) itemView.findViewById(R.id.actions_button)).setVisibility(View.VISIBLE);
                }

            } else {
                ((FrameLayout) itemView.findViewById(R.id.actions_button)).setVisibility(View.GONE);
            }

        }

        private void bindBackground(Booking booking) {
            // Booked rows get the lighter transparent secondary theme colour, others the plain
            // list background; both branches set it, so recycled rows carry nothing over.
            if (booking != null) {
                ((ConstraintLayout) itemView.findViewById(R.id.item_layout)).setBackgroundColor(ThemeColors.instance.getSecondaryColorTransparentLighter());
            } else {
                ((ConstraintLayout) itemView.findViewById(R.id.item_layout)).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.list_item_background));
            }
        }

        /**
         * Shows the class's time slot text as ActivityClass formats it.
         */
        private void bindTime(ActivityClass activityClass) {
            ((TextView) itemView.findViewById(R.id.time_text)).setText(activityClass.getTimeSlotString());
        }

        private void bindColorDot(ActivityClass activityClass) {
            // getDrawable can return null; then, as for a class with no colour, the dot's layout
            // is made INVISIBLE, which keeps its space in the row.
            Drawable colorDotHolder = ContextCompat.getDrawable(getContext(), R.drawable.item_color_dot);
            Color color = activityClass.getColor();
            if (color != null && colorDotHolder != null) {
                // The last two characters of the hex value are dropped before parsing
                colorDotHolder.setColorFilter(android.graphics.Color.parseColor(color.getHex().substring(0, color.getHex().length() - 2)), PorterDuff.Mode.SRC_IN);
                ((ImageView) itemView.findViewById(R.id.color_dot)).setImageDrawable(colorDotHolder);
                // Example: a hex of "#12AB34FF" reaches parseColor as "#12AB34" and tints the dot
                // with SRC_IN, keeping the dot's shape.
                itemView.findViewById(R.id.color_dot_layout).setVisibility(View.VISIBLE);
            } else
                itemView.findViewById(R.id.color_dot_layout).setVisibility(View.INVISIBLE);
        }

        private void bindInstructor(ActivityClass activityClass) {

            // A null or empty instructor list hides the label. Only the
            // first name is shown.
            if (activityClass.getInstructorNames() != null) {
                if (!activityClass.getInstructorNames().isEmpty()) {
                    ((TextView) itemView.findViewById(R.id.instructor_name_text)).setVisibility(View.VISIBLE);
                    ((TextView) itemView.findViewById(R.id.instructor_name_text)).setText(activityClass.getInstructorNames().get(0));
                } else {
                    ((TextView) itemView.findViewById(R.id.instructor_name_text)).setVisibility(View.GONE);
                }
            } else {
                ((TextView) itemView.findViewById(R.id.instructor_name_text)).setVisibility(View.GONE);
            }
        }

        /**
         * Precedence: no booking shows the class status; then a seat reference on the first
         * participation; then a waiting list position above zero; otherwise plain "booked".
         */
        private void bindSeats(ActivityClass activityClass, Booking booking) {
            if (booking == null) {
                // Without a booking, ClassBookingStatus derives the text from the class alone.
                ClassBookingStatus activityClassBookingStatus = new ClassBookingStatus(activityClass);
                ((TintedTextView) itemView.findViewById(R.id.seats_text)).setText(activityClassBookingStatus.resolveStatusText());
            } else if (booking.getParticipations() != null &&
                    !booking.getParticipations().isEmpty() &&
                    booking.getParticipations().get(0) != null &&
                    booking.getParticipations().get(0).getSeat() != null &&
                    booking.getParticipations().get(0).getSeat().getReference() != null &&
                    !booking.getParticipations().get(0).getSeat().getReference().isEmpty()) {

                // Example: a seat reference of "12" shows the booked status string followed by ":
                // 12".
                String classSeat = (String) LazyResources.applicationString().get(R.string.class_booked_status_booked) + ": "
                        + booking.getParticipations().get(0).getSeat().getReference();
                ((TintedTextView) itemView.findViewById(R.id.seats_text)).setText(classSeat);
            } else if (booking.getWaitingListPosition() > 0) {
                ((TintedTextView) itemView.findViewById(R.id.seats_text)).setText(String.format((String) LazyResources.applicationString().get(R.string.class_bookings_status_waiting_list), booking.getWaitingListPosition()));
            } else {
                ((TintedTextView) itemView.findViewById(R.id.seats_text)).setText(R.string.class_booked_status_booked);
            }
        }

        /**
         * A booked class opens its booking; an unbooked one opens the class itself.
         */
        private void onItemClick(Booking booking, ScheduleAdapter scheduleAdapter, ActivityClass activityClass, View view) {
            if (booking != null) {
                scheduleAdapter.getListener().onBookingClick(booking);
            } else {
                scheduleAdapter.getListener().onClassClick(activityClass);
            }
        }

        private void onActionsClick(Booking booking, final ScheduleAdapter scheduleAdapter, ActivityClass activityClass, View view) {

            // NullChecks picks one of two popup menus: the first for a class without a booking,
            // the second for a booked class.
            final int menuRes = NullChecks.instance.isNull(booking) ?
                    R.menu.pop_over_activity_class :
                    R.menu.pop_over_activity_class_booked;

            PopupMenu popup = new PopupMenu(scheduleAdapter.getContext(), view);
            // The listener captures this row's class and booking as they were when the popup
            // opened, and is set before the menu is inflated and shown.
            popup.setOnMenuItemClickListener(item -> onMenuItemClick(scheduleAdapter, activityClass, booking, item));
            popup.inflate(menuRes);
            popup.show();

        }

        private boolean onMenuItemClick(ScheduleAdapter scheduleAdapter, ActivityClass activityClass, Booking booking, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_book:
                    scheduleAdapter.getListener().onBookClick(activityClass);
                    break;
                case R.id.action_cancel_booking:
                    scheduleAdapter.getListener().onCancelBookingClick(booking);
                    break;
                default:
                    break;
            }
            // Returns true for every item, unknown ids included, so each click counts as handled.
            return true;
        }
    }

}

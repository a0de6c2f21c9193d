/*
 * Fills a dashboard booking row from a Booking and routes the user's taps back through a
 * BookingCallback. bind writes the class name, center, start time and seat text, and hides the
 * participants line. It then hands the actions button to bindActions and finally recolors the row
 * by style. Tapping the row calls onBookingClick; tapping the actions button opens a popup whose
 * single delete item, relabeled by substitution state, calls onDeleteClick. The binder keeps no
 * state of its own; everything comes from its arguments, the session user and app preferences.
 */
package dk.brarono.dorviren.ui.dashboard;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dorviren.middlesex.R;

import dk.dorviren.entities.ActivityClass;
import dk.dorviren.entities.Booking;
import dk.dorviren.entities.User;
import dk.dorviren.misc.constants.BookingType;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui2.DateTimeUtilsKt;
import dk.brarono.dorviren.ui2.LazyResources;
import dk.brarono.dorviren.ui2.SessionManager;
import dk.brarono.dorviren.ui2.ThemeColors;
import dk.brarono.dorviren.ui2.ViewExtensionsKt;
import dk.brarono.dorviren.ui.branding.BrandColorKey;
import dk.brarono.dorviren.n.ui.AlphaColors;

import app.format.DateFormatKt;

import java.util.Arrays;

import org.threeten.bp.LocalDateTime;

public final class BookingItemBinder {
    /**
     * The single shared instance. The constructor is private, and bind calls its own helpers
     * through this instance.
     */
    public static final BookingItemBinder instance = new BookingItemBinder();

    private BookingItemBinder() {
    }

    /**
     * Implemented by the screen that hosts the rows; both calls receive the booking the row was
     * bound to.
     */
    public interface BookingCallback {
        void onDeleteClick(Booking booking);
        void onBookingClick(Booking booking);
    }

    private static final void onBookingClick(BookingCallback bookingCallback, Booking booking, View view) {
        bookingCallback.onBookingClick(booking);
    }

    /**
     * The menu has one delete action whose title depends on the flags. With substitution off it
     * reads as cancel. With it on, a booking already offered for substitution reads as take back
     * for its owner or take class for anyone else, and any other booking reads as make available.
     */
    private static final void showPopupMenu(boolean allowSubstitution, Booking booking, BookingCallback bookingCallback, View view) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.setOnMenuItemClickListener(menuItem -> onMenuItemClick(bookingCallback, booking, menuItem));
        popupMenu.inflate(R.menu.pop_over_upcoming_bookings);
        MenuItem findItem = popupMenu.getMenu().findItem(R.id.action_delete);
        if (allowSubstitution) {
            if (booking.isAvailableForSubstitution()) {
                User currentUser = SessionManager.INSTANCE.getUser();
                boolean z = false;
                // True only when a session user exists and owns the booking; with no user logged
                // in, the take-class title is used.
                if (!(currentUser == null || !booking.userOwnsBooking(currentUser))) {
                    z = true;
                }
                findItem.setTitle((CharSequence) LazyResources.applicationString().get(z ? R.string.take_back_booking : R.string.class_take_class_button_title));
            } else {
                findItem.setTitle((CharSequence) LazyResources.applicationString().get(R.string.alertButton_booking_makeAvailable));
            }
        } else {
            findItem.setTitle((CharSequence) LazyResources.applicationString().get(R.string.alertTitle_booking_cancel));
        }
        popupMenu.show();
    }

    /**
     * Only the delete item reaches the callback, and whatever its title says, it is reported as
     * onDeleteClick. Every click returns true, so the menu treats it as handled.
     */
    private static final boolean onMenuItemClick(BookingCallback bookingCallback, Booking booking, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_delete) {
            bookingCallback.onDeleteClick(booking);
        }
        return true;
    }

    /**
     * A positive waiting-list position shows the over-booked text; position 3, for example, is
     * formatted into OVER_BOOKED as "3". Zero or below hides the seats view.
     */
    private final void bindSeats(BookingItemView bookingItemView, Booking booking) {
        if (booking.getWaitingListPosition() > 0) {
            String overBooked = (String) LazyResources.applicationString().get(R.string.OVER_BOOKED);
            // The position is passed as a string, so a %d slot in OVER_BOOKED would throw for this
            // argument. Arrays.copyOf just copies the one-element argument array.
            Object[] objArr = {String.valueOf(booking.getWaitingListPosition())};
            String format = String.format(overBooked, Arrays.copyOf(objArr, objArr.length));
            bookingItemView.getSeats().setVisibility(View.VISIBLE);
            bookingItemView.getSeats().setText(format);
            return;
        }
        bookingItemView.getSeats().setVisibility(View.GONE);
    }

    /**
     * allowSubstitution and canUserCancelOrSubstitute go to the actions button, isCoachAvailable
     * only gates the substitute icon, and bookingItemStyle picks the colors. A booking without an
     * activity class leaves the view untouched, click listener included.
     */
    public final void bind(BookingItemView bookingItemView, Booking booking, boolean allowSubstitution, boolean isCoachAvailable, BookingItemStyle bookingItemStyle, boolean canUserCancelOrSubstitute, BookingCallback bookingCallback) {
        timber.log.Timber.d("bind()");
        ActivityClass activityClass = booking.getActivityClass();
        if (activityClass != null) {
            bookingItemView.getTeam_class().setText(activityClass.getName());
            // The icon is added only when the booking is offered for substitution and a coach is
            // available.
            if (booking.isAvailableForSubstitution() && isCoachAvailable) {
                // Only the third drawable is given; the others stay null
                ViewExtensionsKt.setDrawables(bookingItemView.getTeam_class(), null, null, (Drawable) LazyResources.applicationDrawable().get(R.drawable.icon_substitute), null);
            }
            bookingItemView.getCenter().setText(activityClass.getCenter().getName());
            LocalDateTime startDateOnCenter = activityClass.getStartDateOnCenter();
            bookingItemView.getStart_time().setText(DateFormatKt.formatTime$default(DateTimeUtilsKt.toDate2(startDateOnCenter), null, 1, null));
            // The listener captures this booking and callback, so rebinding a view replaces it
            // with the new booking's listener.
            bookingItemView.setOnClickListener(view -> onBookingClick(bookingCallback, booking, view));
            instance.bindSeats(bookingItemView, booking);
            // The participants line is always hidden for bookings.
            bookingItemView.getTextParticipants().setVisibility(View.GONE);
            // The action icon is tinted after this by the style switch, even when bindActions has
            // hidden the button.
            instance.bindActions(bookingItemView, booking, allowSubstitution, canUserCancelOrSubstitute, bookingCallback);
            // The switch is on ordinal, so the enum order matters: 1 is MIDDLE and 2 is BOTTOM.
            // TOP (0) falls to default and leaves the row's existing colors as they are.
            switch (bookingItemStyle.ordinal()) {
                case 1:
                    // MIDDLE: text and icons use the secondary brand color darkened by 25, and the
                    // background is that color at 10% alpha. The center and seats views need a
                    // start drawable, which is what index 0 of the relative compound drawables
                    // returns.
                    bookingItemView.getTeam_class().setTextColor(ThemeColors.instance.darkenColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, bookingItemView.getContext()), 25));
                    bookingItemView.getStart_time().setTextColor(ThemeColors.instance.darkenColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, bookingItemView.getContext()), 25));
                    bookingItemView.getCenter().setTextColor(ThemeColors.instance.darkenColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, bookingItemView.getContext()), 25));
                    bookingItemView.getSeats().setTextColor(ThemeColors.instance.darkenColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, bookingItemView.getContext()), 25));
                    bookingItemView.getTextParticipants().setTextColor(ThemeColors.instance.darkenColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, bookingItemView.getContext()), 25));
                    bookingItemView.getContent().setBackgroundColor(AlphaColors.withAlpha(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, bookingItemView.getContext()), 0.1f));
                    DrawableCompat.setTint(bookingItemView.getCenter().getCompoundDrawablesRelative()[0], ThemeColors.instance.darkenColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, bookingItemView.getContext()), 25));
                    DrawableCompat.setTint(bookingItemView.getSeats().getCompoundDrawablesRelative()[0], ThemeColors.instance.darkenColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, bookingItemView.getContext()), 25));
                    DrawableCompat.setTint(bookingItemView.getActionImageView().getDrawable(), ThemeColors.instance.darkenColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, bookingItemView.getContext()), 25));
                    return;
                case 2:
                    // BOTTOM: the class name, time and icons use the primary brand color, and the
                    // center and participants use the content color on white. The seats text color
                    // and icon are not set in this style.
                    bookingItemView.getTeam_class().setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, bookingItemView.getContext()));
                    bookingItemView.getStart_time().setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, bookingItemView.getContext()));
                    bookingItemView.getCenter().setTextColor(((Number) LazyResources.applicationColor().get(R.color.content_color)).intValue());
                    bookingItemView.getTextParticipants().setTextColor(((Number) LazyResources.applicationColor().get(R.color.content_color)).intValue());
                    bookingItemView.getContent().setBackgroundColor(((Number) LazyResources.applicationColor().get(R.color.white)).intValue());
                    DrawableCompat.setTint(bookingItemView.getCenter().getCompoundDrawablesRelative()[0], AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, bookingItemView.getContext()));
                    timber.log.Timber.e("drawing gray action icon");
                    DrawableCompat.setTint(bookingItemView.getActionImageView().getDrawable(), AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, bookingItemView.getContext()));
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * The button is made visible only when the user can cancel or substitute. No listener is set
     * when the booking is a staff booking or the user cannot cancel or substitute, and any listener
     * set earlier on this view then stays in place.
     */
    public final void bindActions(BookingItemView bookingItemView, Booking booking, boolean allowSubstitution, boolean canUserCancelOrSubstitute, BookingCallback bookingCallback) {
        bookingItemView.getActionsButton().setVisibility(canUserCancelOrSubstitute ? View.VISIBLE : View.GONE);
        if (canUserCancelOrSubstitute && booking.getType() != BookingType.STAFF_BOOKING) {
            bookingItemView.getActionsButton().setOnClickListener(view -> showPopupMenu(allowSubstitution, booking, bookingCallback, view));
        }
    }
}

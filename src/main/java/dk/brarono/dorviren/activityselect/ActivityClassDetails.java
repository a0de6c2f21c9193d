/*
 * Shows one activity class and its optional booking in a ClassDetailsViewBinding, and sends user
 * actions to an ActivityClassDetailsListener. bind stores the binding and calls populate, which
 * fills the fixed fields: name, date, time, center, instructors, color and description. bind also
 * shows the map button only when the center has a location. The seat and status line is drawn
 * separately by setSeats through refresh, which setBooking and clearBooking call after replacing
 * the booking. onButtonClicked either asks the listener to book, when there is no booking and the
 * status allows it, or opens a dialog whose Yes button asks the listener to cancel the current
 * booking.
 */
package dk.brarono.dorviren.activityselect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;

import androidx.core.widget.TextViewCompat;

import com.dorviren.middlesex.R;
import com.google.android.gms.maps.model.LatLng;

import dk.dorviren.entities.ActivityClass;
import dk.dorviren.entities.Booking;
import dk.dorviren.misc.constants.AvailabilityStatus;
import dk.brarono.dorviren.binding.ClassDetailsViewBinding;
import dk.brarono.dorviren.booking.ClassBookingStatus;
import dk.brarono.dorviren.requests.ApiClient;
import dk.brarono.dorviren.ui2.AppPreferences;
import dk.brarono.dorviren.ui.branding.BrandColorKey;
import dk.brarono.dorviren.ui2.DateTimeUtilsKt;
import dk.brarono.dorviren.ui2.DorvirenFormatter;
import dk.brarono.dorviren.ui2.LazyResources;
import dk.brarono.dorviren.ui2.NullChecks;

import java.text.SimpleDateFormat;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.FormatStyle;
import org.threeten.bp.ZoneId;

/**
 * Shows one activity class and its optional booking through a ClassDetailsViewBinding. The binding
 * is null until bind runs, so populate, refresh, getView and showCancelDialog must come after it.
 */
public class ActivityClassDetails {

    /**
     * unregisterListener removes this from the ApiClient singleton when it is non-null.
     */
    private ApiClient.ApiClientListener         apiListener;
    private final ActivityClassDetailsListener  listener;
    private final ActivityClass activityClass;
    private       ClassDetailsViewBinding       binding;
    /**
     * Null means the user holds no booking for this class; setBooking and clearBooking replace it
     * and redraw the status line.
     */
    private       Booking                       booking;

    /**
     * Only stores its arguments; no view work happens until bind supplies a binding, and booking
     * may be null for an unbooked class.
     */
    public ActivityClassDetails(ActivityClassDetailsListener listener, ActivityClass activityClass, Booking booking) {
        this.listener = listener;
        this.activityClass = activityClass;
        this.booking = booking;

    }

    /**
     * Label views (the tv* ids and the name) get the secondary brand color and value views get the
     * primary one; each color is read again from the AppPreferences singleton using the root
     * view's context.
     */
    private void applyBrandColors() {
        Context context = binding.getRoot().getContext();
        if (binding.bookingDetailsName != null) binding.bookingDetailsName.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context));
        if (binding.bookingDetailsDate != null) binding.bookingDetailsDate.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context));
        if (binding.bookingDetailsTime != null) binding.bookingDetailsTime.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context));
        if (binding.tvSpacesClassDetails != null) binding.tvSpacesClassDetails.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context));
        if (binding.clubText != null) binding.clubText.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context));
        // Tints the icon drawn beside the time text, not the text itself, with the secondary
        // color.
        TextViewCompat.setCompoundDrawableTintList(binding.bookingDetailsTime, ColorStateList.valueOf(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context)));
        if (binding.clubAddressText != null) binding.clubAddressText.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context));
        if (binding.tvCenterClassDetails != null) binding.tvCenterClassDetails.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context));
        if (binding.instructorText != null) binding.instructorText.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context));
        if (binding.tvInstructorClassDetails != null) binding.tvInstructorClassDetails.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context));
        if (binding.tvSeatInfoBody != null) binding.tvSeatInfoBody.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context));
        if (binding.tvDescriptionClassDetails != null) binding.tvDescriptionClassDetails.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context));
        if (binding.seatsText != null) binding.seatsText.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context));
        if (binding.tvAttendeesClassDetails != null) binding.tvAttendeesClassDetails.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context));
        if (binding.colorText != null) binding.colorText.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context));
        if (binding.tvAttendeesListClassDetails != null) binding.tvAttendeesListClassDetails.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context));
        if (binding.description != null) binding.description.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context));
        if (binding.tvSeatInfoHeader != null) binding.tvSeatInfoHeader.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context));
        if (binding.attendantCount != null) binding.attendantCount.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_PRIMARY, context));
        if (binding.tvColorClassDetails != null) binding.tvColorClassDetails.setTextColor(AppPreferences.Companion.getInstance().getBrandColor(BrandColorKey.BRAND_COLOR_SECONDARY, context));

    }

    /**
     * Picks the status text. With no booking, ClassBookingStatus derives it from the class. With a
     * seat reference, it shows the booked text plus the seat row. With no seat and a waiting-list
     * position above zero, it shows the waiting-list text. Otherwise it shows the booked text.
     */
    private void setSeats(ActivityClass ac, Booking booking) {

        timber.log.Timber.d("setSeats()  status: " + (booking == null ? null : booking.getStatus()) + "  type: " + (booking == null ? null : booking.getType()) + "  waitListPosition: " + (booking == null ? null : booking.getWaitingListPosition()));

        // Hides the seat row at the start of every call, so a row shown for an earlier booking
        // does not remain after the booking changes.
        binding.getRoot().findViewById(R.id.seats_layout).setVisibility(View.GONE);
        if (NullChecks.instance.isNull(booking)) {
            ClassBookingStatus bookingStatus = new ClassBookingStatus(ac);
            binding.tvSeatInfoBody.setText(bookingStatus.resolveStatusText());
        } else {

            String seatReference = null;
            // Only the first participation's seat is read; a null or empty link anywhere in the
            // chain leaves seatReference null.
            if (booking != null && booking.getParticipations() != null
                    && !booking.getParticipations().isEmpty()
                    && booking.getParticipations().get(0) != null
                    && booking.getParticipations().get(0).getSeat() != null) {
                seatReference = booking.getParticipations().get(0).getSeat().getReference();
            }

            // An empty reference is treated the same as no seat.
            if (seatReference == null || seatReference.length() == 0) {

                // A position of 0 or below counts as booked; for example, position 3 shows the
                // waiting-list text formatted with 3.
                if (booking != null && booking.getWaitingListPosition() > 0) {
                    timber.log.Timber.d("Setting waiting list position   position = " + booking.getWaitingListPosition());
                    binding.tvSeatInfoBody.setText(
                            String.format((String) LazyResources.applicationString().get(R.string.class_bookings_status_waiting_list), booking.getWaitingListPosition())
                    );
                } else {
                    binding.tvSeatInfoBody.setText(R.string.class_booked_status_booked);
                }
            } else {
                binding.tvSeatInfoBody.setText(R.string.class_booked_status_booked);
                timber.log.Timber.d("setting seats visible");

                // The seat row is only made visible when a reference exists; otherwise it stays
                // hidden.
                binding.getRoot().findViewById(R.id.seats_layout).setVisibility(View.VISIBLE);
                binding.seatsText.setText(seatReference);
            }
        }


    }

    /**
     * Passes the center's LatLng to the listener, or null when the class or center is missing, and
     * does nothing if no listener was given.
     */
    private static void onCenterNavigationClick(ActivityClassDetails activityClassDetails, View view) {
        timber.log.Timber.d("center navigation listener");
        if (activityClassDetails.listener != null) {
            activityClassDetails.listener.showCenterOnMap(activityClassDetails.activityClass != null && activityClassDetails.activityClass.getCenter() != null ? activityClassDetails.activityClass.getCenter().getLatLgn() : null);
        }
    }

    /**
     * Returns the current booking, which is null after clearBooking.
     */
    public final Booking getBooking() {
        return this.booking;
    }

    /**
     * bind does not call refresh, so the seat and status line stays empty until refresh,
     * setBooking or clearBooking runs.
     */
    public final void bind(ClassDetailsViewBinding classDetailsBinding) {
        timber.log.Timber.d("bind()");
        this.binding = classDetailsBinding;
        populate(activityClass);
        // The map button is wired only when the center has a location, so a click normally hands
        // the listener a non-null LatLng.
        if (!NullChecks.instance.isNull(activityClass != null && activityClass.getCenter() != null ? activityClass.getCenter().getLatLgn() : null)) {
            this.binding.centerNavigation.setVisibility(View.VISIBLE);
            this.binding.centerNavigation.setOnClickListener(view -> onCenterNavigationClick(this, view));

        } else {
            // INVISIBLE keeps the button's space in the layout, whereas the other hidden rows use
            // GONE.
            this.binding.centerNavigation.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Does nothing when no API listener was set or the ApiClient instance is null.
     */
    public final void unregisterListener() {
        // Only unregister if event source is initially set
        if (apiListener != null) {
            ApiClient instance = ApiClient.Companion.getInstance();
            if (instance != null) {
                instance.removeApiClientListener(apiListener);
            }
        }
    }

    public final View getView() {
        View root = this.binding.getRoot();
        return root;

    }

    public final void onButtonClicked() {
        {
            timber.log.Timber.d("onButtonClicked()   availabilityStatus: " + (activityClass == null ? null : activityClass.getAvailabilityStatus()));
            // With no booking, only OVER_BOOKED, NONE_BOOKED and PARTLY_BOOKED forward to
            // onBookActivityClass; a null or any other status does nothing. With a booking, it
            // asks to cancel instead.
            if (NullChecks.instance.isNull(this.booking)) {
                AvailabilityStatus status = activityClass != null ? activityClass.getAvailabilityStatus() : null;
                if (status != null) {
                    switch (status) {
                        case OVER_BOOKED:
                        case NONE_BOOKED:
                        case PARTLY_BOOKED:
                            listener.onBookActivityClass(activityClass);
                            break;

                    }
                }
            } else {
                showCancelDialog();
            }
        }
    }

    /**
     * Re-renders the status as unbooked, so bind must have run.
     */
    public final void clearBooking() {
        booking = null;
        refresh();
    }

    /**
     * Replaces the booking and redraws the status line. bind must have run.
     */
    public final void setBooking(Booking booking) {
        this.booking = booking;
        refresh();
    }

    /**
     * Fills every field except the seat line, and reads the class's start date, center and
     * activity without checks beyond those shown.
     */
    public final void populate(final ActivityClass activityClass) {
        applyBrandColors();

        binding.bookingDetailsName.setText(activityClass == null ? null : activityClass.getName());
        // Converts the start time to a date in the device's default zone, so a class near midnight
        // can show a different day than in another zone.
        LocalDate localDate = org.threeten.bp.Instant.ofEpochMilli(activityClass != null ? Long.valueOf(activityClass.getStartDate().getTime()) : null).atZone(ZoneId.systemDefault()).toLocalDate();
        org.threeten.bp.format.DateTimeFormatter formatter = org.threeten.bp.format.DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT);

        // Joins the day name from getShortDayName, a space, and the date in the locale's SHORT
        // style.
        String dateText = DateTimeUtilsKt.getShortDayName(localDate.getDayOfWeek()) + ' ' + localDate.format(formatter);
        binding.bookingDetailsDate.setText(dateText);
        binding.bookingDetailsTime.setText(activityClass.getTimeSlotString());
        binding.clubText.setText(activityClass.getCenter().getName());
        // trimIndent drops the blank first and last lines and the shared indent, so address "Main
        // St 1", city "Town" and zip "1000" become "Main St 1\nTown, 1000".
        String addressText = kotlin.text.StringsKt.trimIndent("\n             " + activityClass.getCenter().getAddress() + "\n             " + activityClass.getCenter().getCityName() + ", " + activityClass.getCenter().getZipCode() + "\n             ");
        binding.clubAddressText.setText(addressText);
        // A null or empty instructor list hides the whole row; otherwise DorvirenFormatter joins
        // the names into one text.
        if (NullChecks.instance.isListNullOrEmpty(activityClass.getInstructorNames())) {
            binding.instructorLayout.setVisibility(View.GONE);
        } else {
            binding.instructorText.setText(DorvirenFormatter.instance.joinInstructors(activityClass.getInstructorNames()));
        }


        if (activityClass.getColor() != null) {
            binding.colorLayout.setVisibility(View.VISIBLE);
            binding.colorText.setText(activityClass.getColor().getName());
        } else {
            binding.colorLayout.setVisibility(View.GONE);
        }

        // The class's own description takes priority; the activity's description is the fallback,
        // and the row is hidden only when both are absent.
        if (activityClass.getDescription() != null) {
            binding.description.setText(activityClass.getDescription());
        } else if (NullChecks.instance.isNull(activityClass.getActivity().getDescription())) {
            binding.descriptionLayout.setVisibility(View.GONE);
        } else {
            binding.description.setText(activityClass.getActivity().getDescription());
        }

        // The attendee rows are always hidden here, whatever the class data holds.
        binding.attendantsLayout.setVisibility(View.GONE);
        binding.attendantList.setVisibility(View.GONE);

    }

    /**
     * Redraws only the seat and status line, not the fields set by populate.
     */
    public final void refresh() {
        setSeats(activityClass, this.booking);
    }

    /**
     * Dismisses the dialog, then hands the booking held at click time to the listener; this class
     * does not clear its own booking, which is left to clearBooking.
     */
    private static void onCancelConfirmed(ActivityClassDetails activityClassDetails, DialogInterface dialog, int which) {
        dialog.dismiss();

        activityClassDetails.listener.cancelBooking(activityClassDetails.booking);
    }

    private static void onCancelDismissed(DialogInterface dialog, int which) {
        dialog.dismiss();

    }

    /**
     * Needs a booking whose activity class has a start date, and a bound view for the context and
     * resources.
     */
    public final void showCancelDialog() {

        // The quoted 'at' is literal text; the rest gives time, weekday, month, day and year in
        // the default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'at' h:mm a, EEEE, MMMM d, yyyy");
        String string = dateFormat.format(booking.getActivityClass().getStartDate().getTime());
        Resources resources = binding.getRoot().getContext().getResources();

        // The format string receives the class name first and the formatted time second.
        String format = String.format(resources.getString(R.string.alertMessage_booking_cancel), booking.getActivityClass().getName(), string);

        Context c = binding.getRoot().getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(c);

        builder.setTitle(R.string.alertTitle_staff_availableBooking_cancel);
        builder.setMessage(format);

        builder.setPositiveButton(R.string.button_title_yes, (dialog, which) -> ActivityClassDetails.onCancelConfirmed(ActivityClassDetails.this, dialog, which));

        // No only closes the dialog and leaves the booking unchanged.
        builder.setNegativeButton(R.string.button_title_no, (dialog, which) -> ActivityClassDetails.onCancelDismissed(dialog, which));
        AlertDialog dialog = builder.create();

        dialog.show();
    }

    public interface ActivityClassDetailsListener {
        void onBookActivityClass(ActivityClass activityClass);

        void showCenterOnMap(LatLng latLng);

        /**
         * Receives the booking the user confirmed cancelling from the dialog.
         */
        void cancelBooking(Booking bookingContainer);

    }

}

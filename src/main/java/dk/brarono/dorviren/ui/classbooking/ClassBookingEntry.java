/*
 * Pairs a class with an optional booking as one entry of the class-booking list. The class must be
 * non-null, while the booking is stored as given, null included. Subclasses such as the date
 * header use the four-argument constructor to leave the booking unset.
 */
package dk.brarono.dorviren.ui.classbooking;

import dk.dorviren.entities.ActivityClass;
import dk.dorviren.entities.Booking;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class ClassBookingEntry {
    private final ActivityClass activityClass;
    private final Booking booking;

    /**
     * Only the class is null-checked; a null booking is accepted and returned as is by getBooking.
     */
    public ClassBookingEntry(ActivityClass availableClass, Booking booking) {
        Intrinsics.checkNotNullParameter(availableClass, "availableClass");
        this.activityClass = availableClass;
        this.booking = booking;
    }

    // Kotlin default-argument constructor: bit 2 of the mask leaves the booking unset
    public ClassBookingEntry(ActivityClass activityClass, Booking booking, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(activityClass, (mask & 2) != 0 ? null : booking);
    }

    public final ActivityClass getActivityClass() {
        return this.activityClass;
    }

    public final Booking getBooking() {
        return this.booking;
    }
}

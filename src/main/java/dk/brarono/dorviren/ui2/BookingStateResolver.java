/*
 * Picks a state code. A booking with no instructor available for substitution gives staff 6 or 5
 * depending on the booking type, and gives others 1. Otherwise staff get 4, waitlisted users get 7
 * and the rest get 0.
 */
package dk.brarono.dorviren.ui2;

import dk.dorviren.entities.ActivityClass;
import dk.dorviren.entities.Booking;
import dk.dorviren.entities.staff.AssignedInstructor;

import com.annimon.stream.Stream;

/**
 * Maps a booking, or the class when there is no booking, to a numeric display state.
 */
public final class BookingStateResolver {

    public static final BookingStateResolver instance = new BookingStateResolver();

    private BookingStateResolver() {

    }

    private static final boolean isTrue(final Boolean bool) {
        // unboxing throws on null
        return bool;
    }

    public final int resolveState(final Booking booking, final ActivityClass activityClass, final boolean isStaff) {
        // A null or empty instructor list counts as no substitute available.
        final boolean isBookedWithoutSubstitution = booking != null && (booking.getAssignedInstructors() == null
                || !Stream.of(booking.getAssignedInstructors()).map((AssignedInstructor instructor) -> instructor.getAvailableForSubstitution()).anyMatch(available -> isTrue(available)));

        // Example: a non-staff user whose booking has position 3 and an available substitute gets
        // 7.
        final boolean isWaitListed = booking != null
                ? booking.getWaitingListPosition() > 0
                : activityClass != null && activityClass.getWaitingListCount() > 0;


        if (isBookedWithoutSubstitution) {
            if (isStaff) {
                return booking.getType().supportsSubstitution() ? 6 : 5;
            }
            return 1;
        } else {
            if (isStaff) {
                return 4;
            }
            if (isWaitListed) {
                return 7;
            }
        }
        return 0;
    }
}

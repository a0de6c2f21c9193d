/*
 * Callback for reporting a selected booking.
 */
package dk.brarono.dorviren.activities;

import dk.dorviren.entities.Booking;

public interface BookingListener {
    void onBookingSelected(Booking booking);
}

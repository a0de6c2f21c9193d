/*
 * Two vacancy values for a seat: vacant or booked.
 */
package dk.brarono.dorviren.ui.bookaseat;

public enum SeatVacancy {
    VACANT,
    BOOKED
}

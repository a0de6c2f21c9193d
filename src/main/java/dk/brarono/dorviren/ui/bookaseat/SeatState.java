/*
 * The four display states of a seat dot, each mapped to its own chart color by getSeatColor.
 */
package dk.brarono.dorviren.ui.bookaseat;

public enum SeatState {
    Instructor,
    Selected,
    Available,
    Occupied
}

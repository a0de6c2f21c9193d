/*
 * Five constants whose order fixes their ordinals, from OVER_BOOKED at 0 to UNKNOWN at 4.
 */
package dk.dorviren.misc.constants;

/**
 * How booked a class is, as the server's "availability_status" says.
 */
public enum AvailabilityStatus {
    OVER_BOOKED,
    NONE_BOOKED,
    PARTLY_BOOKED,
    FULLY_BOOKED,
    UNKNOWN
}

/*
 * Order matters: bind styles MIDDLE and BOTTOM by ordinal and leaves TOP unstyled.
 */
package dk.brarono.dorviren.ui.dashboard;

public enum BookingItemStyle {
    TOP,
    MIDDLE,
    BOTTOM;
}

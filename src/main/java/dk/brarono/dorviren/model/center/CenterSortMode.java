/*
 * Three sort modes for the center list, in this ordinal order.
 */
package dk.brarono.dorviren.model.center;

/**
 * How the center list is sorted and grouped.
 */
public enum CenterSortMode {
    BY_NAME,
    BY_DISTANCE,
    BY_AREA
}

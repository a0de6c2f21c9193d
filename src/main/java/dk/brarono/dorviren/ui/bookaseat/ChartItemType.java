/*
 * Two kinds of chart item: a seat or the instructor.
 */
package dk.brarono.dorviren.ui.bookaseat;

public enum ChartItemType {
    SEAT,
    INSTRUCTOR
}

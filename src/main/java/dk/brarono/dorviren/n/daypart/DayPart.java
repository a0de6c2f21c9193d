/*
 * Enumerates four parts of a day plus a whole-day value, each carrying a fixed camelCase text
 * label.
 */
package dk.brarono.dorviren.n.daypart;

public enum DayPart {
    EARLY_MORNING("earlyMorning"),
    LATE_MORNING("lateMorning"),
    AFTERNOON("afternoon"),
    EVENING("evening"),
    ALL_DAY("allDay");

    private final String label;

    DayPart(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}

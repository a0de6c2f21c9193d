/*
 * Maps ordinals and exact names back to search filter kinds, returning null when nothing matches.
 */
package dk.dorviren.misc.constants;

/**
 * The kinds of class-search filters; a configuration's search_parameters name them in lower case.
 */
public enum SearchItemType {
    CENTER,
    COLOR,
    DURATION,
    ACTIVITIES,
    DATES,
    WEEKDAYS,
    TIME_OF_DAY,
    INSTRUCTOR_NAME;

    public static SearchItemType fromInt(int ordinal) {
        SearchItemType[] types = values();
        // Input out of range, e.g. -1 or 8, yields null instead of throwing.
        return ordinal >= 0 && ordinal < types.length ? types[ordinal] : null;
    }

    public static SearchItemType fromString(String name) {
        for (SearchItemType type : values()) {
            // Matching is case-sensitive: "CENTER" matches, while "center" and null give null.
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}

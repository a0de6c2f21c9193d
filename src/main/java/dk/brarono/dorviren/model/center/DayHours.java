/*
 * Holds a non-null day label and its list of hour strings, both checked for null on construction
 * and exposed through getters only.
 */
package dk.brarono.dorviren.model.center;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DayHours {

    private String days;
    private List<String> hours;

    public DayHours(String days, List<String> hours) {
        Intrinsics.checkNotNullParameter(days, "days");
        Intrinsics.checkNotNullParameter(hours, "hours");
        this.days = days;
        this.hours = hours;
    }

    public final String getDays() {
        return this.days;
    }

    public final List<String> getHours() {
        return this.hours;
    }
}

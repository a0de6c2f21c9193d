/*
 * Models one day's opening hours as a day label plus a list of TimeStamp ranges. formatHours
 * renders each range through DorvirenFormatter as a "x - y" string. hasSameHours compares two days
 * range by range, and isClosed treats a day with no ranges, or whose first range is flagged
 * special, as closed.
 */
package dk.brarono.dorviren.model.center;

import android.content.Context;

import dk.dorviren.entities.config.TimeStamp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class OpeningHours {

    private final String day;
    private final List<TimeStamp> openingHours;

    public OpeningHours(String day, List<TimeStamp> openingHours) {
        Intrinsics.checkNotNullParameter(day, "day");
        Intrinsics.checkNotNullParameter(openingHours, "openingHours");
        this.day = day;
        this.openingHours = openingHours;
    }

    public final String getDay() {
        return this.day;
    }

    /**
     * Returns one string per TimeStamp, in list order. An empty list gives an empty result.
     */
    public final List<String> formatHours(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ArrayList<String> arrayList = new ArrayList<>();
        for (TimeStamp timeStamp : this.openingHours) {
            String component2 = timeStamp.component2();
            String component3 = timeStamp.component3();
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            // The TimeStamp's third component is printed first and its second component after the
            // dash, each converted by convertToTime.
            String format = String.format("%1$s - %2$s", Arrays.copyOf(new Object[]{dk.brarono.dorviren.ui2.DorvirenFormatter.instance.convertToTime(component3), dk.brarono.dorviren.ui2.DorvirenFormatter.instance.convertToTime(component2)}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            arrayList.add(format);
        }
        return arrayList;
    }

    /**
     * Ranges are compared index by index over this list's size. Lists of different sizes never
     * have the same hours. A pair with any null
     * from or to value counts as a match, and an empty list returns true.
     */
    public final boolean hasSameHours(OpeningHours openingHours) {
        Intrinsics.checkNotNullParameter(openingHours, "toCompare");
        List<TimeStamp> openingHoursToCompare = openingHours.openingHours;
        int size = this.openingHours.size();
        if (size != openingHoursToCompare.size()) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            String to1 = this.openingHours.get(i).getTo();
            String from1 = this.openingHours.get(i).getFrom();
            String to2 = openingHoursToCompare.get(i).getTo();
            String from2 = openingHoursToCompare.get(i).getFrom();
            // contentEquals compares the characters of the strings, not their identity. For
            // example, "08:00"-"16:00" against "08:00"-"17:00" returns false.
            if (to2 != null && from2 != null && to1 != null && from1 != null && (!to1.contentEquals(to2) || !from1.contentEquals(from2))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only the first range's special-case flag is checked. Later ranges do not affect the result.
     */
    public final boolean isClosed() {
        boolean empty;
        if (this.openingHours.isEmpty()) {
            empty = true;
        } else {
            empty = false;
        }
        if (empty || this.openingHours.get(0).isSpecialCase()) {
            return true;
        }
        return false;
    }

}

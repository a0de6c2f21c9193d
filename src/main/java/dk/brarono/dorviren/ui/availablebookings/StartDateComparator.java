/*
 * Orders ActivityClass objects by ascending start date.
 */
package dk.brarono.dorviren.ui.availablebookings;

import dk.dorviren.entities.ActivityClass;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class StartDateComparator<T> implements Comparator {
    @Override
    public final int compare(Object t1, Object t2) {
        ActivityClass activityClass1 = (ActivityClass) t1;
        ActivityClass activityClass2 = (ActivityClass) t2;
        // compareValues puts a null start date before any non-null one and treats two nulls as
        // equal.
        return ComparisonsKt.compareValues(activityClass1.getStartDate(), activityClass2.getStartDate());
    }
}

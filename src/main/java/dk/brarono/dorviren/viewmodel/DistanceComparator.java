package dk.brarono.dorviren.viewmodel;

import dk.brarono.dorviren.model.center.CenterListItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders center list items by distance, largest value first.
 */
public final class DistanceComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t1) {
        // Arguments are swapped to sort descending, so centers left at distance 0 sort last.
        return ComparisonsKt.compareValues(((CenterListItem) t1).getDistance(), ((CenterListItem) t).getDistance());
    }
}

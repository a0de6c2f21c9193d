package dk.brarono.dorviren.viewmodel;

import dk.brarono.dorviren.model.center.CenterListItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders center list items by distance, nearest first.
 */
public final class DistanceComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t1) {
        // Centers left at distance 0 (no location) sort first.
        return ComparisonsKt.compareValues(((CenterListItem) t).getDistance(), ((CenterListItem) t1).getDistance());
    }
}

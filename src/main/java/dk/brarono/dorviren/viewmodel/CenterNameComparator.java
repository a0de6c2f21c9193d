/*
 * Kotlin's compareValues places a null name before any named center; non-null names compare
 * case-sensitively through String.compareTo.
 */
package dk.brarono.dorviren.viewmodel;

import dk.dorviren.entities.Center;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders centers by name.
 */
public final class CenterNameComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t1) {
        return ComparisonsKt.compareValues(((Center) t).getName(), ((Center) t1).getName());
    }
}

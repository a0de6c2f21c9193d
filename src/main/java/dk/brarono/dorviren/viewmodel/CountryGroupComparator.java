/*
 * Group names compare case-sensitively through Kotlin's compareValues, which places a center
 * without a group, or with a null group name, before any named group; buildGroupedItems therefore
 * lists ungrouped centers before its first header.
 */
package dk.brarono.dorviren.viewmodel;

import dk.dorviren.entities.Group;
import dk.brarono.dorviren.model.center.CenterListItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders center list items by the name of their center's group.
 */
public final class CountryGroupComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t1) {
        Group group = ((CenterListItem) t).getCenter().getGroup();
        String name = group == null ? null : group.getName();
        Group group2 = ((CenterListItem) t1).getCenter().getGroup();
        return ComparisonsKt.compareValues(name, group2 != null ? group2.getName() : null);
    }
}

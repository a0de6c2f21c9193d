/*
 * Orders centers alphabetically by name, ignoring case, so "aarhus" and "Aarhus" compare equal and
 * keep their order under a stable sort.
 */
package dk.brarono.dorviren.sorting;

import dk.dorviren.entities.Center;

import java.util.Comparator;

import kotlin.text.StringsKt;

public final class NameComparator implements Comparator<Center> {

        @Override
        public int compare(final Center lhs, final Center rhs) {
            return StringsKt.compareTo(lhs.getName(), rhs.getName(), true);
        }

}

/*
 * Orders centers by ascending distance. Null centers, and centers whose distance is null, are
 * placed after all centers that have a distance.
 */
package dk.brarono.dorviren.sorting;

import dk.dorviren.entities.Center;

import java.util.Comparator;

public final class DistanceComparator implements Comparator<Center> {

    @Override
    public int compare(final Center lhs, final Center rhs) {
        if (lhs == null || lhs.getDistance() == null) {
            // Two centers that both lack a distance compare as equal, so a stable sort keeps them
            // in their original order.
            return (rhs == null || rhs.getDistance() == null) ? 0 : 1;
        }

        if (rhs == null || rhs.getDistance() == null) {
            return -1;
        }

        return Float.compare(lhs.getDistance(), rhs.getDistance());
    }
}

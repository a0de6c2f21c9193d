/*
 * Sorts AvailableCountry entries by name with String.compareTo, which is case-sensitive, so
 * "Zambia" comes before "algeria"; passing a null country throws.
 */
package dk.brarono.dorviren.activities;

import dk.dorviren.entities.AvailableCountry;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class CountryNameComparator implements Comparator<AvailableCountry> {
    CountryNameComparator() {
    }

    @Override
    public int compare(AvailableCountry availableCountry, AvailableCountry availableCountry2) {
        Intrinsics.checkNotNull(availableCountry);
        String name = availableCountry.getName();
        Intrinsics.checkNotNull(availableCountry2);
        return name.compareTo(availableCountry2.getName());
    }

}

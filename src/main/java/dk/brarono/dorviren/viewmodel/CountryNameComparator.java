/*
 * Country names compare case-sensitively through Kotlin's compareValues, with a missing country or
 * null name ordered first; buildCountryGroupedItems uses it, so such items precede every country
 * header.
 */
package dk.brarono.dorviren.viewmodel;

import dk.dorviren.entities.AvailableCountry;
import dk.brarono.dorviren.model.center.CenterListItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders center list items by the name of their country.
 */
public final class CountryNameComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t1) {
        AvailableCountry country = ((CenterListItem) t).getCountry();
        String name = country == null ? null : country.getName();
        AvailableCountry country2 = ((CenterListItem) t1).getCountry();
        return ComparisonsKt.compareValues(name, country2 != null ? country2.getName() : null);
    }
}

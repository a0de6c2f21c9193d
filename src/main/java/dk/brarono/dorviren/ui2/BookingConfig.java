/*
 * Reads the booking settings from the configuration held in app preferences and answers questions
 * about them: which feature types exist, whether the booking feature has a given search parameter
 * type, and which time interval belongs to a day part. The intervals are cached in a static map,
 * filled when the class initializes and filled again by getTimeStamp whenever the map is empty,
 * for instance when no configuration existed at startup. The feature and parameter checks call
 * getConfiguration on every call, so they see the current configuration, while the interval cache
 * keeps its entries once it has any.
 */
package dk.brarono.dorviren.ui2;

import dk.dorviren.entities.config.Configuration;
import dk.dorviren.entities.config.Feature;
import dk.dorviren.entities.config.SearchParameters;
import dk.dorviren.entities.config.TimeStamp;
import dk.brarono.dorviren.n.daypart.DayPart;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class BookingConfig {

    /**
     * The one shared instance, reachable only through this field because the constructor is
     * private.
     */
    public static final BookingConfig instance = new BookingConfig();

    /**
     * Declared before the static block that calls loadTimeStamps, so this empty default is
     * assigned first and the intervals loaded by that block are not overwritten afterwards.
     */
    private static Map<String, TimeStamp> timeStamps = MapsKt.emptyMap();

    private BookingConfig() {
        //empty default
    }

    static { instance.loadTimeStamps(); }

    /**
     * Follows configuration, then BOOKING feature, then its search parameters, then the last
     * parameter whose type equals "time_of_day" ignoring case, and stores that parameter's
     * intervals. Any missing step (no configuration, feature, list, match or intervals) stores an
     * empty map instead of null, so getTimeStamp can call get without a null check.
     */
    private final void loadTimeStamps() {
        List<SearchParameters> array;
        Object obj;
        Map<String, TimeStamp> x;
        Configuration configuration = this.getConfiguration();
        if (configuration == null) {
            x = null;
        } else {
            Feature feature = configuration.getFeature(Feature.Type.BOOKING);
            if (feature == null) {
                array = null;
            } else {
                array = feature.getSearchParameters();
            }
            if (array == null) {
                x = null;
            } else {
                // Starting the cursor at size() places it after the last element, so previous()
                // walks backwards. For parameters [time_of_day A, price, TIME_OF_DAY B], B is met
                // first and its intervals win.
                ListIterator<SearchParameters> iterator = array.listIterator(array.size());

                // Search from the end so the last "time_of_day" entry is used
                while (true) {
                    if (!iterator.hasPrevious()) {
                        // Reaching the front without a match leaves obj null, which the branch
                        // below turns into an empty map.
                        obj = null;
                        break;
                    }

                    obj = iterator.previous();
                    SearchParameters it = (SearchParameters) obj;
                    if (StringsKt.equals(it.getType(), "time_of_day", true)) {
                        break;
                    }
                }
                SearchParameters searchParameter = (SearchParameters) obj;
                if (searchParameter == null) {
                    x = null;
                } else {
                    x = searchParameter.getIntervals();
                }
            }
        }
        Map<String, TimeStamp>map;
        if (x == null) {
            map = MapsKt.emptyMap();
        } else {
            map = x;
        }

        timeStamps = map;
    }

    public final Configuration getConfiguration() {
        return AppPreferences.Companion.getInstance().getConfiguration();
    }

    /**
     * Returns the first feature whose type is the same enum constant as the argument, or null when
     * there is no configuration or no feature matches.
     */
    public final Feature findFeature(Feature.Type type) {
        Feature found;
        Intrinsics.checkNotNullParameter(type, "type");
        Configuration configuration = this.getConfiguration();
        if (configuration != null) {
            Configuration activeConfiguration = this.getConfiguration();
            Intrinsics.checkNotNull(activeConfiguration);

            Iterator<Feature> iterator = activeConfiguration.getFeatures().iterator();
            Object match;
            while(true) {
                if (iterator.hasNext()) {
                    Object element = iterator.next();
                    Feature it = (Feature)element;
                    if (it.getType() != type) {
                        continue;
                    }

                    match = element;
                    break;
                }

                match = null;
                break;
            }

            found = (Feature)match;
        } else {
            found = null;
        }
        return found;
    }

    /**
     * Looks the interval up by the day part's label and returns null for a label with no interval.
     * While the cache is empty, each call tries loading again, so a configuration that arrives
     * later is picked up on first use.
     */
    public final TimeStamp getTimeStamp( DayPart timeStampType) {
        Intrinsics.checkNotNullParameter(timeStampType, "timeStampType");
        if (timeStamps.isEmpty()) {
            this.loadTimeStamps();
        }

        return timeStamps.get(timeStampType.getLabel());
    }
    /**
     * True as soon as any feature in the current configuration has the given type; no
     * configuration or an empty feature list gives false.
     */
    public final boolean hasFeature( Feature.Type type) {
        Intrinsics.checkNotNullParameter(type, "type");
        if (this.getConfiguration() == null) {
            return false;
        } else {
            Configuration activeConfiguration = this.getConfiguration();
            Intrinsics.checkNotNull(activeConfiguration);
            Iterable<Feature> features = activeConfiguration.getFeatures();
            if (features instanceof Collection && ((Collection)features).isEmpty()) {
                return false;
            } else {
                Iterator<Feature> iterator = features.iterator();
                while(true) {
                    if (iterator.hasNext()) {
                        Object element = iterator.next();
                        Feature it = (Feature)element;
                        if (it.getType() != type) {
                            continue;
                        }
                        return true;
                    }
                    return false;
                }
            }
        }
    }

    /**
     * Searches only the BOOKING feature's parameters and compares types ignoring case, so
     * "Time_Of_Day" matches "time_of_day". A missing configuration, feature or parameter list
     * gives false.
     */
    public final boolean hasSearchParameter(String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        if (this.getConfiguration() == null) {
            return false;
        } else {
            Feature feature = this.findFeature(Feature.Type.BOOKING);
            if (feature == null) {
                return false;
            } else {
                List<SearchParameters> searchParameters = feature.getSearchParameters();
                if (searchParameters == null) {
                    return false;
                } else {
                    if (searchParameters instanceof Collection && ((Collection)searchParameters).isEmpty()) {
                        return false;
                    } else {
                        Iterator<SearchParameters> iterator = searchParameters.iterator();

                        while(iterator.hasNext()) {
                            SearchParameters it = iterator.next();
                            if (StringsKt.equals(it.getType(), type, true)) {
                                return true;
                            }
                        }
                        return false;
                    }
                }
            }
        }
    }
}

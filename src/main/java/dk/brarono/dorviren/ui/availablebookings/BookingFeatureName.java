/*
 * Looks up the name of the booking feature in the shared BookingConfig instance, giving null when
 * no feature of that type is configured.
 */
package dk.brarono.dorviren.ui.availablebookings;

import dk.dorviren.entities.config.Feature;
import dk.brarono.dorviren.ui2.BookingConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BookingFeatureName extends Lambda<String> implements Function0<String> {
    /**
     * The function holds no state, so this single shared instance serves every caller.
     */
    public static final BookingFeatureName INSTANCE = new BookingFeatureName();

    BookingFeatureName() {
        super(0);
    }

    @Override
    public final String invoke() {
        Feature feature = BookingConfig.instance.findFeature(Feature.Type.BOOKING);
        return feature == null ? null : feature.getName();
    }
}

/*
 * Wraps one clip-card usage for display. The constructor fixes two values: the date text,
 * formatted from the usage's date on the center, and a color that is positive when the member
 * showed up and destructive otherwise. The participants label and the status resolver share the
 * same usage. Visibility is asked of the resolver on each call.
 */
package dk.brarono.dorviren.ui.clipcard;

import com.dorviren.middlesex.R;

import dk.dorviren.entities.subscription.ClipCardUsage;
import dk.dorviren.entities.subscription.ClipCardUsageKt;
import dk.brarono.dorviren.ui2.DateTimeUtilsKt;
import dk.brarono.dorviren.ui2.LazyResources;

public final class ClipCardUsageViewModel {
    private final int colorValue;
    private final String dateText;
    private final ClipCardStatusResolver status;
    private final ClipCardUsageLabel participants;
    private final ClipCardUsage usage;

    public ClipCardUsageViewModel(ClipCardUsage usage) {
        this.usage = usage;
        this.status = new ClipCardStatusResolver(this.usage);
        this.participants = new ClipCardUsageLabel(this.usage);
        org.threeten.bp.LocalDateTime dateOnCenter = ClipCardUsageKt.getDateOnCenter(this.usage);
        this.dateText = ClipCardUsageKt.toFullString(DateTimeUtilsKt.toDate2(dateOnCenter));
        this.colorValue = this.usage.getShow_up()
                ? ((Number) LazyResources.applicationColor().get(R.color.brand_color_positive)).intValue()
                : ((Number) LazyResources.applicationColor().get(R.color.brand_color_destructive)).intValue();
    }

    public final int getColor() {
        return this.colorValue;
    }

    public final String getDateText() {
        return this.dateText;
    }

    /**
     * This is recomputed against the current time on every call. A missed usage dated after now is
     * hidden, and it turns visible once that date has passed.
     */
    public final boolean isVisible() {
        return this.status.getStatus() != ClipCardStatusResolver.Status.HIDDEN;
    }

    public final ClipCardUsageLabel getParticipants() {
        return this.participants;
    }

    public final ClipCardUsage getUsage() {
        return this.usage;
    }
}

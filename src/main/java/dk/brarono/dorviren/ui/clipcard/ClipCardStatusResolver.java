package dk.brarono.dorviren.ui.clipcard;

import dk.dorviren.entities.subscription.ClipCardUsage;
import dk.dorviren.entities.subscription.ClipCardUsageKt;

public final class ClipCardStatusResolver {
    private final ClipCardUsage usage;

    public ClipCardStatusResolver(ClipCardUsage clipCardUsage) {
        this.usage = clipCardUsage;
    }

    /*
     * SHOWN when the member showed up; otherwise HIDDEN or NOT_SHOWN, depending on how the
     * usage date on the center compares with the current date.
     */
    public final Status getStatus() {
        // Starts at SHOWN and only a usage without show-up is reclassified, so a shown-up usage is
        // never HIDDEN.
        Status statusResult = Status.SHOWN;

        if (!usage.getShow_up()) {
            org.threeten.bp.LocalDateTime today = org.threeten.bp.LocalDateTime.now();
            statusResult = ClipCardUsageKt.getDateOnCenter(usage).isAfter(today)
                    ? Status.HIDDEN
                    : Status.NOT_SHOWN;
        }

        return statusResult;
    }

    public enum Status {
        SHOWN,
        NOT_SHOWN,
        HIDDEN
    }
}

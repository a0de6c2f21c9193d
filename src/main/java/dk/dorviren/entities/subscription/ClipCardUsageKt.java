/*
 * Date helpers for clip card usage: one turns a usage's date into a LocalDateTime, and the other
 * formats a Date with the shared date formatter.
 */
package dk.dorviren.entities.subscription;

import dk.dorviren.entities.Center;

import app.format.DateFormatKt;
import app.format.DateStyle;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.LocalDateTime;

public final class ClipCardUsageKt {
    public static final LocalDateTime getDateOnCenter(ClipCardUsage clipCardUsage) {
        LocalDateTime localDateTime;
        Intrinsics.checkNotNullParameter(clipCardUsage, "<this>");
        Center center = clipCardUsage.getCenter();
        if (center == null) {
            localDateTime = null;
        } else {
            // A null result from this conversion also goes to the fallback below.
            localDateTime = DateFormatKt.toLocalDateTime2(clipCardUsage.getDate(), center.getZoneId());
        }
        // Without a center, fall back to the default zone.
        return localDateTime == null ? DateFormatKt.toLocalDateTime2$default(clipCardUsage.getDate(), null, 1, null) : localDateTime;
    }

    public static final String toFullString(Date date) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        // Passes SHORT then FULL to formatDateTime, in that argument order.
        return DateFormatKt.formatDateTime(date, DateStyle.SHORT, DateStyle.FULL);
    }
}

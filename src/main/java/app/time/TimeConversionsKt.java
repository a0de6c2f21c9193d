/*
 * Holds only static helpers and cannot be instantiated; toTime keeps the hour, minute, second and
 * nanosecond of a ThreeTenBP LocalDateTime.
 */
package app.time;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;

public final class TimeConversionsKt {
    private TimeConversionsKt() {
    }

    /**
     * The wall-clock time of the date-time, without its date.
     */
    public static final LocalTime toTime(LocalDateTime localDateTime) {
        return localDateTime.toLocalTime();
    }
}

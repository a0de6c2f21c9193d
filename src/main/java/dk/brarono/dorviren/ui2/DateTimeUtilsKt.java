/*
 * Helpers over the ThreeTen backport that render a DayOfWeek as its short localized name and
 * convert a LocalDateTime to a java.util.Date. Both read process-wide defaults (locale and system
 * time zone) at call time, so results follow changes to those settings.
 */
package dk.brarono.dorviren.ui2;

import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.TextStyle;

public final class DateTimeUtilsKt {

    /**
     * Uses the default locale's short form, so MONDAY becomes "Mon" under English.
     */
    public static final String getShortDayName(DayOfWeek dayOfWeek) {
        Intrinsics.checkNotNullParameter(dayOfWeek, "<this>");
        Locale locale = Locale.getDefault();
        String displayName = dayOfWeek.getDisplayName(TextStyle.SHORT, locale);
        Intrinsics.checkNotNullExpressionValue(displayName, "getDisplayName(TextStyle.SHORT, locale)");
        return displayName;
    }

    /**
     * The wall-clock time is placed in the system default zone before the instant is taken. Inside
     * a daylight-saving gap, atZone shifts the time forward, so the resulting Date can differ from
     * the given local time.
     */
    public static final Date toDate2(LocalDateTime localDateTime) {
        Intrinsics.checkNotNullParameter(localDateTime, "<this>");
        Date date =
            DateTimeUtils.toDate(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
        Intrinsics.checkNotNullExpressionValue(date, "toDate(atZone(ZoneId.systemDefault()).toInstant())");
        return date;
    }
}

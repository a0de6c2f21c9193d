/*
 * Turns java.util.Date values into locale-formatted text and into threeten date types. formatDate
 * and formatTime ask java.text.DateFormat for the DateStyle's length in the default locale, and
 * the range and date-time methods build their text from those two. Each $default method fills an
 * omitted argument from a bit mask, and the toLocal methods convert the epoch milliseconds through
 * an Instant in a zone.
 */
package app.format;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;
import org.threeten.bp.ZoneId;

public final class DateFormatKt {
    /**
     * The style int is DateFormat's own constant, so LONG passes 1. capitalize upper-cases only
     * the first character, which matters for locales whose text starts with a lower-case word.
     */
    public static final String formatDate(Date date, DateStyle dateStyle) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        Intrinsics.checkNotNullParameter(dateStyle, "dateLength");
        String format = DateFormat.getDateInstance(dateStyle.getStyle(), Locale.getDefault()).format(date);
        Intrinsics.checkNotNullExpressionValue(format, "getDateInstance(dateLeng…etDefault()).format(this)");
        return kotlin.text.StringsKt.capitalize(format);
    }

    /**
     * Substitutes the start and then the end into pattern in argument order, each formatted by
     * formatDate. So "%s - %s" yields the start text, " - ", then the end text, and a pattern with
     * fewer placeholders silently drops the rest.
     */
    public static final String formatDateRange(Date date, Date date2, String str, DateStyle dateStyle) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        Intrinsics.checkNotNullParameter(date2, "until");
        Intrinsics.checkNotNullParameter(str, "pattern");
        Intrinsics.checkNotNullParameter(dateStyle, "dateLength");
        String format = String.format(str, Arrays.copyOf(new Object[]{formatDate(date, dateStyle), formatDate(date2, dateStyle)}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
        return format;
    }

    /**
     * The first style sets the time and the second the date. The time comes first, joined by a
     * comma and a space, and only the date part is capitalized.
     */
    public static final String formatDateTime(Date date, DateStyle dateStyle, DateStyle dateStyle2) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        Intrinsics.checkNotNullParameter(dateStyle, "timeLength");
        Intrinsics.checkNotNullParameter(dateStyle2, "dateLength");
        return formatTime(date, dateStyle) + ", " + formatDate(date, dateStyle2);
    }

    /**
     * The time in the default locale's style of the given length, as formatTime gives a Date's.
     */
    public static final String formatDefault(LocalTime localTime, DateStyle dateStyle) {
        // FormatStyle declares FULL, LONG, MEDIUM, SHORT in that order, so indexing values() by
        // the DateFormat int picks the same length: SHORT's 3 selects FormatStyle.SHORT.
        return localTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.values()[dateStyle.getStyle()]).withLocale(Locale.getDefault()));
    }

    public static final String formatTime(Date date, DateStyle dateStyle) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        Intrinsics.checkNotNullParameter(dateStyle, "timeLength");
        String format = DateFormat.getTimeInstance(dateStyle.getStyle(), Locale.getDefault()).format(date);
        Intrinsics.checkNotNullExpressionValue(format, "getTimeInstance(timeLeng…etDefault()).format(this)");
        return format;
    }

    /**
     * Bit 0 of the mask is set when the caller left out the style, which then defaults to SHORT.
     */
    public static /* synthetic */ String formatTime$default(Date date, DateStyle dateStyle, int i, Object obj) {
        if ((i & 1) != 0) {
            dateStyle = DateStyle.SHORT;
        }
        return formatTime(date, dateStyle);
    }

    /**
     * The calendar date depends on the zone: an instant at 00:30 UTC falls on the previous day in
     * a zone five hours behind UTC.
     */
    public static final LocalDate toLocalDate2(Date date, ZoneId zoneId) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        Intrinsics.checkNotNullParameter(zoneId, "zoneId");
        LocalDate localDate = Instant.ofEpochMilli(date.getTime()).atZone(zoneId).toLocalDate();
        Intrinsics.checkNotNullExpressionValue(localDate, "ofEpochMilli(time).atZone(zoneId).toLocalDate()");
        return localDate;
    }

    public static /* synthetic */ LocalDate toLocalDate2$default(Date date, ZoneId zoneId, int i, Object obj) {
        if ((i & 1) != 0) {
            // The JVM's default zone is read at each call, so a change to it affects later
            // conversions.
            zoneId = ZoneId.systemDefault();
            Intrinsics.checkNotNullExpressionValue(zoneId, "systemDefault()");
        }
        return toLocalDate2(date, zoneId);
    }

    public static final LocalDateTime toLocalDateTime2(Date date, ZoneId zoneId) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        Intrinsics.checkNotNullParameter(zoneId, "zoneId");
        LocalDateTime localDateTime = Instant.ofEpochMilli(date.getTime()).atZone(zoneId).toLocalDateTime();
        Intrinsics.checkNotNullExpressionValue(localDateTime, "ofEpochMilli(time).atZon…zoneId).toLocalDateTime()");
        return localDateTime;
    }

    public static /* synthetic */ LocalDateTime toLocalDateTime2$default(Date date, ZoneId zoneId, int i, Object obj) {
        if ((i & 1) != 0) {
            zoneId = ZoneId.systemDefault();
            Intrinsics.checkNotNullExpressionValue(zoneId, "systemDefault()");
        }
        return toLocalDateTime2(date, zoneId);
    }

    /**
     * Passes SHORT for the time and FULL for the date, giving a short time followed by a full,
     * capitalized date.
     */
    public static final String formatShortDateTime(Date date) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        return formatDateTime(date, DateStyle.SHORT, DateStyle.FULL);
    }
}

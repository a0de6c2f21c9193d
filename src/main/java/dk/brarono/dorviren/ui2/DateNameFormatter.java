/*
 * Formats a Date as its full month name, abbreviated month name or four-digit year, each in the
 * device's default locale. Every call builds a fresh SimpleDateFormat, so no formatter state is
 * shared between calls.
 */
package dk.brarono.dorviren.ui2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DateNameFormatter {

    public static final DateNameFormatter instance = new DateNameFormatter();

    private DateNameFormatter() {}

    /**
     * The date is passed as its epoch milliseconds, which DateFormat formats as a Number. A null
     * date becomes a null Long, and format() throws IllegalArgumentException for it rather than
     * returning text.
     */
    public final String getFullMonthName(Date dateTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
        String format = dateFormat.format(dateTime == null ? null : dateTime.getTime());
        Intrinsics.checkNotNullExpressionValue(format, "dateFormat.format(dateTime)");
        return format;
    }

    /**
     * The "MMM" pattern gives the abbreviated month, such as "Mar" instead of "March" under an
     * English locale. Null handling is the same as for the full name.
     */
    public final String getShortMonthName(Date dateTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM", Locale.getDefault());
        String format = dateFormat.format(dateTime == null ? null : dateTime.getTime());
        Intrinsics.checkNotNullExpressionValue(format, "dateFormat.format(dateTime)");
        return format;
    }

    /**
     * The "yyyy" pattern pads to at least four digits, so year 987 formats as "0987".
     */
    public final String getYear(Date dateTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        String format = dateFormat.format(dateTime == null ? null : dateTime.getTime());
        Intrinsics.checkNotNullExpressionValue(format, "dateFormat.format(dateTime)");
        return format;
    }
}

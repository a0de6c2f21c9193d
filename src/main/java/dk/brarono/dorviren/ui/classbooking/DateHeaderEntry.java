/*
 * Marks a date in the class-booking list. It is a ClassBookingEntry so it can sit in the same
 * list, and it implements StickyHeader so the sticky-headers library can pin it. The class it
 * passes up is a placeholder built from empty strings and fresh objects, and mask 2 leaves its
 * booking null; only the date carries meaning.
 */
package dk.brarono.dorviren.ui.classbooking;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;

import dk.dorviren.entities.Activity;
import dk.dorviren.entities.ActivityClass;
import dk.dorviren.entities.Center;
import dk.dorviren.misc.constants.AvailabilityStatus;

import java.util.Calendar;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class DateHeaderEntry extends ClassBookingEntry implements StickyHeader {
    private final Calendar date;

    public DateHeaderEntry(Calendar date) {
        super(new ActivityClass("", "",
                new Activity(),
                new Center(), new Date(), new Date(), null, AvailabilityStatus.UNKNOWN, 0, null, null,
                null, 0, 0, null, null, 65344, null), null, 2, null);
        // The super call must come first, so the date is checked only after the placeholder class
        // is built.
        Intrinsics.checkNotNullParameter(date, "date");
        this.date = date;
    }

    public final Calendar getDate() {
        return this.date;
    }
}

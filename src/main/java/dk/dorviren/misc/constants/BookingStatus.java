/*
 * Booking states, each holding a string; parseStatus maps raw text to a constant by its
 * upper-cased name and returns UNKNOWN for null, empty or unmatched text.
 */
package dk.dorviren.misc.constants;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public enum BookingStatus {
    BOOKED("BOOKED"),
    PARTICIPATION("PARTICIPATION"),
    CANCELLED("CANCELLED"),
    UNKNOWN("unknown");
    
    public static final Companion Companion = new Companion(null);
    private String ext;

    private BookingStatus(String ext) {
        this.ext = ext;
    }

    public final String getExt() {
        return this.ext;
    }

    /**
     * Enum constants are singletons, so a new value set here is seen by every user of that
     * constant.
     */
    public final void setExt(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.ext = str;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final BookingStatus parseStatus(String str) {
            try {
                if (str == null || str.length() == 0) {
                    return BookingStatus.UNKNOWN;
                }
                // Matching uses constant names, not ext: "cancelled" becomes CANCELLED, while
                // "pending" fails valueOf and lands in the catch.
                String upperCase = str.toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase()");
                return BookingStatus.valueOf(upperCase);
            } catch (IllegalArgumentException e) {
                return BookingStatus.UNKNOWN;
            }
        }
    }
}

/*
 * Booking kinds, each with an external identifier and a flag for whether substitution is
 * supported. parseType tries the upper-cased text as a constant name first, then an exact match
 * against the external identifiers, and returns UNKNOWN when neither fits.
 */
package dk.dorviren.misc.constants;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public enum BookingType {
    CLASS("CLASS", true),
    RESOURCE_BOOKING("RESOURCEBOOKING", false),
    STAFF_BOOKING("STAFFBOOKING", true),
    COURSE_PROGRAM("COURSEPROGRAM", true),
    UNKNOWN("unknown", false);
    
    public static final Companion Companion = new Companion(null);

    /**
     * Static entry point that delegates to the companion, so callers need not go through Companion
     * first.
     */
    public static BookingType parseType(String str) {
        return Companion.parseType(str);
    }
    private final String externalIdentifier;
    private final boolean supportsSubstitution;

    private BookingType(String externalIdentifier, boolean supportsSubstitution) {
        this.externalIdentifier = externalIdentifier;
        this.supportsSubstitution = supportsSubstitution;
    }

    public final String getExternalIdentifier() {
        return this.externalIdentifier;
    }

    public final boolean supportsSubstitution() {
        return this.supportsSubstitution;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final BookingType parseType(String str) {
            BookingType bookingType;
            // Null returns UNKNOWN here, before toUpperCase would be called on it.
            if (str == null) {
                return BookingType.UNKNOWN;
            }
            try {
                String upperCase = str.toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase()");
                return BookingType.valueOf(upperCase);
            } catch (IllegalArgumentException e) {
                // Not a constant name; match against the external identifiers instead.
                BookingType[] values = BookingType.values();
                int length = values.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        // Running off the end leaves bookingType null, which the check below turns
                        // into UNKNOWN.
                        bookingType = null;
                        break;
                    }
                    bookingType = values[i];
                    i++;
                    // The original text is compared, not the upper-cased one, so case matters:
                    // "RESOURCEBOOKING" matches RESOURCE_BOOKING, but "resourcebooking" matches
                    // nothing and ends as UNKNOWN, as does an empty string.
                    if (Intrinsics.areEqual(bookingType.getExternalIdentifier(), str)) {
                        break;
                    }
                }
                if (bookingType != null) {
                    return bookingType;
                }
                return BookingType.UNKNOWN;
            }
        }
    }
}

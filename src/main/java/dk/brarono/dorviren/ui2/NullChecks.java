/*
 * Null-or-empty checks for lists and a null check for any value, exposed through one stateless
 * shared instance.
 */
package dk.brarono.dorviren.ui2;

import java.util.List;

public final class NullChecks {

    public static final NullChecks instance = new NullChecks();
    private NullChecks() {}

    /**
     * True for null or zero-size lists. A list holding only null elements counts as non-empty.
     */
    public final <D> boolean isListNullOrEmpty(List<? extends D> list) {
        if (list == null || list.isEmpty()) {
            return true;
        }
        else {
            return false;
        }
    }

    public final <D> boolean isNull(D value) {
        return value == null;
    }
}

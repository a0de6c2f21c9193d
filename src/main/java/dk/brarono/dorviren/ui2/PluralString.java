/*
 * Wraps one plurals resource so callers can format a count with the matching plural form.
 */
package dk.brarono.dorviren.ui2;

import android.content.res.Resources;

public final class PluralString {
    private final Resources resources;
    private final int pluralResId;

    public PluralString(Resources resources, int pluralResId) {
        this.resources = resources;
        this.pluralResId = pluralResId;
    }

    /**
     * The quantity both picks the plural form and fills the format argument, so 3 yields the text
     * for 3.
     */
    public final String formatQuantity(int quantity) {
        String quantityString = resources.getQuantityString(pluralResId, quantity, quantity);
        return quantityString;
    }
}

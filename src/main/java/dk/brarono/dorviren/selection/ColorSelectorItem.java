/*
 * Row model for color selection: a color plus a mutable selected flag. Equality and hashing cover
 * both fields.
 */
package dk.brarono.dorviren.selection;

import dk.dorviren.entities.Color;

import kotlin.jvm.internal.Intrinsics;

public final class ColorSelectorItem {
    private final Color color;
    /**
     * Flipping this changes equals and hashCode, so an item must not be toggled while it is a key
     * in a hash-based collection.
     */
    private boolean selected;

    public ColorSelectorItem(final Color color, final boolean selected) {
        Intrinsics.checkNotNullParameter(color, "color");
        this.color = color;
        this.selected = selected;
    }

    public final Color getColor() {
        return this.color;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(final boolean selected) {
        this.selected = selected;
    }

    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ColorSelectorItem)) {
            return false;
        }
        final ColorSelectorItem colorSelectorItem = (ColorSelectorItem) obj;
        if (!Intrinsics.areEqual(this.color, colorSelectorItem.color)) {
            return false;
        }
        if (this.selected != colorSelectorItem.selected) {
            return false;
        }
        return true;
    }

    /**
     * The result is the color's hash times 31, plus 1 when selected. For example, a color hash of
     * 10 gives 310 when unselected and 311 when selected.
     */
    public int hashCode() {
        int hashCode = this.color.hashCode() * 31;
        boolean isSelected = this.selected;
        if (isSelected) {
            isSelected = true;
        }
        return hashCode + (isSelected ? 1 : 0);
    }

    public String toString() {
        return "ColorSelectorItem(color=" + this.color + ", selected=" + this.selected + ')';
    }
}

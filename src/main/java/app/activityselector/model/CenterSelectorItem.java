/*
 * Holds display data for one center selector row: a count and item text fixed at construction,
 * plus a mutable group flag, an optional Center and a nullable selected state set later through
 * setters.
 */
package app.activityselector.model;

import dk.dorviren.entities.Center;

public final class CenterSelectorItem {
    /**
     * A Boolean object that stays null until setSelected is called, so callers unboxing
     * getSelected must handle null.
     */
    private Boolean selected;
    /**
     * Stays null until setCenter is called.
     */
    private Center center;
    private final int count;
    private boolean isGroup;
    private final String itemText;

    public CenterSelectorItem(int count, boolean isGroup, String itemText) {
        this.count = count;
        this.isGroup = isGroup;
        this.itemText = itemText;
    }

    public final Center getCenter() {
        return center;
    }

    public final String getItemText() {
        return itemText;
    }

    public final int getCount() {
        return count;
    }

    public final boolean isGroup() {
        return isGroup;
    }

    public final void setGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public final Boolean getSelected() {
        return selected;
    }

    public final void setCenter(Center center) {
        this.center = center;
    }

    public final void setSelected(Boolean selected) {
        this.selected = selected;
    }

    // No-op.
    public final void setSelectedState(Boolean selected) {}
}

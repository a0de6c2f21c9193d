/*
 * Row model for activity selection. It pairs a group with its id, the total number of activities,
 * and how many are selected. equals, hashCode and toString cover all four fields, including the
 * mutable selected count.
 */
package dk.brarono.dorviren.selection;

import dk.dorviren.entities.Group;

import kotlin.jvm.internal.Intrinsics;

public final class ActivitySelectorItem {
    private final Group group;
    private final int groupId;
    private final int activityCount;
    /**
     * The only mutable field. Changing it also changes equals and hashCode.
     */
    private int selectedActivityCount;

    public ActivitySelectorItem(final Group group, final int groupId, final int totalCount, final int selectedCount) {
        Intrinsics.checkNotNullParameter(group, "group");
        this.group = group;
        this.groupId = groupId;
        this.activityCount = totalCount;
        this.selectedActivityCount = selectedCount;
    }

    public final int getActivityCount() {
        return this.activityCount;
    }

    public final Group getGroup() {
        return this.group;
    }

    public final int getSelectedActivityCount() {
        return this.selectedActivityCount;
    }

    /**
     * An item must not be changed this way while it is a key in a hash-based collection, because
     * its hash would no longer match.
     */
    public final void setSelectedActivityCount(final int count) {
        this.selectedActivityCount = count;
    }

    /**
     * Two items are equal only when the group, id, total count and selected count all match. For
     * example, the same group with 2 selected versus 3 selected gives two unequal items.
     */
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActivitySelectorItem)) {
            return false;
        }
        final ActivitySelectorItem activitySelectorItem = (ActivitySelectorItem) obj;
        if (!Intrinsics.areEqual(this.group, activitySelectorItem.group)) {
            return false;
        }
        if (this.groupId != activitySelectorItem.groupId) {
            return false;
        }
        if (this.activityCount != activitySelectorItem.activityCount) {
            return false;
        }
        if (this.selectedActivityCount != activitySelectorItem.selectedActivityCount) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Example: group hash h, groupId 2, activityCount 5 and selected 1 give
        // ((h*31+2)*31+5)*31+1. Overflow wraps silently.
        return (((((this.group.hashCode() * 31) + this.groupId) * 31) + this.activityCount) * 31) + this.selectedActivityCount;
    }

    public String toString() {
        return "ActivitySelectorItem(group=" + this.group + ", groupId=" + this.groupId + ", activityCount=" + this.activityCount + ", selectedActivityCount=" + this.selectedActivityCount + ')';
    }
}

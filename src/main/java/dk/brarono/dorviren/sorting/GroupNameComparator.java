/*
 * Orders centers by their group's name, ignoring case.
 */
package dk.brarono.dorviren.sorting;

import dk.dorviren.entities.Center;
import dk.dorviren.entities.Group;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class GroupNameComparator implements Comparator<Center> {
    @Override
    public int compare(final Center lhs, final Center rhs) {
        final Group leftGroup = lhs == null ? null : lhs.getGroup();
        // A null center, group, or group name throws a NullPointerException from checkNotNull.
        // Every center being sorted by area must therefore have a named group.
        Intrinsics.checkNotNull(leftGroup);
        final String groupName = leftGroup.getName();
        Intrinsics.checkNotNull(groupName);
        final Group rightGroup = rhs == null ? null : rhs.getGroup();
        Intrinsics.checkNotNull(rightGroup);
        final String rightGroupName = rightGroup.getName();
        Intrinsics.checkNotNull(rightGroupName);

        // ignoreCase is true, so "north" and "North" compare equal.
        return StringsKt.compareTo(groupName, rightGroupName, true);
    }
}

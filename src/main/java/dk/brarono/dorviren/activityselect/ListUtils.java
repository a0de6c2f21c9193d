/*
 * Appends every non-null element of one list to another, keeping their order; addAllNonNull is an
 * untyped entry to the generic helper.
 */
package dk.brarono.dorviren.activityselect;

import java.util.List;

public final class ListUtils {

    public static final void addAllNonNull(List target, List items) {

        addNonNull(target, items);
    }

    private static final <E> void addNonNull(List<E> target, List<? extends E> items) {

        // A null items list throws NullPointerException; null entries are skipped and duplicates
        // are kept.
        for (Object element : items) {
            if ((E) element != null) {
                target.add((E) element);
            }
        }
    }
}

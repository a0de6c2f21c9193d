/*
 * Extension helpers on ClipCard: a card counts as used only when exactly zero uses remain, and it
 * has history when its usages collection is neither null nor empty.
 */
package dk.dorviren.entities.subscription;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class ClipCardKt {
    public static final boolean isUsed(ClipCard clipCard) {
        Intrinsics.checkNotNullParameter(clipCard, "<this>");
        return clipCard.getRemaining() == 0;
    }

    public static final boolean getHasHistory(ClipCard clipCard) {
        Intrinsics.checkNotNullParameter(clipCard, "<this>");
        Collection<ClipCardUsage> usages = clipCard.getUsages();
        return !(usages == null || usages.isEmpty());
    }
}

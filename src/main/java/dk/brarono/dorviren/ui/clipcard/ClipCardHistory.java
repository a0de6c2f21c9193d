/*
 * Wraps a clip card so callers can ask whether it has history, delegating to
 * ClipCardKt.getHasHistory each time.
 */
package dk.brarono.dorviren.ui.clipcard;

import dk.dorviren.entities.subscription.ClipCard;
import dk.dorviren.entities.subscription.ClipCardKt;

public final class ClipCardHistory {

    private final ClipCard clipCard;

    public final boolean hasHistory() {
        return ClipCardKt.getHasHistory(this.clipCard);
    }

    public ClipCardHistory(ClipCard clipCard) {
        super();
        this.clipCard = clipCard;
    }
}

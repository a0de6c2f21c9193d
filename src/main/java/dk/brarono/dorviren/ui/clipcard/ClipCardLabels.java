/*
 * Builds display strings for a clip card's expiry and usage. It reads localized strings through
 * LazyResources and consults a ClipCardHistory made from the same card.
 */
package dk.brarono.dorviren.ui.clipcard;

import com.dorviren.middlesex.R;

import dk.dorviren.entities.subscription.ClipCard;
import dk.dorviren.entities.subscription.ClipCardKt;
import dk.brarono.dorviren.ui2.LazyResources;

import app.format.DateFormatKt;
import app.format.DateStyle;

import java.util.Arrays;
import java.util.Date;

public final class ClipCardLabels {

    private final ClipCard clipCard;
    private final ClipCardHistory cardHistory;

    public ClipCardLabels(ClipCard clipCard) {
        super();
        this.clipCard = clipCard;
        this.cardHistory = new ClipCardHistory(this.clipCard);
    }

    /**
     * The expired message is chosen only when the card is finished and has no history. Every other
     * case fills the expires pattern with the valid-to date in short style, passing null as the
     * argument when the card has no valid-to date.
     */
    public final String getExpiryText() {
        if (this.clipCard.isFinished() && !this.cardHistory.hasHistory()) {
            Object expiredText = LazyResources.applicationString().get(R.string.clipcard_has_expired);
            return (String) expiredText;
        } else {
            Object formatText = LazyResources.applicationString().get(R.string.labelTitle_clipcardDetail_expires_formatted);
            String pattern = (String) formatText;
            Date validTo = this.clipCard.getValidTo();
            Object[] args = new Object[]{validTo != null ? DateFormatKt.formatDate(validTo, DateStyle.SHORT) : null};
            String formatted = String.format(pattern, Arrays.copyOf(args, args.length));
            return formatted;
        }
    }

    public final String getUsageText() {
        // A used card gets the used label. Otherwise the text is the clips-remaining header, a
        // space, then remaining/initial; for example, 3 clips left of 10 gives the header followed
        // by " 3/10".
        return ClipCardKt.isUsed(this.clipCard) ? (String) LazyResources.applicationString().get(R.string.clipcard_used) : ((String) LazyResources.applicationString().get(R.string.section_header_clips_remaining)) + " " + this.clipCard.getRemaining() + "/" + this.clipCard.getInitial();
    }
}

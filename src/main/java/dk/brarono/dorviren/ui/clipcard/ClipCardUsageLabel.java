/*
 * Turns a clip card usage's attendee status, as worked out by ClipCardStatusResolver, into the
 * text shown for that usage.
 */
package dk.brarono.dorviren.ui.clipcard;

import com.dorviren.middlesex.R;

import dk.dorviren.entities.subscription.ClipCardUsage;
import dk.brarono.dorviren.n.ui.StringExtensionsKt;
import dk.brarono.dorviren.ui2.LazyResources;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.StringCompanionObject;

public final class ClipCardUsageLabel {

    private final ClipCardUsage usage;
    private final ClipCardStatusResolver attendeesState;

    /**
     * SHOWN and NOT_SHOWN map to their localized strings, and HIDDEN maps to the describe
     * fallback. Any status outside these three throws NoWhenBranchMatchedException.
     */
    public final String getAttendeesText() {
        String attendeesText;
        switch (this.attendeesState.getStatus()) {
            case SHOWN:
                attendeesText = (String) LazyResources.applicationString().get(R.string.shown_attendees);
                break;
            case NOT_SHOWN:
                attendeesText = (String) LazyResources.applicationString().get(R.string.not_shown_attendees);
                break;
            case HIDDEN:
                attendeesText = StringExtensionsKt.describe(StringCompanionObject.INSTANCE);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return attendeesText;
    }

    /**
     * The resolver is built once from the same usage, and getAttendeesText asks it for the status
     * on each call.
     */
    public ClipCardUsageLabel(ClipCardUsage usage) {
        super();
        this.usage = usage;
        this.attendeesState = new ClipCardStatusResolver(this.usage);
    }


}

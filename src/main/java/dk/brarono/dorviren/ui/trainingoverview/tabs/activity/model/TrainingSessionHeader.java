package dk.brarono.dorviren.ui.trainingoverview.tabs.activity.model;

import com.brandongogetap.stickyheaders.exposed.StickyHeader;

import dk.dorviren.entities.history.TrainingSession;

import java.util.Calendar;

/**
 * A TrainingSession that carries only a date, marked as StickyHeader so the list can pin it.
 */
public final class TrainingSessionHeader extends TrainingSession implements StickyHeader {
    public TrainingSessionHeader(Calendar date) {
        // Default-arguments constructor: mask 14 leaves the three nulls at their defaults
        super(date, null, null, null, 14, null);
    }
}

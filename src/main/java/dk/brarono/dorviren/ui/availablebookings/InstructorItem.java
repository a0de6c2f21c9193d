/*
 * Wraps one instructor as a list row: the display name is formatted once when the item is built,
 * and a separate observable flag holds the row's selection state. A click hands the whole item to
 * the listener, which can read the instructor or change the flag.
 */
package dk.brarono.dorviren.ui.availablebookings;

import androidx.databinding.ObservableBoolean;

import dk.dorviren.entities.SimplePerson;

import app.format.PersonKt;

public final class InstructorItem {

    private final SimplePerson instructor;

    private final OnInstructorClickListener listener;

    private final String displayName;

    private final ObservableBoolean selected;

    public final SimplePerson getInstructor() {
        return this.instructor;
    }

    public final OnInstructorClickListener getListener() {
        return this.listener;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final ObservableBoolean getSelected() {
        return this.selected;
    }

    public InstructorItem(SimplePerson instructor, OnInstructorClickListener listener) {
        this.instructor = instructor;
        this.listener = listener;
        this.displayName = PersonKt.fullName(instructor);
        // Starts false; nothing in this class changes it, so selection is set from outside, for
        // example by the click handler.
        this.selected = new ObservableBoolean();
    }

    public interface OnInstructorClickListener {
        void onClick(InstructorItem instructor);
    }

}

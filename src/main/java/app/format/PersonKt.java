/*
 * Builds a space-joined display name, and turns staff details into a simple person. Null first or
 * last names become empty strings during that conversion, and the id is passed through unchanged.
 */
package app.format;

import dk.dorviren.entities.SimplePerson;
import dk.dorviren.entities.StaffDetails;

import kotlin.jvm.internal.Intrinsics;

public final class PersonKt {
    public static final String fullName(SimplePerson simplePerson) {
        Intrinsics.checkNotNullParameter(simplePerson, "<this>");
        // A missing part still leaves the space in place, so "Ann" and "" give "Ann ".
        return simplePerson.getFirst_name() + " " + simplePerson.getLast_name();
    }

    public static final SimplePerson toSimplePerson(StaffDetails staffDetails) {
        Intrinsics.checkNotNullParameter(staffDetails, "<this>");
        String id = staffDetails.getId();
        String first_name = staffDetails.getFirst_name();
        if (first_name == null) {
            first_name = "";
        }
        String last_name = staffDetails.getLast_name();
        if (last_name == null) {
            last_name = "";
        }
        return new SimplePerson(id, first_name, last_name);
    }
}

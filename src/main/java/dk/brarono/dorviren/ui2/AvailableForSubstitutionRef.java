/*
 * Kotlin property reference to AssignedInstructor's availableForSubstitution getter; get casts its
 * argument to AssignedInstructor and returns the boxed Boolean.
 */
package dk.brarono.dorviren.ui2;

import dk.dorviren.entities.staff.AssignedInstructor;

import kotlin.jvm.internal.PropertyReference1Impl;

final class AvailableForSubstitutionRef extends PropertyReference1Impl {
    public static final AvailableForSubstitutionRef instance = new AvailableForSubstitutionRef();

    @Override
    public Object get(Object _this) {
        return ((AssignedInstructor) _this).getAvailableForSubstitution();
    }

    AvailableForSubstitutionRef() {
        // The descriptor string must match the getter's JVM signature.
        super(AssignedInstructor.class, "availableForSubstitution", "getAvailableForSubstitution()Ljava/lang/Boolean;",
                0);
    }
}

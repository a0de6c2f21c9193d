/*
 * Maps a SimplePerson to the text PersonKt.fullName builds for it, as a one-argument function
 * value.
 */
package dk.brarono.dorviren.ui.availablebookings;

import dk.dorviren.entities.SimplePerson;

import app.format.PersonKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PersonNameFormatter extends Lambda<CharSequence> implements Function1<SimplePerson, CharSequence> {
    /**
     * Holds no state, so this one instance is reused by every caller.
     */
    public static final PersonNameFormatter INSTANCE = new PersonNameFormatter();

    PersonNameFormatter() {
        super(1);
    }

    @Override
    public final CharSequence invoke(SimplePerson it) {
        return PersonKt.fullName(it);
    }
}

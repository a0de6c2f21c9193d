/*
 * Joins a user's first and last names with one space; a null part appears as the text null.
 */
package app.format;

import dk.dorviren.entities.BaseUser;

import kotlin.jvm.internal.Intrinsics;

public final class UserNamesKt {
    public static final String fullName(BaseUser baseUser) {
        Intrinsics.checkNotNullParameter(baseUser, "<this>");
        return baseUser.getFirst_name() + " " + baseUser.getLast_name();
    }
}

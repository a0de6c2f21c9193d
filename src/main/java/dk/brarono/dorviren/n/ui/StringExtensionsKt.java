package dk.brarono.dorviren.n.ui;

import kotlin.x.d.c0;

public final class StringExtensionsKt {
    // Always yields an empty description
    public static final String describe(c0 value) {
        return "";
    }
}

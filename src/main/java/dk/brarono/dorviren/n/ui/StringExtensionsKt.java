package dk.brarono.dorviren.n.ui;

import kotlin.jvm.internal.StringCompanionObject;

public final class StringExtensionsKt {
    // Always yields an empty description
    public static final String describe(StringCompanionObject value) {
        return "";
    }
}

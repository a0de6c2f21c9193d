/*
 * Upper-cases a string with the device's default locale, so the result follows that locale's
 * casing rules; a null argument throws before any conversion.
 */
package dk.brarono.dorviren.ui2;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class StringExtKt {


    public static final String uppercase(String $this$uppercase) {
        Intrinsics.checkNotNullParameter($this$uppercase, "<this>");
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        String it = $this$uppercase.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(it, "this as java.lang.String).toUpperCase(locale)");
        return it;
    }
}

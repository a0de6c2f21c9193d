/*
 * Reads the Search value stored in the fragment's arguments under the key given at construction,
 * each time the function is invoked.
 */
package dk.brarono.dorviren.ui.availablebookings;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import dk.dorviren.entities.Search;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchArgumentSupplier extends Lambda implements Function0 {
    final Fragment fragment;

    final String key;

    @Override
    public final Object invoke() {
        // requireArguments throws IllegalStateException when the fragment has no arguments bundle.
        Bundle arguments = this.fragment.requireArguments();
        Intrinsics.checkNotNullExpressionValue(arguments, "requireArguments()");
        // A missing key gives null; a value of another type fails the cast with a
        // ClassCastException.
        return (Search) arguments.get(this.key);
    }

    public SearchArgumentSupplier(Fragment fragment, String key) {
        super(0);
        this.fragment = fragment;
        this.key = key;
    }
}

/*
 * Adapts a Kotlin zero-argument function to the RateAppListener callback, so a rate click simply
 * runs the function. Through FunctionAdapter, equality and hashing follow the wrapped function,
 * not the wrapper object.
 */
package dk.brarono.dorviren.ui.availablebookings;

import dk.brarono.dorviren.ui2.AlertDialogs;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class CallbackWrapper implements AlertDialogs.RateAppListener, FunctionAdapter {
    private final Function0 function;

    CallbackWrapper(Function0 function) {
        this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onRateClicked() {
        this.function.invoke();
    }

    @Override
    public final boolean equals(Object other) {
        // Any object that is both a RateAppListener and a FunctionAdapter is compared by its
        // delegate; anything else, null included, is unequal.
        return other instanceof AlertDialogs.RateAppListener && other instanceof FunctionAdapter ? Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate()) : false;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: equal delegates give equal hashes. The wrapped function must be
        // non-null, since it is dereferenced here.
        return this.getFunctionDelegate().hashCode();
    }
}

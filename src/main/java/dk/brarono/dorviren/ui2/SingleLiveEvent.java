package dk.brarono.dorviren.ui2;

import androidx.lifecycle.o_2;
import androidx.lifecycle.u;
import androidx.lifecycle.v;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

import o.a.a;

/**
 * Live data that hands each new value to its observer only once.
 */

public final class SingleLiveEvent<T> extends u<T> {

    private static final void dispatchIfPending(SingleLiveEvent this$0, v observer, Object t) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(observer, "$observer");
        // compareAndSet lets only one wrapper consume each n() call, so a second observer or a
        // repeated delivery of the same value gets nothing.
        if (this$0.pending.compareAndSet(true, false)) {
            observer.a(t);
        }
    }

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void g(final o_2 owner, v<? super T> observer) {

        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");

        if (f()) {
            a.d("Multiple observers registered but only one will be notified of changes.");
        }

        // Only forward values that were set since the last delivery
        super.g(owner, t -> dispatchIfPending(SingleLiveEvent.this, observer, t));
    }

    @Override
    public void n(T t) {
        // Set before super.n, so the flag is already raised when the wrapped observer runs.
        pending.set(true);
        super.n(t);
    }
}

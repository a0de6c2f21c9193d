package dk.brarono.dorviren.ui2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

/**
 * Live data that hands each new value to its observer only once.
 */

public final class SingleLiveEvent<T> extends MutableLiveData<T> {

    private static final void dispatchIfPending(SingleLiveEvent this$0, Observer observer, Object t) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(observer, "$observer");
        // compareAndSet lets only one wrapper consume each setValue() call, so a second observer or a
        // repeated delivery of the same value gets nothing.
        if (this$0.pending.compareAndSet(true, false)) {
            observer.onChanged(t);
        }
    }

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(final LifecycleOwner owner, Observer<? super T> observer) {

        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");

        if (hasActiveObservers()) {
            Timber.w("Multiple observers registered but only one will be notified of changes.");
        }

        // Only forward values that were set since the last delivery
        super.observe(owner, t -> dispatchIfPending(SingleLiveEvent.this, observer, t));
    }

    @Override
    public void setValue(T t) {
        // Set before super.setValue, so the flag is already raised when the wrapped observer runs.
        pending.set(true);
        super.setValue(t);
    }
}

/*
 * Supplies the CreationExtras used to build a ViewModel. A caller-given producer wins when it is
 * set and returns a non-null value. Otherwise the hosting activity's default extras are used. The
 * activity is read on every invoke, so the call must happen while the fragment is attached.
 */
package dk.brarono.dorviren.ui.availablebookings;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityCreationExtrasSupplier extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    /**
     * Optional producer; when it is null or yields null, the activity's defaults are returned
     * instead.
     */
    final Function0 extrasProducer;

    final Fragment fragment;

    @Override
    public final CreationExtras invoke() {
        CreationExtras extras;
        Function0 extrasProducer = this.extrasProducer;
        if (extrasProducer != null) {
            extras = (CreationExtras) extrasProducer.invoke();
            if (extras != null) {
                return extras;
            }
        }

        // requireActivity throws IllegalStateException if the fragment has no host activity at
        // this moment.
        extras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullExpressionValue(extras, "requireActivity().defaultViewModelCreationExtras");
        return extras;
    }

    public ActivityCreationExtrasSupplier(Function0 extrasProducer, Fragment fragment) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.fragment = fragment;
    }
}

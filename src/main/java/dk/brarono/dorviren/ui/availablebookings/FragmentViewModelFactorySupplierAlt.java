/*
 * Returns the default ViewModelProvider.Factory of the activity hosting the given fragment, read
 * fresh on every invoke rather than cached.
 */
package dk.brarono.dorviren.ui.availablebookings;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelFactorySupplierAlt extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {

    final Fragment fragment;

    @Override
    public final ViewModelProvider.Factory invoke() {
        // Throws IllegalStateException through requireActivity when the fragment currently has no
        // activity.
        ViewModelProvider.Factory factory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
        return factory;
    }

    public FragmentViewModelFactorySupplierAlt(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}

/*
 * Supplies CenterListViewModel lazily as a Kotlin zero-argument function. When shared is true the
 * view model is scoped to the fragment's activity; otherwise it is scoped to the fragment itself.
 */
package dk.brarono.dorviren.ui.centers.map;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dk.brarono.dorviren.ui.NavFragment;
import dk.brarono.dorviren.viewmodel.CenterListViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CentersMapViewModelProvider extends Lambda implements Function0 {

    final boolean shared;

    final NavFragment fragment;

    @Override
    public final ViewModel invoke() {
        if (shared) {
            // requireActivity throws unless the fragment is attached, so invoke must run while it
            // is.
            FragmentActivity activity = fragment.requireActivity();
            return new ViewModelProvider(activity).get(CenterListViewModel.class);
        } else {
            NavFragment owner = fragment;
            return new ViewModelProvider(owner).get(CenterListViewModel.class);
        }
    }

    public CentersMapViewModelProvider(boolean shared, NavFragment fragment) {
        super(0);
        this.shared = shared;
        this.fragment = fragment;
    }

}

/*
 * Builds the UserCenterViewModel on demand as a no-argument Kotlin function. It scopes the view
 * model to the fragment's host activity when useActivity is true, and to the fragment itself
 * otherwise.
 */
package dk.brarono.dorviren.ui.centers;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dk.brarono.dorviren.ui.NavFragment;
import dk.brarono.dorviren.viewmodel.UserCenterViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Provides the UserCenterViewModel, scoped either to the hosting activity or to the fragment.
 */
public final class ViewModelInitializer extends Lambda implements Function0 {
    final boolean useActivity;
    final NavFragment fragment;

    @Override
    public final ViewModel invoke() {
        ViewModel viewModel;
        // Activity scope gives every fragment of that activity that asks with this flag one shared
        // instance; requireActivity throws if the fragment is not attached when this runs.
        if (this.useActivity) {
            FragmentActivity activity = this.fragment.requireActivity();
            viewModel = (new ViewModelProvider(activity)).get(UserCenterViewModel.class);
        } else {
            NavFragment owner = this.fragment;
            viewModel = (new ViewModelProvider(owner)).get(UserCenterViewModel.class);
        }

        return viewModel;
    }

    public ViewModelInitializer(boolean useActivity, NavFragment fragment) {
        super(0);
        this.useActivity = useActivity;
        this.fragment = fragment;
    }
}

/*
 * Creates the AccountViewModel for a fragment when a lazy holder first calls invoke. With
 * useActivity true, the activity owns the instance, so fragments of one activity share it;
 * otherwise each fragment gets its own.
 */
package dk.brarono.dorviren.ui.membership;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dk.brarono.dorviren.viewmodel.AccountViewModel;
import dk.brarono.dorviren.ui.NavFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelInitializer extends Lambda implements Function0 {
    final boolean useActivity;
    final NavFragment fragment;

    public ViewModelInitializer(boolean useActivity, NavFragment fragment) {
        super(0);
        this.useActivity = useActivity;
        this.fragment = fragment;
    }

    @Override
    public final ViewModel invoke() {
        ViewModel viewModel;
        if (this.useActivity) {
            // requireActivity throws if the fragment is not attached, so invoke must run while it
            // is attached.
            FragmentActivity activity = this.fragment.requireActivity();
            viewModel = (new ViewModelProvider(activity)).get(AccountViewModel.class);
        } else {
            NavFragment owner = this.fragment;
            viewModel = (new ViewModelProvider(owner)).get(AccountViewModel.class);
        }

        return viewModel;
    }
}

/*
 * Supplies the user field view model lazily. EditUserFieldFragment wraps an instance in
 * LazyKt.lazy, so invoke runs once, on first access. With $useActivity true, the store is the host
 * activity reached through requireActivity, which throws if the fragment is detached.
 */
package dk.brarono.dorviren.ui.settings;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dk.brarono.dorviren.ui.NavFragment;
import dk.brarono.dorviren.viewmodel.UserFieldViewModel;

import kotlin.jvm.functions.Function0;

/* Resolves the user field view model, scoped to the activity or to the fragment. */
public final class EditFieldViewModelProvider extends kotlin.jvm.internal.Lambda<ViewModel> implements Function0<ViewModel> {
    final NavFragment $fragment;
    final boolean $useActivity;

    public EditFieldViewModelProvider(boolean z, NavFragment navFragment) {
        super(0);
        this.$useActivity = z;
        this.$fragment = navFragment;
    }

    @Override
    public final ViewModel invoke() {
        if (this.$useActivity) {
            FragmentActivity requireActivity = this.$fragment.requireActivity();
            return new ViewModelProvider(requireActivity).get(UserFieldViewModel.class);
        }
        NavFragment navFragment = this.$fragment;
        return new ViewModelProvider(navFragment).get(UserFieldViewModel.class);
    }
}

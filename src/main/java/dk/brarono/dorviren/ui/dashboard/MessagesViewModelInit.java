/*
 * Supplies the MessageViewModel for MessagesFragment's lazy property. With activityScoped true the
 * ViewModelProvider is keyed to the host activity, sharing the instance
 * MessageDetailsViewModelInit obtains in the same activity; with false it is keyed to the fragment
 * alone.
 */
package dk.brarono.dorviren.ui.dashboard;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dk.brarono.dorviren.viewmodel.MessageViewModel;
import dk.brarono.dorviren.ui.NavFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MessagesViewModelInit extends Lambda implements Function0 {
    @Override
    public final ViewModel invoke() {
        return this.activityScoped ? (MessageViewModel) new ViewModelProvider(this.fragment.requireActivity()).get(MessageViewModel.class) : (MessageViewModel) new ViewModelProvider(this.fragment).get(MessageViewModel.class);
    }

    public MessagesViewModelInit(boolean z, NavFragment fragment_receiver) {
        super(0);
        this.activityScoped = z;
        this.fragment = fragment_receiver;
    }

    final boolean activityScoped;
    final NavFragment fragment;
}

/*
 * Holds a clip card list load and a filter flag. loadClipCards first sets filterEnabled from
 * current network availability, then hands clipCards and force to the repository singleton.
 * filterEnabled starts as true, so the filter counts as on until the first load checks the
 * network.
 */
package dk.brarono.dorviren.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.repository.CenterRepository;
import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.entities.subscription.ClipCard;
import dk.brarono.dorviren.ui2.NetworkHelper;

import java.util.List;

public final class ClipCardListViewModel extends ViewModel {
    private final MutableLiveData<Resource<List<ClipCard>>> clipCards = new MutableLiveData<>();
    private MutableLiveData<Boolean> filterEnabled;

    public ClipCardListViewModel() {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        liveData.setValue(Boolean.TRUE);
        this.filterEnabled = liveData;
    }

    public final MutableLiveData<Resource<List<ClipCard>>> getClipCards() {
        return this.clipCards;
    }

    public final MutableLiveData<Boolean> getFilterEnabled() {
        return this.filterEnabled;
    }

    public final void loadClipCards(Context context, boolean force) {
        this.filterEnabled.setValue(NetworkHelper.INSTANCE.isNetworkAvailable(context));
        CenterRepository.Companion.getInstance().loadClipCards(this.clipCards, force);
    }
}

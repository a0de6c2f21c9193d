/*
 * Exposes two LiveData holders, one for the app configuration and one for the user, which the load
 * methods hand to repository singletons. loadConfiguration goes to MemberRepository together with
 * the formatter's app title, while loadUser goes to CenterRepository. Both pass force through
 * unchanged. The Application argument is only forwarded to AndroidViewModel.
 */
package dk.brarono.dorviren.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.repository.CenterRepository;
import app.repository.MemberRepository;
import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.entities.User;
import dk.dorviren.entities.config.Configuration;
import dk.brarono.dorviren.ui2.DorvirenFormatter;

public final class ConfigurationViewModel extends AndroidViewModel {
    private final MutableLiveData<Resource<Configuration>> configuration = new MutableLiveData<>();
    private final MutableLiveData<Resource<User>> user = new MutableLiveData<>();

    public ConfigurationViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData<Resource<Configuration>> getConfiguration() {
        return this.configuration;
    }

    public final MutableLiveData<Resource<User>> getUser() {
        return this.user;
    }

    public final void loadConfiguration(boolean force) {
        MemberRepository.Companion.getInstance().getConfiguration(this.configuration, DorvirenFormatter.instance.getAppTitle(), force);
    }

    public final void loadUser(boolean force) {
        CenterRepository.Companion.getInstance().loadUser(this.user, force);
    }
}

/*
 * Loads the current user through CenterRepository and sends a device token body to it. Each call
 * posts its outcome into a LiveData held here instead of returning it.
 */
package dk.brarono.dorviren.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.repository.CenterRepository;
import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.entities.DeviceTokenObj;
import dk.dorviren.entities.User;
import dk.brarono.dorviren.ui2.SingleLiveEvent;

public final class UserViewModel extends ViewModel {
    private final MutableLiveData<Resource<Boolean>> tokenResult = new SingleLiveEvent<>();
    private final MutableLiveData<Resource<User>> user = new MutableLiveData<>();

    public final MutableLiveData<Resource<Boolean>> getTokenResult() {
        return tokenResult;
    }

    public final MutableLiveData<Resource<User>> getUser() {
        return user;
    }

    public void updateDeviceToken(DeviceTokenObj body) {
        CenterRepository db = CenterRepository.getInstance();
        // The outcome is posted to tokenResult as a Resource of Boolean.
        db.deregisterDevice(tokenResult, body);
    }

    public void loadUser(boolean forceRefresh) {
        timber.log.Timber.d("loadUser()");
        CenterRepository db = CenterRepository.getInstance();
        // forceRefresh is passed straight through; AccountViewModel.loadUser makes the same
        // repository call with its own LiveData.
        db.loadUser(user, forceRefresh);
    }
}

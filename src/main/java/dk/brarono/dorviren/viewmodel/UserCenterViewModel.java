/*
 * Routes user and center actions to the center repository singleton, each with its own LiveData
 * holder. selectCenter uses centerResult through loadCenter, updateCenter uses centerUpdate
 * through leaveCenter, and loadUser uses user with the refresh flag after a Timber debug log.
 * centerResult and centerUpdate are SingleLiveEvent instances, while user is a plain
 * MutableLiveData.
 */
package dk.brarono.dorviren.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.repository.CenterRepository;
import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.entities.Center;
import dk.dorviren.entities.User;
import dk.brarono.dorviren.ui2.SingleLiveEvent;

public final class UserCenterViewModel extends ViewModel {
    private final MutableLiveData<Resource<User>> user = new MutableLiveData<>();
    private final MutableLiveData<Resource<Object>> centerResult = new SingleLiveEvent<>();
    private final MutableLiveData<Resource<Object>> centerUpdate = new SingleLiveEvent<>();

    public final void selectCenter(Center center) {
        CenterRepository.Companion.getInstance().loadCenter(centerResult, center);
    }

    public final MutableLiveData<Resource<Object>> getCenterResult() {
        return centerResult;
    }

    public final MutableLiveData<Resource<Object>> getCenterUpdate() {
        return centerUpdate;
    }

    public final MutableLiveData<Resource<User>> getUser() {
        return user;
    }

    public final void loadUser(boolean refresh) {
        timber.log.Timber.d("loadUser()");
        CenterRepository.Companion.getInstance().loadUser(user, refresh);
    }

    public final void updateCenter(Center center) {
        CenterRepository.Companion.getInstance().leaveCenter(centerUpdate, center);
    }
}

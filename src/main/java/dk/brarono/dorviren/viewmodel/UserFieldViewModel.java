/*
 * Sends a list of user field changes to CenterRepository and exposes the resulting User, or the
 * error, through updateResult.
 */
package dk.brarono.dorviren.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.repository.CenterRepository;
import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.entities.User;
import dk.dorviren.entities.UserField;
import dk.brarono.dorviren.ui2.SingleLiveEvent;

import java.util.List;

/**
 * ViewModel for updating user fields
 */
public final class UserFieldViewModel extends ViewModel {
    private final MutableLiveData<Resource<User>> updateResult = new SingleLiveEvent<>();

    public final MutableLiveData<Resource<User>> getUpdateResult() {
        return this.updateResult;
    }

    public void updateUserFields(List<UserField> fields) {
        CenterRepository db = CenterRepository.getInstance();
        // The whole list goes in one call and is passed on as given, even when it is empty.
        db.updateUserFields(updateResult, fields);
    }
}

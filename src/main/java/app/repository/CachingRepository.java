/*
 * Lets subclass repositories skip a load when the LiveData already holds a successful result and
 * no refresh was forced, returning true in that case.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;

import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.data.remote.resource.ResourceStatus;

import kotlin.jvm.internal.Intrinsics;

public abstract class CachingRepository {
    protected final <T> boolean reuseCachedResult(MutableLiveData<Resource<T>> mutableLiveData, boolean z) {
        Intrinsics.checkNotNullParameter(mutableLiveData, "liveData");
        Resource<T> resource = mutableLiveData.getValue();
        if (z || resource == null || resource.getStatus() != ResourceStatus.SUCCESS) {
            return false;
        }
        // Setting the same value again notifies observers anew; setValue must run on the main
        // thread.
        mutableLiveData.setValue(mutableLiveData.getValue());
        return true;
    }
}

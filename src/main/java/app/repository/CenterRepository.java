/*
 * Sends the app's center, country, clip card, message, user and device requests through the shared
 * UserApi, reporting each outcome into a LiveData that the caller supplies. Every method first
 * marks that LiveData as loading, then enqueues the call with a ResourceCallback that fills the
 * same LiveData when the response arrives. Methods taking a boolean flag first consult
 * reuseCachedResult, so a stored success is re-emitted instead of fetched unless the flag is true;
 * the rest always send. One lazily created instance is reached through getInstance.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;

import dk.dorviren.data.remote.UserApi;
import dk.dorviren.data.remote.resource.Resource;
import dk.dorviren.data.remote.resource.ResourceCallback;
import dk.dorviren.entities.AvailableCountry;
import dk.dorviren.entities.Center;
import dk.dorviren.entities.DeviceTokenObj;
import dk.dorviren.entities.Message;
import dk.dorviren.entities.MessageRead;
import dk.dorviren.entities.SimpleUserField;
import dk.dorviren.entities.User;
import dk.dorviren.entities.UserField;
import dk.dorviren.entities.subscription.ClipCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CenterRepository extends CachingRepository {
    /**
     * Read without locking on the fast path of getInstance; volatile makes a fully constructed
     * repository visible to other threads once it is written.
     */
    private static volatile CenterRepository instance;
    public static final Companion Companion = new Companion(null);

    public static final CenterRepository getInstance() {
        return Companion.getInstance();
    }

    /**
     * Replaces the shared instance for every later getInstance call; passing null makes the next
     * getInstance build a new one.
     */
    public static final void setInstance(CenterRepository centerRepository) {
        instance = centerRepository;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Lazily creates the shared instance using double-checked locking.
        public final CenterRepository getInstance() {
            // Copying the field into a local means the volatile is read once on the fast path, and
            // the object checked is the one returned.
            CenterRepository repository = CenterRepository.instance;
            if (repository == null) {
                synchronized (this) {
                    // Read again under the lock, because another thread may have created the
                    // instance between the first check and taking the lock; without this, two
                    // repositories could be built.
                    repository = CenterRepository.instance;
                    if (repository == null) {
                        repository = new CenterRepository();
                        CenterRepository.setInstance(repository);
                    }
                }
            }
            return repository;
        }
    }

    /**
     * Unlike the other methods, this posts the loading state with postValue, which may be called
     * off the main thread; observers receive the value later, on the main thread.
     */
    public final void deregisterDevice(MutableLiveData<Resource<Boolean>> mutableLiveData, DeviceTokenObj deviceTokenObj) {
        Intrinsics.checkNotNullParameter(mutableLiveData, "liveData");
        Intrinsics.checkNotNullParameter(deviceTokenObj, "body");
        mutableLiveData.postValue(Resource.Companion.loading());
        UserApi userApi = UserApi.UserApiProvider.INSTANCE.get();
        // The extra key string given to ResourceCallback appears only here and in deleteMessage,
        // registerDevice and updateUserFields.
        userApi.deregisterDevice(deviceTokenObj).enqueue(new ResourceCallback<>(mutableLiveData, "deregister_device"));
    }

    /**
     * When z is true, or the cached value is missing or not a success, this requests all centers.
     * A non-null str is sent as the max_scope_key map entry; null sends an empty map.
     */
    public final void loadCenters(MutableLiveData<Resource<List<Center>>> mutableLiveData, boolean z, String str) {
        Intrinsics.checkNotNullParameter(mutableLiveData, "liveData");
        if (!reuseCachedResult(mutableLiveData, z)) {
            Map<String, String> hashMap = new HashMap<>();
            if (str != null) {
                hashMap.put("max_scope_key", str);
            }
            // setValue here means the load methods must be called on the main thread.
            mutableLiveData.setValue(Resource.Companion.loading());
            UserApi userApi = UserApi.UserApiProvider.INSTANCE.get();
            userApi.getCenters(hashMap).enqueue(new ResourceCallback<>(mutableLiveData));
        }
    }

    /**
     * Works like loadCenters but is scoped to the country code in str, with str2 as the optional
     * max_scope_key.
     */
    public final void loadCentersForCountry(MutableLiveData<Resource<List<Center>>> mutableLiveData, boolean z, String str, String str2) {
        Intrinsics.checkNotNullParameter(mutableLiveData, "liveData");
        Intrinsics.checkNotNullParameter(str, "countryCode");
        if (!reuseCachedResult(mutableLiveData, z)) {
            Map<String, String> hashMap = new HashMap<>();
            if (str2 != null) {
                hashMap.put("max_scope_key", str2);
            }
            mutableLiveData.setValue(Resource.Companion.loading());
            UserApi userApi = UserApi.UserApiProvider.INSTANCE.get();
            userApi.getCentersByCountry(str, hashMap).enqueue(new ResourceCallback<>(mutableLiveData));
        }
    }

    /**
     * Reuses a cached successful list unless z is true. Otherwise it replaces the cached value
     * with loading, so observers briefly see loading even when data existed.
     */
    public final void loadClipCards(MutableLiveData<Resource<List<ClipCard>>> mutableLiveData, boolean z) {
        Intrinsics.checkNotNullParameter(mutableLiveData, "liveData");
        if (!reuseCachedResult(mutableLiveData, z)) {
            mutableLiveData.setValue(Resource.Companion.loading());
            UserApi userApi = UserApi.UserApiProvider.INSTANCE.get();
            userApi.getClipCards().enqueue(new ResourceCallback<>(mutableLiveData));
        }
    }

    public final void deleteMessage(MutableLiveData<Resource<Object>> mutableLiveData, String str) {
        Intrinsics.checkNotNullParameter(mutableLiveData, "liveData");
        Intrinsics.checkNotNullParameter(str, "messageId");
        mutableLiveData.setValue(Resource.Companion.loading());
        UserApi userApi = UserApi.UserApiProvider.INSTANCE.get();
        userApi.deleteMessage(str).enqueue(new ResourceCallback<>(mutableLiveData, "message_deleted"));
    }

    public final void loadAvailableCountries(MutableLiveData<Resource<List<AvailableCountry>>> mutableLiveData, boolean z) {
        Intrinsics.checkNotNullParameter(mutableLiveData, "liveData");
        if (!reuseCachedResult(mutableLiveData, z)) {
            mutableLiveData.setValue(Resource.Companion.loading());
            UserApi userApi = UserApi.UserApiProvider.INSTANCE.get();
            userApi.getCountries().enqueue(new ResourceCallback<>(mutableLiveData));
        }
    }

    /**
     * Reuse ignores the center ids, so a cached success fetched for other ids is re-emitted unless
     * z is true.
     */
    public final void loadMessages(MutableLiveData<Resource<List<Message>>> mutableLiveData, boolean z, List<Integer> list) {
        Intrinsics.checkNotNullParameter(mutableLiveData, "liveData");
        Intrinsics.checkNotNullParameter(list, "centerIds");
        if (!reuseCachedResult(mutableLiveData, z)) {
            mutableLiveData.setValue(Resource.Companion.loading());
            UserApi userApi = UserApi.UserApiProvider.INSTANCE.get();
            userApi.getMessages(list).enqueue(new ResourceCallback<>(mutableLiveData));
        }
    }

    public final void loadUser(MutableLiveData<Resource<User>> mutableLiveData, boolean z) {
        Intrinsics.checkNotNullParameter(mutableLiveData, "liveData");
        if (!reuseCachedResult(mutableLiveData, z)) {
            mutableLiveData.setValue(Resource.Companion.loading());
            UserApi userApi = UserApi.UserApiProvider.INSTANCE.get();
            userApi.getUser().enqueue(new ResourceCallback<>(mutableLiveData));
        }
    }

    /**
     * Always sends a MessageRead built with true, so this method only ever marks a message as
     * read.
     */
    public final void markMessageRead(MutableLiveData<Resource<Object>> mutableLiveData, String str) {
        Intrinsics.checkNotNullParameter(mutableLiveData, "liveData");
        Intrinsics.checkNotNullParameter(str, "messageId");
        mutableLiveData.setValue(Resource.Companion.loading());
        UserApi userApi = UserApi.UserApiProvider.INSTANCE.get();
        userApi.markMessageRead(str, new MessageRead(true)).enqueue(new ResourceCallback<>(mutableLiveData));
    }

    public final void registerDevice(MutableLiveData<Resource<Boolean>> mutableLiveData, DeviceTokenObj deviceTokenObj) {
        Intrinsics.checkNotNullParameter(mutableLiveData, "liveData");
        Intrinsics.checkNotNullParameter(deviceTokenObj, "body");
        mutableLiveData.setValue(Resource.Companion.loading());
        UserApi userApi = UserApi.UserApiProvider.INSTANCE.get();
        userApi.registerDevice(deviceTokenObj).enqueue(new ResourceCallback<>(mutableLiveData, "register_device"));
    }

    /**
     * The center's id is turned into a string for the path, so id 42 is sent as "42".
     */
    public final void leaveCenter(MutableLiveData<Resource<Object>> mutableLiveData, Center center) {
        Intrinsics.checkNotNullParameter(mutableLiveData, "liveData");
        Intrinsics.checkNotNullParameter(center, "center");
        mutableLiveData.setValue(Resource.Companion.loading());
        UserApi userApi = UserApi.UserApiProvider.INSTANCE.get();
        userApi.removePreferredCenter(String.valueOf(center.getId())).enqueue(new ResourceCallback<>(mutableLiveData));
    }

    /**
     * Adds the center to the user's preferred centers through addPreferredCenter; it never
     * consults the cache.
     */
    public final void loadCenter(MutableLiveData<Resource<Object>> mutableLiveData, Center center) {
        Intrinsics.checkNotNullParameter(mutableLiveData, "liveData");
        Intrinsics.checkNotNullParameter(center, "center");
        mutableLiveData.setValue(Resource.Companion.loading());
        UserApi userApi = UserApi.UserApiProvider.INSTANCE.get();
        userApi.addPreferredCenter(String.valueOf(center.getId())).enqueue(new ResourceCallback<>(mutableLiveData));
    }

    /**
     * Copies each field's key and value into a SimpleUserField, keeping the list order, and sends
     * that list; an empty input sends an empty update.
     */
    public final void updateUserFields(MutableLiveData<Resource<User>> mutableLiveData, List<UserField> list) {
        Intrinsics.checkNotNullParameter(mutableLiveData, "liveData");
        Intrinsics.checkNotNullParameter(list, "body");
        mutableLiveData.setValue(Resource.Companion.loading());
        // For a collection, collectionSizeOrDefault returns its size, so the ArrayList is
        // pre-sized to exactly the number of fields.
        ArrayList<SimpleUserField> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (UserField userField : list) {
            arrayList.add(new SimpleUserField(userField.getKey(), userField.getValue()));
        }
        UserApi userApi = UserApi.UserApiProvider.INSTANCE.get();
        userApi.updateUser(arrayList).enqueue(new ResourceCallback<>(mutableLiveData, "user_field_updated"));
    }
}

/*
 * Declares the user, center, message and device endpoints as a Retrofit interface. Its provider
 * builds one implementation from RetrofitHelper and caches it until reset. The same interceptors
 * as MemberApi add the authorization and language headers to every call.
 */
package dk.dorviren.data.remote;

import dk.dorviren.entities.AvailableCountry;
import dk.dorviren.entities.Center;
import dk.dorviren.entities.DeviceTokenObj;
import dk.dorviren.entities.Message;
import dk.dorviren.entities.MessageRead;
import dk.dorviren.entities.SimpleUserField;
import dk.dorviren.entities.User;
import dk.dorviren.entities.subscription.ClipCard;

import java.util.List;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface UserApi {
    @retrofit2.http.GET("my/user")
    retrofit2.Call<User> getUser();

    @PUT("my/user")
    retrofit2.Call<User> updateUser(@retrofit2.http.Body List<SimpleUserField> simpleUserFieldList);

    /**
     * Every map entry becomes a query parameter. getCentersByCountry takes the same kind of map
     * plus the country code in the path.
     */
    @retrofit2.http.GET("centers")
    retrofit2.Call<List<Center>> getCenters(@QueryMap Map<String, String> parameters);

    @retrofit2.http.GET("centers/byCountry/{countryCode}")
    retrofit2.Call<List<Center>> getCentersByCountry(@Path("countryCode") String countryCode,
                            @QueryMap Map<String, String> parameters);

    @retrofit2.http.GET("countries")
    retrofit2.Call<List<AvailableCountry>> getCountries();

    @retrofit2.http.GET("my/clipcards?include=usages")
    retrofit2.Call<List<ClipCard>> getClipCards();

    /**
     * The list of center ids is sent as repeated center_id parameters. A null list sends none.
     */
    @retrofit2.http.GET("my/messages")
    retrofit2.Call<List<Message>> getMessages(@Query("center_id") List<Integer> centerId);

    @PUT("my/messages/{id}")
    retrofit2.Call<Object> markMessageRead(@Path("id") String id, @retrofit2.http.Body MessageRead body);

    @retrofit2.http.DELETE("my/messages/{id}")
    retrofit2.Call<Object> deleteMessage(@Path("id") String id);

    @POST("my/preferred-centers/{id}")
    retrofit2.Call<Object> addPreferredCenter(@Path("id") String centerId);

    @retrofit2.http.DELETE("my/preferred-centers/{id}")
    retrofit2.Call<Object> removePreferredCenter(@Path("id") String centerId);

    @POST("my/devices/register")
    retrofit2.Call<Boolean> registerDevice(@retrofit2.http.Body DeviceTokenObj tokenObj);

    @POST("my/devices/deregister")
    retrofit2.Call<Boolean> deregisterDevice(@retrofit2.http.Body DeviceTokenObj tokenObj);

    final class UserApiProvider {
        private static UserApi instance;
        public static final UserApiProvider INSTANCE = new UserApiProvider();

        private UserApiProvider() {}

        /**
         * Clearing the instance makes the next get build a new client, which picks up a changed
         * domain and the current default locale.
         */
        public final void reset() {
            instance = null;
        }

        /**
         * Synchronized on the provider object, so only one implementation is built even when first
         * calls race. Unlike MemberApi.Provider.get, this is an instance method reached through
         * INSTANCE.
         */
        public final synchronized UserApi get() {
            if (instance == null) {
                instance = RetrofitHelper.INSTANCE.buildRetrofit().create(UserApi.class);
            }
            UserApi api = instance;
            kotlin.jvm.internal.Intrinsics.checkNotNull(api);
            return api;
        }
    }

}

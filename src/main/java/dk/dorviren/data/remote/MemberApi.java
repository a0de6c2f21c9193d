/*
 * Declares the member-facing REST endpoints as a Retrofit interface and keeps one cached
 * implementation of it. Each method maps to a path relative to the base URL that RetrofitHelper
 * builds, so the authorization and language headers come from the interceptors there and not from
 * parameters here. Provider.get creates the implementation once from RetrofitHelper.buildRetrofit
 * and returns the same object until reset clears it. The next get then builds a fresh client that
 * reads the current domain.
 */
package dk.dorviren.data.remote;

import dk.dorviren.entities.AccountOverview;
import dk.dorviren.entities.ActivityClass;
import dk.dorviren.entities.Booking;
import dk.dorviren.entities.ForgotPasswordParameter;
import dk.dorviren.entities.ForgotPasswordResponse;
import dk.dorviren.entities.LoginParameter;
import dk.dorviren.entities.MemberLoginResponse;
import dk.dorviren.entities.MyTokensParameter;
import dk.dorviren.entities.Search;
import dk.dorviren.entities.SsoToken;
import dk.dorviren.entities.StaffDetails;
import dk.dorviren.entities.VendingMachine;
import dk.dorviren.entities.config.Configuration;
import dk.dorviren.entities.history.TrainingHistory;
import dk.dorviren.entities.subscription.post.FavoriteSearch;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MemberApi {

    /**
     * The QueryMap puts every entry of the map into the query string, whatever the parameter's
     * name suggests. The Gson converter writes the LoginParameter as the JSON body.
     */
    @POST("login")
    retrofit2.Call<MemberLoginResponse> login(@QueryMap Map<String, String> headerMap, @retrofit2.http.Body LoginParameter loginParameter);

    @retrofit2.http.GET("my/bookings")
    retrofit2.Call<List<Booking>> getBookings();

    @retrofit2.http.GET("my/vending-machines")
    retrofit2.Call<List<VendingMachine>> getVendingMachines();

    @POST("login/recover_password")
    retrofit2.Call<ForgotPasswordResponse> recoverPassword(@retrofit2.http.Body ForgotPasswordParameter forgotPasswordParameter);

    @retrofit2.http.GET("my/accounts")
    retrofit2.Call<AccountOverview> getAccountOverview();

    /**
     * deleteBooking and cancelBooking both send DELETE to the same path, so either one produces an
     * identical request.
     */
    @retrofit2.http.DELETE("my/bookings/{id}")
    retrofit2.Call<Object> deleteBooking(@Path("id") String id);

    /**
     * confirmBooking, updateBookingSeat and updateBookingSeatTentative all POST to the same path
     * and differ only in the query parameters they add. Retrofit leaves a null seat_reference out
     * of the URL.
     */
    @POST("my/bookings/{id}")
    retrofit2.Call<Booking> confirmBooking(@Path("id") String id);

    @POST("my/bookings/{id}")
    retrofit2.Call<Booking> updateBookingSeat(@Path("id") String id, @Query("seat_reference") String seatReference);

    @POST("my/bookings/{id}")
    retrofit2.Call<Booking> updateBookingSeatTentative(@Path("id") String id, @Query("seat_reference") String seatReference, @Query("is_tentative") boolean isTentative);

    @retrofit2.http.DELETE("my/bookings/{id}")
    retrofit2.Call<Object> cancelBooking(@Path("id") String id);

    @POST("my/vending-machines/{machineId}/sessions")
    retrofit2.Call<Object> startVendingSession(@Path("machineId") String machineId);

    @retrofit2.http.GET("my/favorite-searches")
    retrofit2.Call<List<Search>> getFavoriteSearches();

    @POST("my/favorite-searches")
    retrofit2.Call<Object> addFavoriteSearch(@retrofit2.http.Body FavoriteSearch favoriteSearch);

    @retrofit2.http.DELETE("my/favorite-searches/{id}")
    retrofit2.Call<Object> deleteFavoriteSearch(@Path("id") int id);

    @retrofit2.http.GET("my/training")
    retrofit2.Call<TrainingHistory> getTrainingHistory();

    @retrofit2.http.GET("app-configuration")
    retrofit2.Call<Configuration> getConfiguration(@QueryMap Map<String, String> headers);

    /**
     * Each list becomes a repeated query parameter, one per element. For example, centerId [3, 7]
     * gives center_id=3&center_id=7. A null list adds nothing.
     */
    @retrofit2.http.GET("my/class-search")
    retrofit2.Call<List<ActivityClass>> searchClasses(@QueryMap Map<String, String> headers,
                      @Query("center_id") List<Integer> centerId,
                      @Query("activity_group_id") List<Integer> activityGroupId,
                      @Query("activity_id") List<Integer> activityId,
                      @Query("day") List<Integer> day,
                      @Query("instructor_key") List<String> instructorKey,
                      @Query("color") List<Integer> color);

    /**
     * The fixed include=seats query is part of the path template, so every call asks for seat
     * data.
     */
    @retrofit2.http.GET("classes/{id}?include=seats")
    retrofit2.Call<ActivityClass> getActivityClass(@Path("id") String id);

    /**
     * Declared in the suspend-function shape that Retrofit recognizes: the Continuation is the
     * last parameter and the result arrives through it. The omni value is marked encoded, so it
     * goes into the URL as given, without further percent-encoding.
     */
    @retrofit2.http.GET("my/instructors")
    Object getInstructors(
        @Query(encoded = true, value = "omni") String input,
        @Query("center_id") List<Integer> centerId,
        kotlin.coroutines.Continuation<? super Response<List<StaffDetails>>> continuation);

    @POST("my/tokens/generate")
    retrofit2.Call<SsoToken> generateSsoToken(@retrofit2.http.Body MyTokensParameter parameter);


    final class Provider {

        private static MemberApi instance;
        public static final Provider INSTANCE = new Provider();

        private Provider() {}

        public final void reset() {
            instance = null;
        }

        /**
         * Static and synchronized, so concurrent first calls build only one implementation. Later
         * calls return the cached instance.
         */
        public static synchronized MemberApi get() {
            if (instance == null) {
                timber.log.Timber.d("get factory api");
                instance = RetrofitHelper.INSTANCE.buildRetrofit().create(MemberApi.class);
            }
            MemberApi api = instance;
            Intrinsics.checkNotNull(api);
            return api;
        }
    }

}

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

import kotlin.x.d.m_2;

import retrofit2.s;
import retrofit2.z.l_2;
import retrofit2.z.p;
import retrofit2.z.q;
import retrofit2.z.r;

/**
 * Paths have no leading slash, so they resolve under the /mapi/v1/ base from RetrofitHelper rather
 * than replacing it.
 */
public interface MemberApi {

    @l_2("login")
    retrofit2.d_2<MemberLoginResponse> login(@r Map<String, String> headerMap, @retrofit2.z.a LoginParameter loginParameter);

    @retrofit2.z.e_2("my/bookings")
    retrofit2.d_2<List<Booking>> getBookings();

    @retrofit2.z.e_2("my/vending-machines")
    retrofit2.d_2<List<VendingMachine>> getVendingMachines();

    @l_2("login/recover_password")
    retrofit2.d_2<ForgotPasswordResponse> recoverPassword(@retrofit2.z.a ForgotPasswordParameter forgotPasswordParameter);

    @retrofit2.z.e_2("my/accounts")
    retrofit2.d_2<AccountOverview> getAccountOverview();

    @retrofit2.z.b("my/bookings/{id}")
    retrofit2.d_2<Object> deleteBooking(@p("id") String id);

    /**
     * Shares the my/bookings/{id} route with the two calls below. They differ only by the added
     * seat_reference and is_tentative values.
     */
    @l_2("my/bookings/{id}")
    retrofit2.d_2<Booking> confirmBooking(@p("id") String id);

    @l_2("my/bookings/{id}")
    retrofit2.d_2<Booking> updateBookingSeat(@p("id") String id, @q("seat_reference") String seatReference);

    @l_2("my/bookings/{id}")
    retrofit2.d_2<Booking> updateBookingSeatTentative(@p("id") String id, @q("seat_reference") String seatReference, @q("is_tentative") boolean isTentative);

    @retrofit2.z.b("my/bookings/{id}")
    retrofit2.d_2<Object> cancelBooking(@p("id") String id);

    @l_2("my/vending-machines/{machineId}/sessions")
    retrofit2.d_2<Object> startVendingSession(@p("machineId") String machineId);

    @retrofit2.z.e_2("my/favorite-searches")
    retrofit2.d_2<List<Search>> getFavoriteSearches();

    @l_2("my/favorite-searches")
    retrofit2.d_2<Object> addFavoriteSearch(@retrofit2.z.a FavoriteSearch favoriteSearch);

    @retrofit2.z.b("my/favorite-searches/{id}")
    retrofit2.d_2<Object> deleteFavoriteSearch(@p("id") int id);

    @retrofit2.z.e_2("my/training")
    retrofit2.d_2<TrainingHistory> getTrainingHistory();

    @retrofit2.z.e_2("app-configuration")
    retrofit2.d_2<Configuration> getConfiguration(@r Map<String, String> headers);

    @retrofit2.z.e_2("my/class-search")
    retrofit2.d_2<List<ActivityClass>> searchClasses(@r Map<String, String> headers,
                      @q("center_id") List<Integer> centerId,
                      @q("activity_group_id") List<Integer> activityGroupId,
                      @q("activity_id") List<Integer> activityId,
                      @q("day") List<Integer> day,
                      @q("instructor_key") List<String> instructorKey,
                      @q("color") List<Integer> color);

    /**
     * The include=seats query is part of the fixed path, so it is sent on every call.
     */
    @retrofit2.z.e_2("classes/{id}?include=seats")
    retrofit2.d_2<ActivityClass> getActivityClass(@p("id") String id);

    /**
     * The only suspending call here. The trailing continuation makes the declared return type
     * Object, and the result is delivered through it.
     */
    @retrofit2.z.e_2("my/instructors")
    Object getInstructors(
        @q(encoded = true, value = "omni") String input,
        @q("center_id") List<Integer> centerId,
        kotlin.v.d_2<? super s<List<StaffDetails>>> continuation);

    @l_2("my/tokens/generate")
    retrofit2.d_2<SsoToken> generateSsoToken(@retrofit2.z.a MyTokensParameter parameter);


    /**
     * Holds one lazily built MemberApi. The domain and credentials setup are read when it is
     * built, so after the domain changes reset() must run before get() sees the new base URL.
     */
    final class MemberApiProvider {

        private static MemberApi instance;
        public static final MemberApiProvider INSTANCE = new MemberApiProvider();

        private MemberApiProvider() {}

        public final void reset() {
            instance = null;
        }

        public final synchronized MemberApi get() {
            // Built on first use inside the synchronized get(), so concurrent callers share one
            // instance.
            if (instance == null) {
                o.a.a.a("get factory api");
                instance = RetrofitHelper.INSTANCE.buildRetrofit().b(MemberApi.class);
            }
            MemberApi api = instance;
            m_2.d(api);
            return api;
        }
    }

}

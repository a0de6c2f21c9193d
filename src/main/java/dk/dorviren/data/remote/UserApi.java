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

import retrofit2.z.l_2;
import retrofit2.z.m_2;
import retrofit2.z.p;
import retrofit2.z.q;
import retrofit2.z.r;

/**
 * Paths resolve under the same /mapi/v1/ base as MemberApi, from RetrofitHelper.
 */
public interface UserApi {
    @retrofit2.z.e_2("my/user")
    retrofit2.d_2<User> getUser();

    @m_2("my/user")
    retrofit2.d_2<User> updateUser(@retrofit2.z.a List<SimpleUserField> simpleUserFieldList);

    @retrofit2.z.e_2("centers")
    retrofit2.d_2<List<Center>> getCenters(@r Map<String, String> parameters);

    @retrofit2.z.e_2("centers/byCountry/{countryCode}")
    retrofit2.d_2<List<Center>> getCentersByCountry(@p("countryCode") String countryCode,
                            @r Map<String, String> parameters);

    @retrofit2.z.e_2("countries")
    retrofit2.d_2<List<AvailableCountry>> getCountries();

    /**
     * The include=usages query is part of the fixed path, so it is sent on every call.
     */
    @retrofit2.z.e_2("my/clipcards?include=usages")
    retrofit2.d_2<List<ClipCard>> getClipCards();

    @retrofit2.z.e_2("my/messages")
    retrofit2.d_2<List<Message>> getMessages(@q("center_id") List<Integer> centerId);

    @m_2("my/messages/{id}")
    retrofit2.d_2<Object> markMessageRead(@p("id") String id, @retrofit2.z.a MessageRead body);

    @retrofit2.z.b("my/messages/{id}")
    retrofit2.d_2<Object> deleteMessage(@p("id") String id);

    /**
     * The {id} segment carries the center id for both adding and removing a preferred center.
     */
    @l_2("my/preferred-centers/{id}")
    retrofit2.d_2<Object> addPreferredCenter(@p("id") String centerId);

    @retrofit2.z.b("my/preferred-centers/{id}")
    retrofit2.d_2<Object> removePreferredCenter(@p("id") String centerId);

    @l_2("my/devices/register")
    retrofit2.d_2<Boolean> registerDevice(@retrofit2.z.a DeviceTokenObj tokenObj);

    @l_2("my/devices/deregister")
    retrofit2.d_2<Boolean> deregisterDevice(@retrofit2.z.a DeviceTokenObj tokenObj);

    /**
     * Works like MemberApiProvider. Call reset() after the domain changes so the next get()
     * rebuilds against the current base URL.
     */
    final class UserApiProvider {
        private static UserApi instance;
        public static final UserApiProvider INSTANCE = new UserApiProvider();

        private UserApiProvider() {}

        public final void reset() {
            instance = null;
        }

        public final synchronized UserApi get() {
            // Built on first use inside the synchronized get(), so concurrent callers share one
            // instance.
            if (instance == null) {
                instance = RetrofitHelper.INSTANCE.buildRetrofit().b(UserApi.class);
            }
            UserApi api = instance;
            kotlin.x.d.m_2.d(api);
            return api;
        }
    }

}

/*
 * Builds the Retrofit client that MemberApi and UserApi create their implementations from, and
 * holds the callbacks that connect it to the rest of the app. Setters install a domain provider, a
 * credentials provider and an unauthorized handler as static state. buildRetrofit reads the domain
 * once, when it forms the base URL. AuthInterceptor reads the credentials and the handlers on
 * every request. The domain provider must be set before the first build, because its default
 * throws.
 */
package dk.dorviren.data.remote;

import com.dorviren.firebase.AnalyticsTracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;

import dk.dorviren.entities.BookingFrequency;
import dk.dorviren.entities.DailyFrequency;
import dk.dorviren.entities.MonthlyFrequency;
import dk.dorviren.entities.WeeklyFrequency;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class RetrofitHelper {

    public static final RetrofitHelper INSTANCE = new RetrofitHelper();

    /**
     * Called whenever the response status code is 401, meaning that the credentials are not
     * valid in any way. The member should be logged out from the app when this method is called.
     */
    private static kotlin.jvm.functions.Function0<Unit> onUnauthorized = () -> Unit.INSTANCE;
    /**
     * AuthInterceptor invokes this after every response, before it checks the status. By default
     * it does nothing.
     */
    private static kotlin.jvm.functions.Function0<Unit> onResponse = () -> Unit.INSTANCE;

    /**
     * Called before each request. Should return the basic auth header value.
     * If it returns null or an empty value, no authorization header will be added to the request.
     */
    private static kotlin.jvm.functions.Function0<String> credentialsProvider = () -> null;
    private static kotlin.jvm.functions.Function0<String> domainProvider = () -> {
        throw new RuntimeException("No domain provided to RetrofitHelper");
    };

    /**
     * Lets Gson read and write BookingFrequency by its subclass: a JSON object with type weekly
     * becomes a WeeklyFrequency. The true flag keeps the type field in the JSON that the subtype
     * adapter reads and writes.
     */
    private static final RuntimeTypeAdapterFactory<BookingFrequency> frequencyAdapter;

    static {
        RuntimeTypeAdapterFactory f = RuntimeTypeAdapterFactory.of(BookingFrequency.class, "type", true);
        f.registerSubtype(DailyFrequency.class, "daily");
        f.registerSubtype(WeeklyFrequency.class, "weekly");
        f.registerSubtype(MonthlyFrequency.class, "monthly");
        frequencyAdapter = f;
    }

    private RetrofitHelper() {}

    /**
     * Calls the domain provider each time, so with the default provider this throws
     * RuntimeException. The URL ends in a slash, which Retrofit requires of a base URL so that the
     * relative endpoint paths resolve under it.
     */
    public final String buildBaseUrl() {
        return "https://" + domainProvider.invoke() + "/mapi/v1/";
    }

    public final kotlin.jvm.functions.Function0<Unit> getOnUnauthorized() {
        return onUnauthorized;
    }

    public final kotlin.jvm.functions.Function0<Unit> getOnResponse() {
        return onResponse;
    }

    public final kotlin.jvm.functions.Function0<String> getCredentialsProvider() {
        return credentialsProvider;
    }

    /**
     * Each call makes a new OkHttp client and a new Retrofit instance, which is why the API
     * providers cache the result. Interceptors run in the order they are added: authorization
     * first, then language, then logging in debuggable builds.
     */
    public final Retrofit buildRetrofit() {
        okhttp3.logging.HttpLoggingInterceptor httpLoggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(30L, TimeUnit.SECONDS);
        httpClient.readTimeout(30L, TimeUnit.SECONDS);
        httpClient.writeTimeout(30L, TimeUnit.SECONDS);
        httpClient.addInterceptor(new AuthInterceptor());
        // The default locale is captured here, when the client is built. A later locale change
        // reaches requests only after a provider reset and rebuild.
        httpClient.addInterceptor(new LanguageInterceptor(Locale.getDefault()));

        if ((dk.brarono.dorviren.BaseApplication.getInstance().getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            httpClient.addInterceptor(httpLoggingInterceptor);
        }

        Gson gson = new GsonBuilder()
            .serializeNulls()
            .registerTypeAdapter(Calendar.class, new dk.dorviren.data.remote.CalendarTypeAdapter())
            .registerTypeAdapterFactory(frequencyAdapter)
            .create();

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(buildBaseUrl());
        builder.client(httpClient.build());
        // Converter order matters. Retrofit tries the scalars converter first, so String and
        // primitive bodies go as plain text, and Gson handles every other type.
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson));
        return builder.build();
    }

    public final void setOnUnauthorized(kotlin.jvm.functions.Function0<Unit> onUnauthorized) {
        RetrofitHelper.onUnauthorized = onUnauthorized;
    }

    public final void setDomainProvider(kotlin.jvm.functions.Function0<String> domainProvider) {
        RetrofitHelper.domainProvider = domainProvider;
    }

    public final void setCredentialsProvider(kotlin.jvm.functions.Function0<String> credentialsProvider) {
        RetrofitHelper.credentialsProvider = credentialsProvider;
    }

    /**
     * Sets Accept-Language from the locale's language tag, replacing any value already on the
     * request. For example, Danish in Denmark gives da-DK.
     */
    public static final class LanguageInterceptor implements Interceptor {
        private final Locale locale;

        public LanguageInterceptor(Locale locale) {
            this.locale = locale;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request original = chain.request();
            Request.Builder request = null;
            if (original != null) {
                Request.Builder newBuilder = original.newBuilder();
                if (newBuilder != null) {
                    newBuilder.header("Accept-Language", locale.toLanguageTag());
                    request = newBuilder;
                }
            }
            Intrinsics.checkNotNull(request);
            return chain.proceed(request.build());
        }
    }

    static final class AuthInterceptor implements Interceptor {
        public AuthInterceptor() {}

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request.Builder request = chain.request().newBuilder();
            String credentials = RetrofitHelper.INSTANCE.getCredentialsProvider().invoke();
            // Credentials are fetched for each request, so a new login takes effect without
            // rebuilding the client. The provider's value must already be the full token, because
            // only the Basic prefix is added here.
            if (credentials != null && credentials.length() != 0) {
                request.header("Authorization", "Basic " + credentials);
            }
            Response response = chain.proceed(request.build());
            RetrofitHelper.INSTANCE.getOnResponse().invoke();
            if (response.code() == 401) {
                AnalyticsTracker.INSTANCE.logEvent("logout_forced", null);
                // The forced logout is reported to analytics and handed to the app before the
                // handler is replaced with a no-op. A caller must set the handler again after the
                // next login, or later 401 responses will not log the member out.
                RetrofitHelper.INSTANCE.getOnUnauthorized().invoke();
                // Only the first 401 triggers the unauthorized callback
                RetrofitHelper.INSTANCE.setOnUnauthorized(() -> Unit.INSTANCE);
            }
            return response;
        }
    }
}

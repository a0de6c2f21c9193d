package dk.dorviren.data.remote;

import com.dorviren.firebase.EventLogger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dk.dorviren.entities.BookingFrequency;
import dk.dorviren.entities.DailyFrequency;
import dk.dorviren.entities.MonthlyFrequency;
import dk.dorviren.entities.WeeklyFrequency;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import k.a0;
import k.d0;
import k.g0;
import k.i0;

import kotlin.r;
import kotlin.x.d.m_2;

import retrofit2.t;
import retrofit2.y.b.k_2;

/**
 * Shared settings for every Retrofit client built here. Providers and callbacks are static, so
 * setting one affects all clients.
 */
public final class RetrofitHelper {

    public static final RetrofitHelper INSTANCE = new RetrofitHelper();

    /**
     * Called whenever the response status code is 401, meaning that the credentials are not
     * valid in any way. The member should be logged out from the app when this method is called.
     */
    private static kotlin.x.c.a<r> onUnauthorized = () -> r.a;
    /**
     * Invoked after every response, before the 401 check.
     */
    private static kotlin.x.c.a<r> onResponse = () -> r.a;

    /**
     * Called before each request. Should return the basic auth header value.
     * If it returns null or an empty value, no authorization header will be added to the request.
     */
    private static kotlin.x.c.a<String> credentialsProvider = () -> null;
    /**
     * Must be replaced before the first buildRetrofit(), because the default throws.
     */
    private static kotlin.x.c.a<String> domainProvider = () -> {
        throw new RuntimeException("No domain provided to RetrofitHelper");
    };

    private static final g.a.c.a.b<BookingFrequency> frequencyAdapter;

    static {
        g.a.c.a.b f = g.a.c.a.b.e(BookingFrequency.class, "type", true);
        f.f(DailyFrequency.class, "daily");
        f.f(WeeklyFrequency.class, "weekly");
        f.f(MonthlyFrequency.class, "monthly");
        frequencyAdapter = f;
    }

    private RetrofitHelper() {}

    public final String buildBaseUrl() {
        return "https://" + domainProvider.invoke() + "/mapi/v1/";
    }

    public final kotlin.x.c.a<r> getOnUnauthorized() {
        return onUnauthorized;
    }

    public final kotlin.x.c.a<r> getOnResponse() {
        return onResponse;
    }

    public final kotlin.x.c.a<String> getCredentialsProvider() {
        return credentialsProvider;
    }

    /**
     * Each call builds a new client with 30-second timeouts and reads the domain once, so a later
     * domain change needs a new Retrofit.
     */
    public final t buildRetrofit() {
        k.n0.b httpLoggingInterceptor = new k.n0.b();
        httpLoggingInterceptor.e(k.n0.b.a.NONE);

        d0.b httpClient = new d0.b();
        httpClient.e(30L, TimeUnit.SECONDS);
        httpClient.d(30L, TimeUnit.SECONDS);
        httpClient.f(30L, TimeUnit.SECONDS);
        httpClient.a(new AuthInterceptor());
        httpClient.a(new LanguageInterceptor(Locale.getDefault()));

        if (g.a.c.a.a.b()) {
            httpClient.a(httpLoggingInterceptor);
        }

        // serializeNulls writes null fields into request bodies instead of omitting them.
        Gson gson = new GsonBuilder()
            .serializeNulls()
            .registerTypeAdapter(Calendar.class, new dk.dorviren.data.remote.CalendarTypeAdapter())
            .registerTypeAdapterFactory(frequencyAdapter)
            .create();

        t.b builder = new t.b();
        builder.b(buildBaseUrl());
        builder.f(httpClient.b());
        builder.a(k_2.f());
        // Converters are tried in the order added, so the one above takes precedence over Gson for
        // types it accepts.
        builder.a(retrofit2.y.a.a.f(gson));
        return builder.d();
    }

    public final void setOnUnauthorized(kotlin.x.c.a<r> onUnauthorized) {
        RetrofitHelper.onUnauthorized = onUnauthorized;
    }

    public final void setDomainProvider(kotlin.x.c.a<String> domainProvider) {
        RetrofitHelper.domainProvider = domainProvider;
    }

    public final void setCredentialsProvider(kotlin.x.c.a<String> credentialsProvider) {
        RetrofitHelper.credentialsProvider = credentialsProvider;
    }

    /**
     * Adds the locale's BCP 47 tag, for example "da-DK". The locale is fixed when the client is
     * built, so a later default-locale change needs a rebuild.
     */
    public static final class LanguageInterceptor implements a0 {
        private final Locale locale;

        public LanguageInterceptor(Locale locale) {
            this.locale = locale;
        }

        @Override
        public i0 a(a0.a chain) throws IOException {
            g0 original = chain.d();
            g0.a request = null;
            if (original != null) {
                g0.a newBuilder = original.h();
                if (newBuilder != null) {
                    newBuilder.g("Accept-Language", locale.toLanguageTag());
                    request = newBuilder;
                }
            }
            m_2.d(request);
            return chain.f(request.b());
        }
    }

    /**
     * Adds the provider's value after "Basic " unchanged, so the provider must return it already
     * encoded.
     */
    static final class AuthInterceptor implements a0 {
        public AuthInterceptor() {}

        @Override
        public i0 a(a0.a chain) throws IOException {
            g0.a request = chain.d().h();
            // Read on every request, so new credentials apply without rebuilding the client.
            String credentials = RetrofitHelper.INSTANCE.getCredentialsProvider().invoke();
            if (credentials != null && credentials.length() != 0) {
                request.g("Authorization", "Basic " + credentials);
            }
            i0 response = chain.f(request.b());
            RetrofitHelper.INSTANCE.getOnResponse().invoke();
            // The 401 response is still returned to the caller. The callback stays a no-op until
            // setOnUnauthorized is called again.
            if (response.p() == 401) {
                EventLogger.logEvent$default(EventLogger.INSTANCE, "logout_forced", null, 2, null);
                RetrofitHelper.INSTANCE.getOnUnauthorized().invoke();
                // Only the first 401 triggers the unauthorized callback
                RetrofitHelper.INSTANCE.setOnUnauthorized(() -> r.a);
            }
            return response;
        }
    }
}

/*
 * Sends one HTTP request on a single OkHttp client shared by every instance and reports the
 * outcome to a RequestListener. A subclass supplies the URL, finishes the request in
 * finalizeRequest and turns a 2xx body into a Response in handleResponse. runAsync adds the Basic
 * header, enqueues the call and maps each outcome to onSuccess or one of the onError forms.
 * withContext and setOnRequestListener must be called before runAsync, because the listener is
 * used at once. The credentials and the error class are static, so each setter call affects every
 * later request.
 */
package dk.dorviren.data.remote.request;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import dk.dorviren.data.remote.ParserException;
import dk.dorviren.data.remote.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Runs one legacy request on OkHttp and tells its listener, on the main thread, how it went. The
 * Basic credentials and the class that error bodies parse into are shared by all requests.
 */
public abstract class RequestManager<T> {

    public interface RequestListener {
        void onError(int id, int httpStatusCode);

        void onError(int id, int httpStatusCode, Object errorBody);

        void onProcessing();

        void onSuccess(int id, Response<?> result);
    }

    protected static final MediaType json = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Static: once set, it goes on every later request; null or empty sends no Authorization
     * header.
     */
    private static String basicAuthentication;
    /**
     * While this is null, error answers never carry a parsed body.
     */
    private static Class<?> defaultErrorClass;

    private final String url;
    private Activity activity;
    private RequestListener listener;

    protected RequestManager(String url) {
        this.url = url;
    }

    public static void setBasicAuthentication(String credentials) {
        basicAuthentication = credentials;
    }

    public static void setDefaultErrorClass(Class<?> errorClass) {
        defaultErrorClass = errorClass;
    }

    protected abstract T parseHttpResponseBody(String body) throws ParserException;

    public abstract Response<T> handleResponse(int statusCode, String body) throws ParserException;

    protected abstract Request finalizeRequest(Request.Builder builder);

    protected abstract String getRequestType();

    public RequestManager<T> withContext(Activity activity) {
        this.activity = activity;
        return this;
    }

    public RequestManager<T> setOnRequestListener(RequestListener listener) {
        this.listener = listener;
        return this;
    }

    public void runAsync(Enum<?> requestIdentifier) {
        final int id = RequestIds.getIdFromRequestIdentifier(requestIdentifier);
        Request.Builder builder = new Request.Builder().url(url);
        if (basicAuthentication != null && basicAuthentication.length() > 0) {
            builder.header("Authorization", "Basic " + basicAuthentication);
        }
        // Runs on the caller's thread before the call is enqueued, so it always comes before the
        // outcome callback.
        listener.onProcessing();
        client.newCall(finalizeRequest(builder)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Status 0 means no HTTP answer arrived, e.g. a timeout or no network.
                deliver(() -> listener.onError(id, 0));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                int code = response.code();
                // The body is read here on OkHttp's thread; the delivered lambdas only receive the
                // finished string.
                String body = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    try {
                        Response<T> result = handleResponse(code, body);
                        deliver(() -> listener.onSuccess(id, result));
                    } catch (ParserException e) {
                        // A 2xx answer whose body fails to parse still reports its real status,
                        // e.g. onError(id, 200).
                        deliver(() -> listener.onError(id, code));
                    }
                    return;
                }
                Object errorBody = null;
                if (defaultErrorClass != null && body.length() > 0) {
                    try {
                        errorBody = JsonParser.parse(defaultErrorClass, body);
                    } catch (ParserException e) {
                        errorBody = null;
                    }
                }
                // A final copy for the lambda, since errorBody is reassigned above. E.g. a 404
                // with a parseable body gives onError(id, 404, body), and a 500 with an empty body
                // gives onError(id, 500).
                Object error = errorBody;
                deliver(() -> {
                    if (error == null) {
                        listener.onError(id, code);
                    } else {
                        listener.onError(id, code, error);
                    }
                });
            }
        });
    }

    private void deliver(Runnable callback) {
        // With an activity, runOnUiThread runs the task at once when already on the UI thread;
        // otherwise the task is posted to the main looper.
        if (activity != null) {
            activity.runOnUiThread(callback);
        } else {
            new Handler(Looper.getMainLooper()).post(callback);
        }
    }
}

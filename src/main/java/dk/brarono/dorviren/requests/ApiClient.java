/*
 * Sends the app's backend requests and passes their results to registered listeners, keeping a
 * cache of responses keyed by request type. Each public request method builds a request object,
 * binds it to the calling Activity and starts it with a RequestType tag. Most of these methods
 * register this client as the callback, so results return through onSuccess or onError, which map
 * the numeric id back to a RequestType and notify every listener. createBooking instead reports
 * only to the listener passed in. initialize fills the set of cacheable types, sets the error
 * class and sets the scope, so no response is cached before it runs.
 */
package dk.brarono.dorviren.requests;

import android.app.Activity;

import dk.dorviren.data.remote.Response;
import dk.dorviren.data.remote.request.RequestManager;
import dk.dorviren.data.remote.request.RequestIds;
import dk.dorviren.entities.ActivityClass;
import dk.dorviren.entities.Booking;
import dk.dorviren.entities.Center;
import dk.dorviren.entities.ServerError;
import dk.brarono.dorviren.network.ResponseCache;
import dk.brarono.dorviren.ui2.NullChecks;
import dk.brarono.dorviren.ui2.AppPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Used as one shared instance reached through getInstance, and is itself the transport callback
 * for most requests.
 */
public final class ApiClient implements RequestManager.RequestListener {

    /**
     * Callback for routed results: serverError is null when the transport reported only a status
     * code, and result is the payload of the response.
     */
    public interface ApiClientListener {
        void onError(RequestType requestIdentifier, int httpStatusCode, ServerError serverError);
        void onSuccess(RequestType requestIdentifier, Object result);
    }

    /**
     * Tags given to runAsync; callbacks map the transport's numeric id back to one of these
     * through RequestIds and cast it.
     */
    public enum RequestType {
        GET_CONFIGURATION,
        GET_USER,
        UPDATE_USER_FIELD,
        REGISTER_PUSH_NOTIFICATIONS,
        UNREGISTER_PUSH_NOTIFICATIONS,
        GET_ACTIVITIES_BY_COUNTRY,
        SEARCH_ACTIVITY_CLASSES,
        GET_FAVORITE_SEARCHES,
        ADD_SEARCH_TO_FAVORITES,
        REMOVE_SEARCH_FROM_FAVORITES,
        GET_SERVER_TIME,
        GET_COLORS_BY_COUNTRY,
        GET_BOOKINGS,
        FLAG_BOOKING_AVAILABLE,
        MARK_MEMBER_SHOW_UP,
        CREATE_BOOKING,
        DELETE_BOOKING,
        GET_COUNTRIES,
        GET_CENTERS_BY_COUNTRY,
        ADD_CENTER_TO_FAVORITES,
        REMOVE_CENTER_FROM_FAVORITES,
        GET_PARTICIPANTS,
        GET_SUBSCRIPTIONS_FOR_CENTER
    }

    /**
     * Created lazily by Companion.getInstance and set back to null by clearInstance.
     */
    private static ApiClient _instance;

    public static final Companion Companion = new Companion();

    public static ApiClient getInstance() {
        return Companion.getInstance();
    }

    /**
     * Stays empty until initialize runs, and while it is empty onSuccess caches nothing.
     */
    private final Set<RequestType> _cacheableRequests = new HashSet<>();
    /**
     * The key is the RequestType alone, so request arguments such as the country id are not part
     * of it.
     */
    private final ResponseCache _cacheManager = new ResponseCache();
    /**
     * Changed only under the instance lock; notifications loop over a copy, so a listener may add
     * or remove itself during a callback.
     */
    private final List<ApiClientListener> _listeners = new ArrayList<ApiClientListener>();

    /**
     * A listener already present is ignored, and a null listener fails the contains check and then
     * throws NullPointerException in requireNonNull.
     */
    public final synchronized void addApiClientListener(ApiClientListener listener) {
        if (!_listeners.contains(listener)) {
            List<ApiClientListener> listeners = _listeners;
            listeners.add(Objects.requireNonNull(listener));
        }
    }

    public final void clearCache() {
        _cacheManager.clear();
    }

    /**
     * Results go only to the given listener, not the registered ones, and skip the cache step in
     * onSuccess, so a cached GET_BOOKINGS entry is not removed here.
     */
    public final void createBooking(Activity activity, ActivityClass activityClass, final ApiClientListener listener) {
        RequestType requestType = RequestType.CREATE_BOOKING;
        new CreateBookingRequest(Objects.requireNonNull(activityClass)).withContext(activity).setOnRequestListener(new RequestManager.RequestListener() {
            @Override
            public void onError(int id, int httpStatusCode) {
                Enum requestIdentifierFromId = RequestIds.getRequestIdentifierFromId(id);
                // A status-only failure has no decoded body, so the listener gets null for the
                // server error.
                listener.onError((RequestType) requestIdentifierFromId, httpStatusCode, null);
            }

            @Override
            public void onProcessing() {
            }

            @Override
            public void onSuccess(int id, Response<?> result) {
                Enum requestIdentifierFromId = RequestIds.getRequestIdentifierFromId(id);
                listener.onSuccess((RequestType) requestIdentifierFromId, result.response);
            }

            @Override
            public void onError(int id, int httpStatusCode, Object errorBody) {
                Enum requestIdentifierFromId = RequestIds.getRequestIdentifierFromId(id);
                // The cast relies on ServerError being the default error class set in initialize.
                listener.onError((RequestType) requestIdentifierFromId, httpStatusCode, (ServerError) errorBody);
            }
        }).runAsync(requestType);
    }

    /**
     * The result arrives through onSuccess, which removes the cached GET_BOOKINGS entry before
     * notifying listeners.
     */
    public final void deleteBooking(Activity activity, Booking booking) {
        RequestType requestType = RequestType.DELETE_BOOKING;
        new DeleteBookingRequest(Objects.requireNonNull(booking)).withContext(activity).setOnRequestListener(this).runAsync(requestType);
    }

    public final void getActivitiesByCenters(Activity activity, List<Center> centers) {
        // GET_ACTIVITIES_BY_COUNTRY is a cacheable type, so a successful result is stored under
        // that key.
        RequestType requestType = RequestType.GET_ACTIVITIES_BY_COUNTRY;
        new GetActivitiesAtCenterRequest(centers).withContext(activity).setOnRequestListener(this).runAsync(requestType);
    }

    public final void getCentersByCountry(Activity activity, String countryId) {
        // This type is not cacheable, but onSuccess removes its entry after user or
        // favourite-center changes.
        RequestType requestType = RequestType.GET_CENTERS_BY_COUNTRY;
        new GetCentersInCountryRequest(countryId).withContext(activity).setOnRequestListener(this).runAsync(requestType);
    }

    public final void getColorsByCountry(Activity activity, String countryId) {
        // Cached under GET_COLORS_BY_COUNTRY alone, so a later success for another country is put
        // under the same key.
        RequestType requestType = RequestType.GET_COLORS_BY_COUNTRY;
        new GetCountryColorsRequest(countryId).withContext(activity).setOnRequestListener(this).runAsync(requestType);
    }

    public final void initialize() {
        this._cacheableRequests.add(RequestType.GET_CONFIGURATION);
        this._cacheableRequests.add(RequestType.GET_FAVORITE_SEARCHES);
        this._cacheableRequests.add(RequestType.GET_SERVER_TIME);
        this._cacheableRequests.add(RequestType.GET_BOOKINGS);
        this._cacheableRequests.add(RequestType.GET_COLORS_BY_COUNTRY);
        this._cacheableRequests.add(RequestType.GET_ACTIVITIES_BY_COUNTRY);
        this._cacheableRequests.add(RequestType.GET_USER);
        this._cacheableRequests.add(RequestType.GET_COUNTRIES);
        // Failure bodies are then decoded as ServerError, which matches the casts in both onError
        // methods.
        RequestManager.setDefaultErrorClass(ServerError.class);
        // Runs last, after the cacheable types are set.
        setScope();
    }

    @Override // dk.dorviren.data.remote.request.RequestManager.RequestListener
    public void onError(int requestId, int statusCode) {
        // The numeric id is mapped back to the tag given to runAsync and then cast to RequestType.
        Enum requestIdentifierFromId = RequestIds.getRequestIdentifierFromId(requestId);
        RequestType requestType = (RequestType) requestIdentifierFromId;
        for (ApiClientListener listener : new ArrayList<ApiClientListener>(this._listeners)) {
            // No decoded body exists for this failure, so each listener gets null as the server
            // error.
            listener.onError(requestType, statusCode, null);
        }
    }

    @Override // dk.dorviren.data.remote.request.RequestManager.RequestListener
    public void onError(int requestId, int statusCode, Object error) {
        Enum requestIdentifierFromId = RequestIds.getRequestIdentifierFromId(requestId);
        RequestType requestType = (RequestType) requestIdentifierFromId;
        for (ApiClientListener listener : new ArrayList<ApiClientListener>(this._listeners)) {
            listener.onError(requestType, statusCode, (ServerError) error);
        }
    }

    @Override // dk.dorviren.data.remote.request.RequestManager.RequestListener
    public void onProcessing() {
    }

    @Override // dk.dorviren.data.remote.request.RequestManager.RequestListener
    public void onSuccess(int requestId, Response<?> result) {
        Enum requestIdentifierFromId = RequestIds.getRequestIdentifierFromId(requestId);
        RequestType requestType = (RequestType) requestIdentifierFromId;
        // A successful write first removes the cached reads it changes; types without a case here
        // fall through and change no entry.
        switch (requestType) {
            case CREATE_BOOKING:
            case DELETE_BOOKING:
                this._cacheManager.remove(RequestType.GET_BOOKINGS);
                break;
            case ADD_SEARCH_TO_FAVORITES:
            case REMOVE_SEARCH_FROM_FAVORITES:
                this._cacheManager.remove(RequestType.GET_FAVORITE_SEARCHES);
                break;
            // A user field change or a favourite-center change drops both the cached centers and
            // the cached user.
            case UPDATE_USER_FIELD:
            case ADD_CENTER_TO_FAVORITES:
            case REMOVE_CENTER_FROM_FAVORITES:
                this._cacheManager.remove(RequestType.GET_CENTERS_BY_COUNTRY);
                this._cacheManager.remove(RequestType.GET_USER);
                break;
        }
        // The response is stored before any listener runs.
        if (this._cacheableRequests.contains(requestType)) {
            this._cacheManager.put(requestType, result.response);
        }
        notifyListenersOnSuccess(requestType, result.response);
    }

    /**
     * Removing a listener that is not registered does nothing.
     */
    public final synchronized void removeApiClientListener(ApiClientListener listener) {
        if (_listeners.contains(listener)) {
            _listeners.remove(listener);
        }
    }

    public final void setScope() {
        String maxScope = AppPreferences.Companion.getInstance().getMaxScope();
        // An empty stored scope falls back to a fixed default code; otherwise the stored value is
        // passed to URLUtils.
        if (maxScope.length() == 0) {
            URLUtils urlUtils = URLUtils.INSTANCE;
            urlUtils.addMaxScopeParameter("C308");
            return;
        }
        URLUtils.INSTANCE.addMaxScopeParameter(maxScope);
    }

    /**
     * A type counts as cached when NullChecks finds its stored value non-null.
     */
    private final boolean isInCache(RequestType requestType) {
        return !NullChecks.instance.isNull(_cacheManager.get(requestType));
    }

    /**
     * Iterates over a copy, so listeners may unregister during the loop.
     */
    private final void notifyListenersOnSuccess(RequestType requestType, Object result) {
        for (ApiClientListener listener : new ArrayList<ApiClientListener>(this._listeners)) {
            listener.onSuccess(requestType, result);
        }
    }

    /**
     * Holds the lazy singleton accessors for ApiClient.
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * The next getInstance builds a new client with no listeners, cache or cacheable types, so
         * initialize has to run again.
         */
        public final void clearInstance() {
            ApiClient._instance = null;
        }

        public final ApiClient getInstance() {
            if (ApiClient._instance == null) {
                ApiClient._instance = new ApiClient();
            }
            return ApiClient._instance;
        }
    }
}

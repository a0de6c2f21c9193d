/*
 * In-memory cache with one entry per request type. Each entry expires a fixed time after it is
 * stored. Expiry is checked lazily: isCached, which get also calls, drops an entry once its
 * deadline has passed. put replaces any existing entry and restarts its lifetime.
 */
package dk.brarono.dorviren.network;

import android.util.Pair;

import dk.brarono.dorviren.requests.ApiClient;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseCache {
    private final long cacheDuration;
    /**
     * The pair's first value is the absolute expiry time in epoch milliseconds, and the second is
     * the cached object.
     */
    private final Map<ApiClient.RequestType, Pair<Long, Object>> cache;

    public ResponseCache() {
        // 1000 * 60 * 15 = 900,000 ms, which is 15 minutes.
        cacheDuration = 1000 * 60 * 15;
        cache = new HashMap<>();
    }


    public final void clear() {
        timber.log.Timber.d("Clearing cache");
        cache.clear();
    }

    /**
     * Returns null both when nothing is stored and when the stored entry has expired; in the
     * second case the entry is removed as a side effect.
     */
    public final Object get(final ApiClient.RequestType requestType) {
        Intrinsics.checkNotNullParameter(requestType, "requestType");

        if (!isCached(requestType)) {
            return null;
        }

        Pair<Long, Object> cachedObject = cache.get(requestType);
        Intrinsics.checkNotNull(cachedObject);
        timber.log.Timber.d(Intrinsics.stringPlus("Returning object from Cache: ", requestType.name()));

        return cachedObject.second;
    }

    public final boolean isCached(final ApiClient.RequestType requestType) {
        Intrinsics.checkNotNullParameter(requestType, "requestType");
        if (!cache.containsKey(requestType)) {
            timber.log.Timber.d(Intrinsics.stringPlus("Cache does not contain: ", requestType.name()));
            return false;
        }

        final Pair<Long, Object> cachedObject = cache.get(requestType);
        Intrinsics.checkNotNull(cachedObject);

        Intrinsics.checkNotNullExpressionValue(cachedObject.first, "cachedObject.first");
        long expirationDate = ((long) cachedObject.first);

        // For example, an entry stored at time t has deadline t + 900000. Any check after that
        // deadline returns false and evicts the entry.
        if (expirationDate < System.currentTimeMillis()) {
            timber.log.Timber.d(Intrinsics.stringPlus("Object in Cache has expired: ", requestType.name()));
            remove(requestType);
            return false;
        }

        return true;
    }

    /**
     * Null objects are rejected, so a null from get always means a miss.
     */
    public final void put(final ApiClient.RequestType requestType, final Object objectToCache) {
        Intrinsics.checkNotNullParameter(requestType, "requestType");
        Intrinsics.checkNotNullParameter(objectToCache, "objectToCache");

        if (cache.containsKey(requestType)) {
            remove(requestType);
        }
        long expirationDate = System.currentTimeMillis() + cacheDuration;
        timber.log.Timber.d(Intrinsics.stringPlus("Putting object into Cache: ", requestType.name()));

        Pair<Long, Object> value = new Pair<>(expirationDate, objectToCache);
        cache.put(requestType, value);
    }

    public final void remove(final ApiClient.RequestType requestType) {
        Intrinsics.checkNotNullParameter(requestType, "requestType");
        timber.log.Timber.d(Intrinsics.stringPlus("Removing object from Cache: ", requestType.name()));
        cache.remove(requestType);
    }

}

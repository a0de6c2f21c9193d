/*
 * Assigns each request identifier an int id on first use and maps ids back.
 */
package dk.dorviren.data.remote.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives each request identifier an int id for the listener callbacks, and maps it back.
 */
public final class RequestIds {
    private static final List<Enum<?>> identifiers = new ArrayList<>();

    private RequestIds() {
    }

    /**
     * Ids are list indices in first-seen order and are never removed. For example, A then B get 0
     * and 1, and A again gets 0.
     */
    static synchronized int getIdFromRequestIdentifier(Enum<?> requestIdentifier) {
        int id = identifiers.indexOf(requestIdentifier);
        if (id < 0) {
            identifiers.add(requestIdentifier);
            id = identifiers.size() - 1;
        }
        return id;
    }

    public static synchronized Enum<?> getRequestIdentifierFromId(int id) {
        // Ids out of range return null.
        return id >= 0 && id < identifiers.size() ? identifiers.get(id) : null;
    }
}

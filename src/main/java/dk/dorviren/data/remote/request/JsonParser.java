/*
 * Static JSON helpers that share one Gson instance. Gson's JsonParseException is wrapped in the
 * checked ParserException.
 */
package dk.dorviren.data.remote.request;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import dk.dorviren.data.remote.ParserException;

/**
 * JSON of the legacy requests, through Gson.
 */
public final class JsonParser {
    /**
     * One instance is shared by all calls; Gson is thread-safe.
     */
    private static final Gson gson = new Gson();

    private JsonParser() {
    }

    /**
     * Returns Object, so callers cast to the requested type.
     */
    public static Object parse(Class<?> type, String json) throws ParserException {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            throw new ParserException(e);
        }
    }

    /**
     * A TypeToken carries generic types such as lists, which a plain Class cannot express.
     */
    public static Object parse(TypeToken<?> token, String json) throws ParserException {
        try {
            return gson.fromJson(json, token.getType());
        } catch (JsonParseException e) {
            throw new ParserException(e);
        }
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}

/*
 * Immutable pair of an HTTP status code and a parsed body.
 */
package dk.dorviren.data.remote;

/**
 * A legacy request's answer: the status code and the parsed body.
 */
public class Response<T> {
    public final int statusCode;
    public final T response;

    public Response(int statusCode, T response) {
        this.statusCode = statusCode;
        this.response = response;
    }
}

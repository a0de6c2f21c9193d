/*
 * Base for requests whose response must carry a body. handleResponse turns the body into T with
 * the subclass's parser and pairs it with the HTTP status code.
 */
package dk.brarono.dorviren.network;

import dk.dorviren.data.remote.ParserException;
import dk.dorviren.data.remote.Response;
import dk.dorviren.data.remote.request.RequestManager;

import kotlin.jvm.internal.Intrinsics;

public abstract class BodyRequest<T> extends RequestManager<T> {

    protected BodyRequest(final String url) {
        super(url);
    }

    @Override
    public Response<T> handleResponse(final int statusCode, final String body) throws ParserException {
        Intrinsics.checkNotNullParameter(body, "body");

        final T parsedBody = parseHttpResponseBody(body);
        // A null parse result counts as failure, so callers never receive a Response with null
        // data from this class.
        if (parsedBody == null) {
            throw new ParserException();
        }
        return new Response<>(statusCode, parsedBody);
    }
}

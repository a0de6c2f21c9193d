/*
 * Base for requests whose response body is parsed only after the caller opts in with
 * shouldReturnData. Subclasses supply the outgoing body through getData.
 */
package dk.brarono.dorviren.network;

import dk.dorviren.data.remote.ParserException;
import dk.dorviren.data.remote.Response;
import dk.dorviren.data.remote.RemoteErrorType;
import dk.dorviren.data.remote.request.RequestManager;

import okhttp3.RequestBody;

public abstract class OptionalBodyRequest<T> extends RequestManager<T> {

    /**
     * False by default, so an unconfigured request ignores whatever the server returns.
     */
    private boolean receiveData = false;

    protected OptionalBodyRequest(final String url) {
        super(url);
    }

    @Override
    public Response<T> handleResponse(final int statusCode, final String jsonString) throws ParserException {
        if (receiveData) {
            final T output = parseHttpResponseBody(jsonString);
            if (output == null) {
                throw new ParserException();
            }
            return new Response<>(statusCode, output);
        } else {
            // Without the opt-in, the returned status is NO_BODY's code in place of the HTTP
            // status, and the data is null.
            return new Response<>(RemoteErrorType.NO_BODY.code, null);
        }
    }

    /**
     * Returns this so the call can be chained while a request is being built.
     */
    public RequestManager shouldReturnData() {
        receiveData = true;
        return this;
    }

    protected abstract RequestBody getData();
}

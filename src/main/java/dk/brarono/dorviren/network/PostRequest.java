/*
 * Base for POST requests. finalizeRequest sends the body from getData, and responses are parsed
 * only after shouldReturnData.
 */
package dk.brarono.dorviren.network;

import okhttp3.Request;

public abstract class PostRequest<T> extends OptionalBodyRequest<T> {

    protected PostRequest(final String url) {
        super(url);
    }

    @Override
    protected Request finalizeRequest(final Request.Builder builder) {
        builder.post(getData());
        final Request request = builder.build();
        return request;
    }

    @Override
    protected String getRequestType() {
        return "METHOD_POST";
    }
}

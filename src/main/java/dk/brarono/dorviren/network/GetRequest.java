/*
 * Base for GET requests that expect a parsed body back. finalizeRequest completes the shared
 * builder as a GET, and getRequestType reports METHOD_GET.
 */
package dk.brarono.dorviren.network;

import okhttp3.Request;

import kotlin.jvm.internal.Intrinsics;

public abstract class GetRequest<T> extends BodyRequest<T> {

    protected GetRequest(final String url) {
        super(url);
    }

    @Override
    protected Request finalizeRequest(final Request.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        // Sets the method to GET, which carries no request body.
        builder.get();
        Intrinsics.checkNotNullExpressionValue(builder, "builder.get()");
        final Request request = builder.build();
        Intrinsics.checkNotNullExpressionValue(request, "builder.build()");
        return request;
    }

    @Override
    protected String getRequestType() {
        return "METHOD_GET";
    }
}

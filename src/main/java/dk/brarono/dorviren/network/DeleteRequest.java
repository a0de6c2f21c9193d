/*
 * Base for DELETE requests that expect a parsed body back. finalizeRequest completes the shared
 * builder as a DELETE, and getRequestType reports METHOD_DELETE.
 */
package dk.brarono.dorviren.network;

import okhttp3.Request;

import kotlin.jvm.internal.Intrinsics;

public abstract class DeleteRequest<T> extends BodyRequest<T> {

    protected DeleteRequest(final String url) {
        super(url);
    }

    @Override
    protected Request finalizeRequest(final Request.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        // delete() with no argument sends OkHttp's empty request body.
        builder.delete();
        Intrinsics.checkNotNullExpressionValue(builder, "builder.delete()");
        final Request request = builder.build();
        Intrinsics.checkNotNullExpressionValue(request, "builder.build()");
        return request;
    }

    @Override
    protected String getRequestType() {
        return "METHOD_DELETE";
    }
}

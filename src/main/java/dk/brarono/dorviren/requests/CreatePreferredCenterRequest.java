/*
 * Marks a center as preferred by posting to a URL that carries the center's id, and reports
 * success as TRUE.
 */
package dk.brarono.dorviren.requests;

import dk.dorviren.entities.Center;
import dk.brarono.dorviren.network.PostRequest;

import okhttp3.RequestBody;

public final class CreatePreferredCenterRequest extends PostRequest<Boolean> {
    @Override
    protected RequestBody getData() {
        // The center is identified by the URL alone, so the body is empty.
        RequestBody create = RequestBody.create(json, "");
        return create;
    }

    @Override
    protected Boolean parseHttpResponseBody(String body) {
        // The reply body is not read.
        return Boolean.TRUE;
    }

    public CreatePreferredCenterRequest(Center center) {
        super(URLUtils.INSTANCE.getCreatePreferredCenterUrl(center.getId()));
    }
}

/*
 * Removes a preferred center, identified by its id in the URL, and reports success as TRUE.
 */
package dk.brarono.dorviren.requests;

import dk.dorviren.entities.Center;
import dk.brarono.dorviren.network.DeleteRequest;

public final class DeletePreferredCenterRequest extends DeleteRequest<Boolean> {
    @Override
    protected Boolean parseHttpResponseBody(String body) {
        // The reply body is ignored, and every parsed result is TRUE.
        return Boolean.TRUE;
    }

    public DeletePreferredCenterRequest(Center center) {
        super(URLUtils.INSTANCE.getDeletePreferredCenterUrl(center.getId()));
    }
}

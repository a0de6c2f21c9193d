/*
 * Deletes a favourite search, identified by its id in the URL, and reports success as TRUE.
 */
package dk.brarono.dorviren.requests;

import dk.dorviren.entities.Search;
import dk.brarono.dorviren.network.DeleteRequest;

public final class DeleteFavoriteSearchRequest extends DeleteRequest<Boolean> {
    @Override
    protected Boolean parseHttpResponseBody(String body) {
        // The reply body is ignored, and every parsed result is TRUE.
        return Boolean.TRUE;
    }

    public DeleteFavoriteSearchRequest(Search search) {
        super(URLUtils.INSTANCE.getDeleteFavoriteSearchUrl(search.getId()));
    }
}

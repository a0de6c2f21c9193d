/*
 * Posts a search as a favourite, wrapping it in a FavoriteSearch that is sent as JSON, and reports
 * success as TRUE.
 */
package dk.brarono.dorviren.requests;

import dk.dorviren.data.remote.request.JsonParser;
import dk.dorviren.entities.Search;
import dk.dorviren.entities.subscription.post.FavoriteSearch;
import dk.brarono.dorviren.network.PostRequest;

import java.util.Objects;

import okhttp3.RequestBody;

public final class CreateFavoriteSearchRequest extends PostRequest<Boolean> {
    private final FavoriteSearch _favoriteSearch;

    @Override
    protected RequestBody getData() {
        // Serialises the wrapper built in the constructor each time a body is needed.
        String data = JsonParser.toJson(this._favoriteSearch);
        RequestBody create = RequestBody.create(json, data);
        return create;
    }

    @Override
    protected Boolean parseHttpResponseBody(String body) {
        // The reply body is ignored, and every parsed result is TRUE.
        return Boolean.TRUE;
    }

    public CreateFavoriteSearchRequest(Search search) {
        super(URLUtils.INSTANCE.getCreateFavoriteSearchUrl());
        // A null search throws NullPointerException here.
        this._favoriteSearch = new FavoriteSearch(Objects.requireNonNull(search));
    }
}

/*
 * Runs a search by encoding the Search into a GET URL and parses the reply as a JSON list of
 * ActivityClass.
 */
package dk.brarono.dorviren.requests;

import dk.dorviren.data.remote.ParserException;
import dk.dorviren.data.remote.request.JsonParser;
import dk.dorviren.entities.ActivityClass;
import dk.dorviren.entities.Search;
import dk.brarono.dorviren.network.GetRequest;

import java.util.List;
import java.util.Objects;

public final class GetSearchResultsRequest extends GetRequest<List<? extends ActivityClass>> {
    @Override
    protected List<ActivityClass> parseHttpResponseBody(String body) throws ParserException {
        // The TypeToken keeps the element type, so the results decode as ActivityClass objects and
        // not as maps.
        Object parse = JsonParser.parse(new com.google.gson.reflect.TypeToken<List<ActivityClass>>() {}, body);
        return (List) parse;
    }

    public GetSearchResultsRequest(Search search) {
        // A null search throws NullPointerException before URLUtils is called.
        super(URLUtils.INSTANCE.getSearchResultsUrl(Objects.requireNonNull(search)));
    }
}

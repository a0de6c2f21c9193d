/*
 * Fetches the centers of one country, whose id is in the URL, and parses the reply as a JSON list
 * of Center.
 */
package dk.brarono.dorviren.requests;

import dk.dorviren.data.remote.ParserException;
import dk.dorviren.data.remote.request.JsonParser;
import dk.dorviren.entities.Center;
import dk.brarono.dorviren.network.GetRequest;

import java.util.List;
import java.util.Objects;

public final class GetCentersInCountryRequest extends GetRequest<List<? extends Center>> {
    @Override
    protected List<Center> parseHttpResponseBody(String body) throws ParserException {
        // The TypeToken keeps the element type, so the elements decode as Center objects.
        Object parse = JsonParser.parse(new com.google.gson.reflect.TypeToken<List<Center>>() {}, body);
        return (List) parse;
    }

    public GetCentersInCountryRequest(String countryId) {
        // A null country id throws NullPointerException before any URL is built.
        super(URLUtils.INSTANCE.getCentersInCountryUrl(Objects.requireNonNull(countryId)));
    }
}

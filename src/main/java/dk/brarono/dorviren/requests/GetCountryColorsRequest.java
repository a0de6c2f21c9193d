/*
 * Fetches the colour list of one country, whose id is in the URL, and parses the reply as a JSON
 * list of Color.
 */
package dk.brarono.dorviren.requests;

import dk.dorviren.data.remote.ParserException;
import dk.dorviren.data.remote.request.JsonParser;
import dk.dorviren.entities.Color;
import dk.brarono.dorviren.network.GetRequest;

import java.util.List;
import java.util.Objects;

public final class GetCountryColorsRequest extends GetRequest<List<? extends Color>> {
    @Override
    protected List<Color> parseHttpResponseBody(String body) throws ParserException {
        // The TypeToken keeps the element type, so the elements decode as Color objects.
        Object parse = JsonParser.parse(new com.google.gson.reflect.TypeToken<List<Color>>() {}, body);
        return (List) parse;
    }

    public GetCountryColorsRequest(String countryId) {
        // A null country id throws NullPointerException before the URL is built.
        super(URLUtils.INSTANCE.getCountryColorsUrl(Objects.requireNonNull(countryId)));
    }
}

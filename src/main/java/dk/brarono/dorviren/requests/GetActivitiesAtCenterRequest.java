/*
 * Fetches the activities for a list of centers, given to URLUtils to build the URL, and parses the
 * reply as a JSON list of Activity.
 */
package dk.brarono.dorviren.requests;

import dk.dorviren.data.remote.ParserException;
import dk.dorviren.data.remote.request.JsonParser;
import dk.dorviren.entities.Activity;
import dk.dorviren.entities.Center;
import dk.brarono.dorviren.network.GetRequest;

import java.util.List;

public final class GetActivitiesAtCenterRequest extends GetRequest<List<? extends Activity>> {
    @Override
    protected List<Activity> parseHttpResponseBody(String body) throws ParserException {
        // The TypeToken keeps the element type at runtime, so Gson builds Activity objects rather
        // than generic maps.
        Object parse = JsonParser.parse(new com.google.gson.reflect.TypeToken<List<Activity>>() {}, body);
        return (List) parse;
    }

    public GetActivitiesAtCenterRequest(List<Center> centers) {
        // No null check is made here, so the centers list goes to URLUtils as it is.
        super(URLUtils.INSTANCE.getActivitiesAtCenterUrl(centers));
    }
}

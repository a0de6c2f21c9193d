/*
 * Posts a booking for one activity class, whose id is in the URL, and parses the server's reply as
 * a Booking.
 */
package dk.brarono.dorviren.requests;

import dk.dorviren.data.remote.ParserException;
import dk.dorviren.data.remote.request.JsonParser;
import dk.dorviren.entities.ActivityClass;
import dk.dorviren.entities.Booking;
import dk.brarono.dorviren.network.PostRequest;

import okhttp3.RequestBody;

public final class CreateBookingRequest extends PostRequest<Booking> {
    @Override
    protected RequestBody getData() {
        // The activity class is named in the URL, so the JSON body is empty.
        RequestBody create = RequestBody.create(json, "");
        return create;
    }

    @Override
    protected Booking parseHttpResponseBody(String body) throws ParserException {
        Object parse = JsonParser.parse(Booking.class, body);
        return (Booking) parse;
    }

    public CreateBookingRequest(ActivityClass activityClass) {
        super(URLUtils.INSTANCE.getCreateBookingRequestUrl(activityClass.getId()));
        // Called in the constructor, so the request is set up before runAsync.
        shouldReturnData();
    }
}

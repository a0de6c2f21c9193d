/*
 * Fetches the current bookings from a fixed URL and parses the reply as a JSON list of Booking.
 */
package dk.brarono.dorviren.requests;

import dk.dorviren.data.remote.ParserException;
import dk.dorviren.data.remote.request.JsonParser;
import dk.dorviren.entities.Booking;
import dk.brarono.dorviren.network.GetRequest;

import java.util.List;

public final class GetBookingsRequest extends GetRequest<List<? extends Booking>> {
    @Override
    protected List<Booking> parseHttpResponseBody(String body) throws ParserException {
        // The TypeToken keeps the element type at runtime, so each element is decoded as a
        // Booking.
        Object parse = JsonParser.parse(new com.google.gson.reflect.TypeToken<List<Booking>>() {}, body);
        return (List) parse;
    }

    public GetBookingsRequest() {
        super(URLUtils.INSTANCE.getBookingsUrl());
    }
}

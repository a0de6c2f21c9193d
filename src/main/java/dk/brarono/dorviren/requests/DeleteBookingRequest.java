/*
 * Deletes one booking, identified by its id in the URL, and reports success as TRUE.
 */
package dk.brarono.dorviren.requests;

import dk.dorviren.entities.Booking;
import dk.brarono.dorviren.network.DeleteRequest;

public final class DeleteBookingRequest extends DeleteRequest<Boolean> {
    @Override
    protected Boolean parseHttpResponseBody(String body) {
        // The reply body is ignored, so every parsed result is TRUE.
        return Boolean.TRUE;
    }

    public DeleteBookingRequest(Booking booking) {
        super(URLUtils.INSTANCE.getDeleteBookingRequestUrl(booking.getId()));
    }
}

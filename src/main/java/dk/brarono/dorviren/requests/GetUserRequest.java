/*
 * Fetches the current user from a fixed URL and parses the reply as a single User.
 */
package dk.brarono.dorviren.requests;

import dk.dorviren.data.remote.ParserException;
import dk.dorviren.data.remote.request.JsonParser;
import dk.dorviren.entities.User;
import dk.brarono.dorviren.network.GetRequest;

public final class GetUserRequest extends GetRequest<User> {
    @Override
    protected User parseHttpResponseBody(String body) throws ParserException {
        // The whole body is decoded as one User object.
        Object parse = JsonParser.parse(User.class, body);
        return (User) parse;
    }

    public GetUserRequest() {
        super(URLUtils.INSTANCE.getUserUrl());
    }
}

package dk.dorviren.data.remote;

// Error codes to allow more specific error handling and messages below 100 no client network error
public enum RemoteErrorType {
    /**
     * Codes below 100 mark failures raised on the client, apart from server status codes.
     */
    PARSER_FAIL(99),
    NO_BODY(98),
    NO_NETWORK(97),
    NETWORK_ERROR(96);

    public int code;

    RemoteErrorType(int code) {
        this.code = code;
    }
}

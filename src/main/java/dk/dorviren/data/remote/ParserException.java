/*
 * Checked exception for a response body that cannot be parsed, optionally with its cause.
 */
package dk.dorviren.data.remote;

/**
 * Thrown when an answer's body can't be parsed into what the request expects.
 */
public class ParserException extends Exception {
    public ParserException() {
    }

    public ParserException(Throwable cause) {
        super(cause);
    }
}

/*
 * Signal that a last-location request has finished, whether or not a location was found.
 */
package dk.brarono.dorviren.location;

public interface LocationCallback {
    public abstract void onComplete();
}

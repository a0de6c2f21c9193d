/*
 * Single-method listener receiving a new boolean value.
 */
package dk.brarono.dorviren.ui2;

public interface BooleanCallback {
    void onValueChanged(boolean newValue);
}

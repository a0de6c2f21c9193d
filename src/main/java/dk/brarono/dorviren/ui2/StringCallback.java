/*
 * Single-method listener notified with a selected string value.
 */
package dk.brarono.dorviren.ui2;

public interface StringCallback {
    void onValueSelected(String value);
}

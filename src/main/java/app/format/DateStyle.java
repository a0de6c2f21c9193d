/*
 * Four text lengths, each carrying the matching java.text.DateFormat style int.
 */
package app.format;

public enum DateStyle {
    SHORT(3),
    MEDIUM(2),
    LONG(1),
    FULL(0);
    
    private final int n;

    private DateStyle(int n) {
        this.n = n;
    }

    public final int getStyle() {
        return this.n;
    }
}

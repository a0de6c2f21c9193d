// Stand-in for MPAndroidChart (the seat chart's chart library, not served): Entry, one value at (x, y).
package dk.brarono.dorviren.ui.bookaseat.chart;

public class Entry {
    private final float x;
    private final float y;

    /**
     * No setters or data payload, unlike the library's Entry.
     */
    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}

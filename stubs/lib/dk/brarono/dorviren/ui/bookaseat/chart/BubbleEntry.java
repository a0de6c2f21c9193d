// Stand-in for MPAndroidChart (the seat chart's chart library, not served): BubbleEntry, an Entry with a bubble size (its diameter in value units).
package dk.brarono.dorviren.ui.bookaseat.chart;

public class BubbleEntry extends Entry {
    private final float size;

    public BubbleEntry(float x, float y, float size) {
        super(x, y);
        this.size = size;
    }

    public float getSize() {
        return size;
    }
}

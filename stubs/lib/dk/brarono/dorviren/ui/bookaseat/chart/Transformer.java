// Stand-in for MPAndroidChart (the seat chart's chart library, not served): Transformer, maps values to pixels (y grows upwards) and back.
package dk.brarono.dorviren.ui.bookaseat.chart;

public class Transformer {
    private float minX;
    private float maxY;
    float scale = 1f;
    private float offsetX;
    private float offsetY;

    void set(float minX, float maxY, float scale, float offsetX, float offsetY) {
        this.minX = minX;
        this.maxY = maxY;
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * One scale for both axes and no zoom or pan matrix, unlike the library's Transformer.
     */
    public MPPointD getPixelForValues(float x, float y) {
        return MPPointD.getInstance(offsetX + (x - minX) * scale, offsetY + (maxY - y) * scale);
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        return MPPointD.getInstance(minX + (x - offsetX) / scale, maxY - (y - offsetY) / scale);
    }
}

/*
 * Keeps mutable x/y float pairs in a shared object pool, so points can be borrowed and returned
 * instead of allocated each time. Callers take one through a static obtain method and hand it back
 * with recycle once done.
 */
package dk.brarono.dorviren.ui.bookaseat.chart;

public class ChartPoint extends ObjectPool.Poolable {

    private static final ObjectPool<ChartPoint> pool;

    static {
        pool = ObjectPool.create(32, new ChartPoint(0f, 0f));
        pool.setReplenishPercentage(0.5f);
    }

    /**
     * Returns a pooled point as it comes from the pool; its coordinates are not reset here, so
     * they may still hold values from earlier use.
     */
    public static ChartPoint obtain() {
        return pool.get();
    }

    public static ChartPoint obtainAt(float x, float y) {
        ChartPoint result = pool.get();
        result.xPos = x;
        result.yPos = y;
        return result;
    }

    public static ChartPoint copyOf(ChartPoint source) {
        ChartPoint result = pool.get();
        result.xPos = source.xPos;
        result.yPos = source.yPos;
        return result;
    }

    public static void recycle(ChartPoint instance) {
        pool.recycle(instance);
    }

    public float xPos;
    public float yPos;

    public ChartPoint() {
    }

    @Override
    protected ObjectPool.Poolable createInstance() {
        return new ChartPoint(0, 0);
    }

    public ChartPoint(float xPos, float yPos) {
        this.xPos = xPos;
        this.yPos = yPos;
    }
}

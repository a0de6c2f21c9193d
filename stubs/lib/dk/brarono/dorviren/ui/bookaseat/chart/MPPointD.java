// Stand-in for MPAndroidChart (the seat chart's chart library, not served): MPPointD, a pooled point with double coordinates.
package dk.brarono.dorviren.ui.bookaseat.chart;

public class MPPointD extends ObjectPool.Poolable {
    /**
     * The library sets this pool's replenish share to 0.5; this stub leaves it at 1, so an empty
     * pool refills all 64.
     */
    private static final ObjectPool<MPPointD> pool = ObjectPool.create(64, new MPPointD());

    public double x;
    public double y;

    private MPPointD() {
    }

    public static MPPointD getInstance(double x, double y) {
        MPPointD result = pool.get();
        result.x = x;
        result.y = y;
        return result;
    }

    public static void recycle(MPPointD instance) {
        pool.recycle(instance);
    }

    @Override
    protected ObjectPool.Poolable createInstance() {
        return new MPPointD();
    }
}

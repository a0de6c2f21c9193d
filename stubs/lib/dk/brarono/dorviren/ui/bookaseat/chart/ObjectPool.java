// Stand-in for MPAndroidChart (the seat chart's chart library, not served): ObjectPool, a pool of reusable objects that grows by a share of its capacity when empty.
package dk.brarono.dorviren.ui.bookaseat.chart;

import java.util.ArrayList;
import java.util.List;

public class ObjectPool<T extends ObjectPool.Poolable> {
    private final int capacity;
    private final T modelObject;
    private final List<T> objects = new ArrayList<>();
    private float replenishPercentage = 1f;

    private ObjectPool(int capacity, T modelObject) {
        this.capacity = capacity;
        this.modelObject = modelObject;
        replenish(capacity);
    }

    public static <T extends Poolable> ObjectPool<T> create(int capacity, T modelObject) {
        return new ObjectPool<>(capacity, modelObject);
    }

    public void setReplenishPercentage(float percentage) {
        // Not clamped here; the library clamps the share to 0..1.
        replenishPercentage = percentage;
    }

    public synchronized T get() {
        if (objects.isEmpty()) {
            replenish(Math.max(1, (int) (capacity * replenishPercentage)));
        }
        return objects.remove(objects.size() - 1);
    }

    public synchronized void recycle(T object) {
        // The library throws when an object is recycled twice; this stub appends it again.
        objects.add(object);
    }

    @SuppressWarnings("unchecked")
    private void replenish(int count) {
        for (int i = 0; i < count; i++) {
            objects.add((T) modelObject.createInstance());
        }
    }

    public abstract static class Poolable {
        protected abstract Poolable createInstance();
    }
}

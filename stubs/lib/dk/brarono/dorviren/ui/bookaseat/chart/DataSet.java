// Stand-in for MPAndroidChart (the seat chart's chart library, not served): DataSet, entries of one colour on the left axis.
package dk.brarono.dorviren.ui.bookaseat.chart;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class DataSet<T extends Entry> implements IDataSet<T> {
    public enum Rounding {
        CLOSEST
    }

    private final List<T> entries;
    private int color = Color.rgb(140, 234, 255);

    public DataSet(List<T> entries) {
        this.entries = entries;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public boolean isVisible() {
        // Fixed true; the library's DataSet can be hidden with setVisible.
        return true;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return YAxis.AxisDependency.LEFT;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public List<T> getEntriesForXValue(float xValue) {
        List<T> result = new ArrayList<>();
        for (T entry : entries) {
            if (entry.getX() == xValue) {
                result.add(entry);
            }
        }
        return result;
    }

    /** The entry with the x nearest to xValue; among equal x, the one nearest to closestToY (unless NaN). */
    @Override
    public T getEntryForXValue(float xValue, float closestToY, Rounding rounding) {
        // Scans linearly and ignores rounding; the library binary-searches entries sorted by x and
        // honours the rounding mode.
        T closest = null;
        for (T entry : entries) {
            if (closest == null || Math.abs(entry.getX() - xValue) < Math.abs(closest.getX() - xValue)
                    || (entry.getX() == closest.getX()
                    && Math.abs(entry.getY() - closestToY) < Math.abs(closest.getY() - closestToY))) {
                closest = entry;
            }
        }
        return closest;
    }
}

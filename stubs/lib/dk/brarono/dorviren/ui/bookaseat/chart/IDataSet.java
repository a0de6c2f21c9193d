// Stand-in for MPAndroidChart (the seat chart's chart library, not served): IDataSet, a list of entries drawn in one colour.
package dk.brarono.dorviren.ui.bookaseat.chart;

import java.util.List;

public interface IDataSet<T extends Entry> {
    boolean isVisible();

    YAxis.AxisDependency getAxisDependency();

    int getColor();

    int getEntryCount();

    T getEntryForIndex(int index);

    List<T> getEntriesForXValue(float xValue);

    T getEntryForXValue(float xValue, float closestToY, DataSet.Rounding rounding);
}

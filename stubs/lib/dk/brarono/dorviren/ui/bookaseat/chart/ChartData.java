// Stand-in for MPAndroidChart (the seat chart's chart library, not served): ChartData, the data sets of a chart.
package dk.brarono.dorviren.ui.bookaseat.chart;

import java.util.List;

public class ChartData {
    private final List<? extends IDataSet<? extends Entry>> dataSets;

    public ChartData(List<? extends IDataSet<? extends Entry>> dataSets) {
        this.dataSets = dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public IDataSet<? extends Entry> getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public Entry getEntryForHighlight(Highlight highlight) {
        // An out-of-range data set index throws here; MPAndroidChart returns null.
        for (Entry entry : getDataSetByIndex(highlight.getDataSetIndex()).getEntriesForXValue(highlight.getX())) {
            if (entry.getY() == highlight.getY()) {
                return entry;
            }
        }
        return null;
    }
}

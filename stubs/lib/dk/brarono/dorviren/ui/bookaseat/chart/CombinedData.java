// Stand-in for MPAndroidChart (the seat chart's chart library, not served): CombinedData, the data of a CombinedChart.
package dk.brarono.dorviren.ui.bookaseat.chart;

import java.util.List;

public class CombinedData extends ChartData {
    public CombinedData(List<? extends IDataSet<? extends Entry>> dataSets) {
        super(dataSets);
    }
}

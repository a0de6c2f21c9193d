// Stand-in for MPAndroidChart (the seat chart's chart library, not served): OnChartValueSelectedListener, told about taps on the chart.
package dk.brarono.dorviren.ui.bookaseat.chart;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}

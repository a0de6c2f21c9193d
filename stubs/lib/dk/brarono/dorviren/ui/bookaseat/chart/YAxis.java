// Stand-in for MPAndroidChart (the seat chart's chart library, not served): YAxis, here only the axis a data set is plotted against.
package dk.brarono.dorviren.ui.bookaseat.chart;

public class YAxis {
    public enum AxisDependency {
        LEFT,
        RIGHT
    }
}

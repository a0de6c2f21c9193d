// Stand-in for MPAndroidChart (the seat chart's chart library, not served): Highlighter, finds the Highlight for a touch point.
package dk.brarono.dorviren.ui.bookaseat.chart;

public interface Highlighter {
    Highlight getHighlightAt(float x, float y);
}

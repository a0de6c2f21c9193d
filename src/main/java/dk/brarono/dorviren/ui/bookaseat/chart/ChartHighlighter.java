package dk.brarono.dorviren.ui.bookaseat.chart;

import java.util.ArrayList;
import java.util.List;

public class ChartHighlighter<T extends CombinedChart> implements Highlighter {

    protected T chart;
    protected List<Highlight> candidates = new ArrayList<>();

    public ChartHighlighter(T chart) {
        this.chart = chart;
    }

    @Override
    public Highlight getHighlightAt(float x, float y) {
        MPPointD pos = getPointForTouch(x, y);
        float xPos = (float) pos.x;
        // The x value is copied out before the point goes back to the pool, because the pool may
        // reuse it.
        MPPointD.recycle(pos);

        return getClosestHighlight(xPos, x, y);
    }

    /**
     * Returns the corresponding Highlight for the given xValue and x- and y-touch position in
     * pixels.
     *
     * @param xVal xValue
     * @param x    touch-point
     * @param y    touch-point
     */
    protected Highlight getClosestHighlight(float xVal, final float x, final float y) {
        List<Highlight> closestValues = collectHighlights(xVal, x, y);

        if (closestValues.isEmpty()) {
            return null;
        }

        // An axis with no candidates gets Float.MAX_VALUE, so the other axis wins.
        float leftDist = minDistance(closestValues, y, YAxis.AxisDependency.LEFT);
        float rightDist = minDistance(closestValues, y, YAxis.AxisDependency.RIGHT);

        // Ties go to RIGHT, including when both distances are equal.
        YAxis.AxisDependency closestAxis = leftDist < rightDist ? YAxis.AxisDependency.LEFT : YAxis.AxisDependency.RIGHT;

        // This is an exclusive bound. A highlight exactly this many pixels away is rejected,
        // because findClosest compares with a strict less-than.
        float minDist = chart.getMaxHighlightDistance();

        return findClosest(closestValues, x, y, closestAxis, minDist);
    }

    /**
     * Returns the vertical pixel position, which minDistance compares with the touch y.
     */
    protected float getX(Highlight highlight) {
        return highlight.getYPx();
    }

    /**
     * Returns a list of Highlight objects representing the entries closest to the given
     * xValue, taken from every visible DataSet. The same list instance is reused between calls.
     *
     * @param xVal the transformed x-value of the x-touch position
     * @param x    touch position
     * @param y    touch position
     */
    protected List<Highlight> collectHighlights(float xVal, float x, float y) {

        // The same list is cleared and refilled on every call, so callers must not keep it across
        // calls.
        candidates.clear();
        ChartData data = getChartData();

        // With no data the list stays empty and getClosestHighlight returns null.
        if (data == null) {
            return candidates;
        }

        int dataSetCount = data.getDataSetCount();

        for (int i = 0; i < dataSetCount; i++) {
            IDataSet dataSet = data.getDataSetByIndex(i);

            if (!dataSet.isVisible()) {
                continue;
            }

            candidates.addAll(
                    buildHighlights(dataSet, i, xVal, DataSet.Rounding.CLOSEST));
        }
        return candidates;
    }

    protected List<Highlight> buildHighlights(IDataSet set, int dataSetIndex, float xVal, DataSet.Rounding rounding) {

        ArrayList<Highlight> highlights = new ArrayList<>();

        //noinspection unchecked
        List<Entry> entries = set.getEntriesForXValue(xVal);
        // Exact x matches come first. Otherwise every entry at the nearest x is used.
        if (entries.size() == 0) {
            // Try to find closest x-value and take all entries for that x-value
            Entry closest = set.getEntryForXValue(xVal, Float.NaN, rounding);
            if (closest != null) {
                //noinspection unchecked
                entries = set.getEntriesForXValue(closest.getX());
            }
        }

        // Still empty when the set has no entry near xVal.
        if (entries.size() == 0) {
            return highlights;
        }

        // For each y-value at xVal add a highlight
        for (Entry e : entries) {
            // Each set goes through the transformer of its own axis, so left and right sets use
            // their own scales.
            MPPointD pixels = chart.getTransformer(set.getAxisDependency())
                    .getPixelForValues(e.getX(), e.getY());

            highlights.add(
                    new Highlight(e.getX(), e.getY(), (float) pixels.x, (float) pixels.y, dataSetIndex,
                            set.getAxisDependency()));
        }

        return highlights;
    }

    /**
     * Searches inside the 'closestValues' for a close highlight and returns that if found, else
     * returns null.
     *
     * @param closestValues should be pre-calculated according to a certain x-value
     */
    public Highlight findClosest(
            List<Highlight> closestValues, float x,
            float y, YAxis.AxisDependency axis, float minSelectionDistance) {

        Highlight closest = null;
        // Starting at the limit means only candidates strictly closer than it can win.
        float distance = minSelectionDistance;

        for (int i = 0; i < closestValues.size(); i++) {
            Highlight high = closestValues.get(i);

            // A null axis accepts candidates from both axes.
            if (axis == null || high.getAxis() == axis) {
                float cDistance = distance(x, y, high.getXPx(), high.getYPx());

                if (cDistance < distance) {
                    closest = high;
                    distance = cDistance;
                }
            }
        }

        return closest;
    }

    protected CombinedData getChartData() {
        return chart.getData();
    }

    protected float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot((x1 - x2), (y1 - y2));
    }

    protected float minDistance(
            List<Highlight> closestValues, float y,
            YAxis.AxisDependency axis) {

        // Stays at MAX_VALUE when no highlight belongs to this axis.
        float distance = Float.MAX_VALUE;

        for (int i = 0; i < closestValues.size(); i++) {
            Highlight high = closestValues.get(i);

            if (high.getAxis() == axis) {

                float tempDistance = Math.abs(getX(high) - y);

                if (tempDistance < distance) {
                    distance = tempDistance;
                }
            }
        }

        return distance;
    }

    protected MPPointD getPointForTouch(float x, float y) {
        // getHighlightAt reads only the x of the result.
        return chart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(x, y);
    }
}

// Stand-in for MPAndroidChart (the seat chart's chart library, not served): CombinedChart, a View that fits its data into its content area (one scale for x and y), and on a tap asks its Highlighter and tells its listener.
package dk.brarono.dorviren.ui.bookaseat.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class CombinedChart extends View {
    final Transformer transformer = new Transformer();
    private final Highlighter highlighter = new ChartHighlighter<>(this);
    private final float maxHighlightDistance;
    private final GestureDetector gestureDetector;
    private CombinedData data;
    private OnChartValueSelectedListener listener;

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxHighlightDistance = 500f * getResources().getDisplayMetrics().density;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setData(CombinedData data) {
        this.data = data;
        fit();
        invalidate();
    }

    public CombinedData getData() {
        return data;
    }

    /**
     * axis is ignored here; MPAndroidChart keeps one Transformer for the left y axis and one for
     * the right.
     */
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return transformer;
    }

    public float getMaxHighlightDistance() {
        return maxHighlightDistance;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Room kept around the outermost values, in value units. */
    protected float getValuePadding() {
        return 0f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * A tap on the value already highlighted reports it again here; MPAndroidChart clears the
     * highlight and calls onNothingSelected.
     */
    private void onTap(float x, float y) {
        Highlight highlight = highlighter.getHighlightAt(x, y);
        if (listener == null) {
            return;
        }
        if (highlight == null) {
            listener.onNothingSelected();
        } else {
            listener.onValueSelected(data.getEntryForHighlight(highlight), highlight);
        }
    }

    private void fit() {
        if (data == null) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry entry = set.getEntryForIndex(j);
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                minY = Math.min(minY, entry.getY());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        float padding = getValuePadding();
        minX -= padding;
        maxX += padding;
        minY -= padding;
        maxY += padding;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float rangeX = maxX > minX ? maxX - minX : 1f;
        float rangeY = maxY > minY ? maxY - minY : 1f;
        float scale = Math.min(width / rangeX, height / rangeY);
        transformer.set(minX, maxY, scale,
                getPaddingLeft() + (width - (maxX - minX) * scale) / 2f,
                getPaddingTop() + (height - (maxY - minY) * scale) / 2f);
    }
}

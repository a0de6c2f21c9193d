// Stand-in for MPAndroidChart (the seat chart's chart library, not served): BubbleChart, a CombinedChart that draws each entry as a filled circle of its size in its data set's colour.
package dk.brarono.dorviren.ui.bookaseat.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class BubbleChart extends CombinedChart {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float getValuePadding() {
        float maxSize = 0f;
        CombinedData data = getData();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                maxSize = Math.max(maxSize, ((BubbleEntry) set.getEntryForIndex(j)).getSize());
            }
        }
        return maxSize / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CombinedData data = getData();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(i);
            paint.setColor(set.getColor());
            for (int j = 0; j < set.getEntryCount(); j++) {
                BubbleEntry entry = (BubbleEntry) set.getEntryForIndex(j);
                MPPointD center = transformer.getPixelForValues(entry.getX(), entry.getY());
                // The diameter here is size times scale; MPAndroidChart's renderer instead sizes
                // each bubble against the largest size and the content area.
                canvas.drawCircle((float) center.x, (float) center.y, entry.getSize() * transformer.scale / 2f, paint);
                MPPointD.recycle(center);
            }
        }
    }
}

// Stand-in for MPAndroidChart's LineChart: a plain View that draws each LineDataSet it holds as a
// line through its points in order, a circle on each point and, when the set draws values, the
// formatted value over it. A tap selects the point nearest to it (within half an x slot).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Unlike MPAndroidChart, lines are always straight segments in the set's first colour, with no
 * cubic or stepped mode and no fill, and the geometry is worked out again from the data on every
 * draw and every tap.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        if (!computeGeometry(area)) {
            return;
        }
        drawAxes(canvas);
        List<LineDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            LineDataSet set = sets.get(s);
            List<Entry> entries = set.getEntries();
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1.5f));
            mPaint.setColor(set.getColor(0));
            for (int i = 1; i < entries.size(); i++) {
                Entry a = entries.get(i - 1);
                Entry b = entries.get(i);
                canvas.drawLine(toPx(a.getX()), toPy(a.getY()), toPx(b.getX()), toPy(b.getY()), mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            for (Entry e : entries) {
                float px = toPx(e.getX());
                float py = toPy(e.getY());
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, dp(3), mPaint);
                // Only a vertical highlight line is drawn here, while MPAndroidChart by default
                // also draws a horizontal one through the point.
                if (e == mHighlighted) {
                    mPaint.setColor(set.getHighLightColor());
                    canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
                    mMarkerX = px;
                    mMarkerY = py;
                }
                if (set.isDrawValuesEnabled()) {
                    mPaint.setColor(set.getValueTextColor());
                    mPaint.setTextSize(dp(set.getValueTextSize()));
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler),
                            px, py - dp(5), mPaint);
                }
            }
        }
        mPaint.setStrokeWidth(1);
    }

    @Override
    protected Entry entryAt(float x, float y) {
        if (mData == null || !computeGeometry(dataArea())) {
            return null;
        }
        Entry best = null;
        double bestDistance = Double.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (Entry e : set.getEntries()) {
                float dx = toPx(e.getX()) - x;
                float dy = toPy(e.getY()) - y;
                double distance = Math.hypot(dx, dy);
                if (Math.abs(dx) <= slotWidth() / 2 && distance < bestDistance) {
                    best = e;
                    bestDistance = distance;
                }
            }
        }
        return best;
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        if (mData == null) {
            return;
        }
        for (LineDataSet set : mData.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                colors.add(set.getColor(0));
                labels.add(set.getLabel());
            }
        }
    }
}

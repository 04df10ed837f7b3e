// Stand-in for MPAndroidChart's PieChart: a plain View that draws the PieData it holds as slices,
// clockwise from twelve o'clock, each in its set's colour for that entry, with each slice's value
// (as a percentage of the total when asked) through the set's value formatter inside it, and its
// label beside it (outside the slice with a leader line when the set says so). A tap on a slice
// selects that slice's PieEntry; the selected slice is drawn pulled out a little.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Unlike MPAndroidChart, the pie is a full disc with no centre hole or centre text and cannot be
 * turned by dragging, and only the first data set is read.
 */
public class PieChart extends Chart<PieData> {

    private int mEntryLabelColor = Color.WHITE;
    private boolean mUsePercentValues;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    private PieDataSet set() {
        return mData == null || mData.getDataSets().isEmpty() ? null : mData.getDataSets().get(0);
    }

    private static float total(PieDataSet set) {
        float total = 0;
        for (PieEntry e : set.getEntries()) {
            total += Math.max(e.getY(), 0);
        }
        return total;
    }

    private boolean labelsOutside(PieDataSet set) {
        return set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
    }

    private float radius(RectF area, PieDataSet set) {
        return Math.min(area.width(), area.height()) / 2f * (labelsOutside(set) ? 0.7f : 0.95f);
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        PieDataSet set = set();
        if (set == null) {
            return;
        }
        float total = total(set);
        if (total <= 0) {
            return;
        }
        float cx = area.centerX();
        float cy = area.centerY();
        float r = radius(area, set);
        List<PieEntry> entries = set.getEntries();
        float start = -90;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = Math.max(e.getY(), 0) / total * 360f;
            // The selected slice grows by a fixed 6 dp here, where MPAndroidChart uses the set's
            // selection shift.
            float rr = e == mHighlighted ? r + dp(6) : r;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(new RectF(cx - rr, cy - rr, cx + rr, cy + rr), start, sweep, true, mPaint);

            double mid = Math.toRadians(start + sweep / 2);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            float value = mUsePercentValues ? Math.max(e.getY(), 0) / total * 100f : e.getY();
            String valueText = set.getValueFormatter().getFormattedValue(value, e, 0, mViewPortHandler);
            float textSize = dp(set.getValueTextSize());
            mPaint.setTextSize(textSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            if (set.isDrawValuesEnabled()) {
                mPaint.setColor(set.getValueTextColor());
                canvas.drawText(valueText, cx + cos * r * 0.65f, cy + sin * r * 0.65f, mPaint);
            }
            String label = e.getLabel() == null ? "" : e.getLabel();
            if (labelsOutside(set)) {
                mPaint.setColor(set.getValueLineColor());
                canvas.drawLine(cx + cos * r, cy + sin * r, cx + cos * r * 1.12f, cy + sin * r * 1.12f, mPaint);
                mPaint.setColor(mEntryLabelColor);
                mPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(label, cx + cos * r * 1.15f, cy + sin * r * 1.15f + textSize / 3, mPaint);
            } else {
                mPaint.setColor(mEntryLabelColor);
                canvas.drawText(label, cx + cos * r * 0.65f, cy + sin * r * 0.65f + textSize * 1.2f, mPaint);
            }
            start += sweep;
        }
    }

    @Override
    protected Entry entryAt(float x, float y) {
        PieDataSet set = set();
        if (set == null || !set.isHighlightEnabled() || total(set) <= 0) {
            return null;
        }
        RectF area = dataArea();
        float dx = x - area.centerX();
        float dy = y - area.centerY();
        if (Math.hypot(dx, dy) > radius(area, set)) {
            return null;
        }
        // Degrees clockwise from twelve o'clock, where the first slice starts.
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 90 + 360) % 360;
        float total = total(set);
        float start = 0;
        for (PieEntry e : set.getEntries()) {
            float sweep = Math.max(e.getY(), 0) / total * 360f;
            if (angle >= start && angle < start + sweep) {
                return e;
            }
            start += sweep;
        }
        return null;
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        PieDataSet set = set();
        if (set == null) {
            return;
        }
        List<PieEntry> entries = set.getEntries();
        for (int i = 0; i < entries.size(); i++) {
            colors.add(set.getColor(i));
            labels.add(entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel());
        }
    }
}

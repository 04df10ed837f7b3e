// Stand-in for MPAndroidChart's BarChart: a plain View that draws the bars of the BarData it holds,
// the sets of several-set data side by side at each x, each bar in its set's colour, and the value
// text over each bar through its BarChartRenderer's drawValue (the one set with setRenderer, so a
// subclass's drawValue is used). A tap on a bar's column selects that bar's entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> implements BarDataProvider {

    private BarChartRenderer mRenderer;
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderer = new BarChartRenderer(this, getAnimator(), getViewPortHandler());
    }

    @Override
    public BarData getBarData() {
        return mData;
    }

    public void setRenderer(BarChartRenderer renderer) {
        mRenderer = renderer;
    }

    /** Values above the bar's end (true, the default) or just inside it. */
    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /** The bars always fill their slots as the bar width says. */
    public void setFitBars(boolean enabled) {
    }

    /** No shadow is drawn behind the bars. */
    public void setDrawBarShadow(boolean enabled) {
    }

    /** A tap always selects a single bar. */
    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    /**
     * The bars of several sets already stand side by side at each x, each as wide as the data's bar
     * width, so grouping changes nothing; the entries keep their x.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
    }

    /** The bar of entry e, the set-th of count sets. */
    private RectF barRect(int set, int count, Entry e) {
        float share = mData.getBarWidth();
        if (share <= 0 || share * count > 1f) {
            share = 0.9f / count;
        }
        float w = share * slotWidth();
        float cx = toPx(e.getX()) + (set - (count - 1) / 2f) * w;
        return new RectF(cx - w / 2, toPy(Math.max(e.getY(), 0)), cx + w / 2, toPy(Math.min(e.getY(), 0)));
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        if (!computeGeometry(area)) {
            return;
        }
        drawAxes(canvas);
        List<BarDataSet> sets = mData.getDataSets();
        mPaint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry e = entries.get(i);
                RectF r = barRect(s, sets.size(), e);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(r, mPaint);
                if (e == mHighlighted) {
                    mPaint.setColor(set.getHighLightColor());
                    mPaint.setAlpha(120);
                    canvas.drawRect(r, mPaint);
                    mMarkerX = r.centerX();
                    mMarkerY = r.top;
                }
            }
        }
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            float textSize = dp(set.getValueTextSize());
            mRenderer.setValueTextSize(textSize);
            for (BarEntry e : set.getEntries()) {
                RectF r = barRect(s, sets.size(), e);
                boolean up = e.getY() >= 0;
                float y;
                if (mDrawValueAboveBar) {
                    y = up ? r.top - dp(3) : r.bottom + textSize;
                } else {
                    y = up ? r.top + textSize + dp(2) : r.bottom - dp(3);
                }
                mRenderer.drawValue(canvas, set.getValueFormatter(), e.getY(), e, s, r.centerX(), y,
                        set.getValueTextColor());
            }
        }
    }

    @Override
    protected Entry entryAt(float x, float y) {
        if (mData == null || !computeGeometry(dataArea())) {
            return null;
        }
        List<BarDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            if (!sets.get(s).isHighlightEnabled()) {
                continue;
            }
            for (BarEntry e : sets.get(s).getEntries()) {
                RectF r = barRect(s, sets.size(), e);
                if (x >= r.left && x <= r.right) {
                    return e;
                }
            }
        }
        return null;
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        if (mData == null) {
            return;
        }
        for (BarDataSet set : mData.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                colors.add(set.getColor(0));
                labels.add(set.getLabel());
            }
        }
    }
}

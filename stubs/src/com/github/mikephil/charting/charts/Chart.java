// Stand-in for MPAndroidChart's chart views: the part BarChart, LineChart and PieChart share. A chart
// is a plain View that draws the data it holds in onDraw (each kind draws its own bars, lines or
// slices, then this draws the legend, the description and the marker box). A tap (ACTION_UP) picks
// the entry under it and tells the OnChartValueSelectedListener, or tells it nothing was selected.
// There is no animation, zoom or scrolling: everything is drawn at once and in full.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Description mDescription = new Description();
    protected MarkerView mMarker;
    protected boolean mTouchEnabled = true;
    /** The highlighted entry, or null. */
    protected Entry mHighlighted;
    /** Where the marker box points; drawData sets it when it draws the highlighted entry. */
    protected float mMarkerX = Float.NaN;
    protected float mMarkerY;

    private final Legend mLegend = new Legend();
    private OnChartValueSelectedListener mListener;
    private boolean mHighlightPerTap = true;

    Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        mHighlighted = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Drops the data, so the chart draws nothing. */
    public void clear() {
        setData(null);
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    /** Highlights the value at the first highlight's x; null or empty clears the highlight. */
    public void highlightValues(Highlight[] highlights) {
        highlight(highlights == null || highlights.length == 0 ? null : highlights[0]);
    }

    /** Draws the data into area (the view less padding and legend). */
    protected abstract void drawData(Canvas canvas, RectF area);

    /** The entry under a tap at (x, y), from sets whose highlighting is on, or null. */
    protected abstract Entry entryAt(float x, float y);

    /** The legend's colour keys and labels. */
    protected abstract void collectLegend(List<Integer> colors, List<String> labels);

    void highlight(Highlight h) {
        mHighlighted = h == null ? null : findEntry(h.getX());
        if (mHighlighted != null && mMarker != null) {
            mMarker.refreshContent(mHighlighted, h);
        }
        invalidate();
    }

    private Entry findEntry(float x) {
        if (mData == null) {
            return null;
        }
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            for (Entry e : set.getEntries()) {
                if (e.getX() == x) {
                    return e;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mHighlightPerTap) {
            select(entryAt(event.getX(), event.getY()));
        }
        return true;
    }

    private void select(Entry e) {
        mHighlighted = e;
        Highlight h = e == null ? null : new Highlight(e.getX());
        if (e != null && mMarker != null) {
            mMarker.refreshContent(e, h);
        }
        invalidate();
        if (mListener != null) {
            if (e == null) {
                mListener.onNothingSelected();
            } else {
                mListener.onValueSelected(e, h);
            }
        }
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** The part of the view the data is drawn in: the view less padding and the legend row. */
    protected RectF dataArea() {
        float pad = dp(4);
        return new RectF(pad, pad, getWidth() - pad, getHeight() - pad - legendHeight());
    }

    private float legendHeight() {
        if (!mLegend.isEnabled()) {
            return 0;
        }
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        collectLegend(colors, labels);
        return labels.isEmpty() ? 0 : dp(mLegend.getTextSize()) + dp(8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            mPaint.setColor(Color.GRAY);
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        mMarkerX = Float.NaN;
        drawData(canvas, dataArea());
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarker(canvas);
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return;
        }
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        collectLegend(colors, labels);
        float size = dp(mLegend.getTextSize());
        float x = dp(4);
        float baseline = getHeight() - dp(6);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(size);
        mPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < labels.size(); i++) {
            mPaint.setColor(colors.get(i));
            canvas.drawRect(x, baseline - size * 0.8f, x + size * 0.8f, baseline, mPaint);
            x += size;
            mPaint.setColor(mLegend.getTextColor());
            canvas.drawText(labels.get(i), x, baseline, mPaint);
            x += mPaint.measureText(labels.get(i)) + dp(10);
        }
    }

    private void drawDescription(Canvas canvas) {
        if (mDescription == null || !mDescription.isEnabled() || mDescription.getText() == null
                || mDescription.getText().isEmpty()) {
            return;
        }
        mPaint.setColor(mDescription.getTextColor());
        mPaint.setTextSize(dp(mDescription.getTextSize()));
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription.getText(), getWidth() - dp(4), getHeight() - dp(6), mPaint);
    }

    private void drawMarker(Canvas canvas) {
        if (mMarker == null || mHighlighted == null || Float.isNaN(mMarkerX)) {
            return;
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mMarker.measure(unspecified, unspecified);
        int w = mMarker.getMeasuredWidth();
        int h = mMarker.getMeasuredHeight();
        mMarker.layout(0, 0, w, h);
        float left = Math.max(0, Math.min(mMarkerX - w / 2f, getWidth() - w));
        float top = Math.max(0, mMarkerY - h);
        canvas.save();
        canvas.translate(left, top);
        mMarker.draw(canvas);
        canvas.restore();
    }
}

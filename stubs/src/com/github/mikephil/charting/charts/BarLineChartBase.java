// Stand-in for MPAndroidChart: the part BarChart and LineChart share, a plot with an x axis under
// it and value axes at its sides. Every x value gets one slot of equal width and one label from the
// x axis's formatter; the value axes get five labels each and the left one the grid lines. The
// zoom, scroll and visible-range settings are accepted and have no effect: the whole data is shown.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final ChartAnimator mAnimator = new ChartAnimator();

    /** The plot rectangle and the value ranges it shows, from the last computeGeometry. */
    protected final RectF mContent = new RectF();
    private float mFirstX;
    private float mLastX;
    private float mYMin;
    private float mYMax;

    BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setMarkerView(MarkerView marker) {
        mMarker = marker;
    }

    /** Highlights the value at h's x (and shows the marker there); null clears the highlight. */
    public void highlightValue(Highlight h) {
        highlight(h);
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /** No animation here: the chart is drawn in full at once. */
    public void animateXY(int durationX, int durationY) {
        invalidate();
    }

    /** No animation here: the chart is drawn in full at once. */
    public void animateX(int durationX) {
        invalidate();
    }

    /** No zoom here. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /** No zoom here. */
    public void setPinchZoom(boolean enabled) {
    }

    /** No zoom here. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** No scrolling here. */
    public void setDragEnabled(boolean enabled) {
    }

    /** Every x value is shown: no visible range. */
    public void setVisibleXRangeMaximum(float range) {
    }

    /** Every x value is shown: no visible range. */
    public void setVisibleXRangeMinimum(float range) {
    }

    /** Every x value is shown: nothing to move to. */
    public void moveViewToX(float x) {
    }

    /** The plot background is the view's own. */
    public void setDrawGridBackground(boolean enabled) {
    }

    /**
     * Works out the value ranges and the plot rectangle inside area, leaving room for the axis
     * labels; false when there is no entry to plot.
     */
    protected boolean computeGeometry(RectF area) {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0, maxY = 0;
        boolean any = false;
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            for (Entry e : set.getEntries()) {
                any = true;
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (!any) {
            return false;
        }
        if (maxY == minY) {
            maxY = minY + 1;
        }
        mFirstX = minX;
        mLastX = maxX;
        mYMin = minY;
        mYMax = maxY + (maxY - minY) * mAxisLeft.getSpaceTop() / 100f;

        float left = area.left, right = area.right, top = area.top, bottom = area.bottom;
        if (mAxisLeft.isEnabled()) {
            left += widestYLabel(mAxisLeft) + dp(4);
            top += dp(mAxisLeft.getTextSize()) / 2;
        }
        if (mAxisRight.isEnabled()) {
            right -= widestYLabel(mAxisRight) + dp(4);
            top = Math.max(top, area.top + dp(mAxisRight.getTextSize()) / 2);
        }
        if (mXAxis.isEnabled()) {
            mPaint.setTextSize(dp(mXAxis.getTextSize()));
            float widest = 0;
            for (int i = 0; i < xCount(); i++) {
                widest = Math.max(widest, mPaint.measureText(label(mXAxis, mFirstX + i)));
            }
            double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
            bottom -= widest * Math.abs(Math.sin(angle)) + mPaint.getTextSize() * Math.abs(Math.cos(angle)) + dp(4);
        }
        mContent.set(left, top, right, Math.max(top + 1, bottom));
        return true;
    }

    /** How many x slots (one per x unit from the first x to the last). */
    private int xCount() {
        return (int) (mLastX - mFirstX) + 1;
    }

    /** Pixels across one x unit. */
    protected float slotWidth() {
        return mContent.width() / (mLastX - mFirstX + 1);
    }

    protected float toPx(float x) {
        return mContent.left + (x - mFirstX + 0.5f) * slotWidth();
    }

    protected float toPy(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    /** Grid lines, value-axis labels and x labels. */
    protected void drawAxes(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1);
        for (int i = 0; i <= 4; i++) {
            float v = mYMin + (mYMax - mYMin) * i / 4;
            float y = toPy(v);
            if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
                mPaint.setColor(0xFFDDDDDD);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            drawYLabel(canvas, mAxisLeft, v, mContent.left - dp(4), y, Paint.Align.RIGHT);
            drawYLabel(canvas, mAxisRight, v, mContent.right + dp(4), y, Paint.Align.LEFT);
        }
        mPaint.setColor(0xFF888888);
        canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
        if (!mXAxis.isEnabled()) {
            return;
        }
        float angle = mXAxis.getLabelRotationAngle();
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        for (int i = 0; i < xCount(); i++) {
            float x = mFirstX + i;
            float px = toPx(x);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(0xFFDDDDDD);
                canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
            }
            mPaint.setColor(mXAxis.getTextColor());
            float y = mContent.bottom + dp(4);
            canvas.save();
            if (angle != 0) {
                // Turned about the top of the label's place, hanging from it.
                canvas.rotate(angle, px, y);
                mPaint.setTextAlign(angle < 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(label(mXAxis, x), px, y + mPaint.getTextSize() / 3, mPaint);
            } else {
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label(mXAxis, x), px, y + mPaint.getTextSize(), mPaint);
            }
            canvas.restore();
        }
    }

    private void drawYLabel(Canvas canvas, YAxis axis, float v, float x, float y, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        mPaint.setColor(axis.getTextColor());
        mPaint.setTextSize(dp(axis.getTextSize()));
        mPaint.setTextAlign(align);
        canvas.drawText(label(axis, v), x, y + mPaint.getTextSize() / 3, mPaint);
    }

    private float widestYLabel(YAxis axis) {
        mPaint.setTextSize(dp(axis.getTextSize()));
        float widest = 0;
        for (int i = 0; i <= 4; i++) {
            widest = Math.max(widest, mPaint.measureText(label(axis, mYMin + (mYMax - mYMin) * i / 4)));
        }
        return widest;
    }

    private static String label(AxisBase axis, float value) {
        IAxisValueFormatter formatter = axis.getValueFormatter();
        return formatter != null ? formatter.getFormattedValue(value, axis) : new DecimalFormat("0.#").format(value);
    }
}

// Stand-in for MPAndroidChart's BarChartRenderer: what a BarChart draws each bar's value text with.
// A BarChart calls drawValue for every value it shows, so a subclass that overrides drawValue
// changes how the values look; mValuePaint and mViewPortHandler are there for such subclasses.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer {

    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final ViewPortHandler mViewPortHandler;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Draws the formatted value centred on x with its baseline at y. */
    public void drawValue(Canvas c, IValueFormatter formatter, float value, Entry entry, int dataSetIndex,
                          float x, float y, int color) {
        mValuePaint.setColor(color);
        c.drawText(formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler), x, y, mValuePaint);
    }

    /** Set by the BarChart, in pixels, from the data set's value text size before it draws its values. */
    public void setValueTextSize(float px) {
        mValuePaint.setTextSize(px);
    }
}

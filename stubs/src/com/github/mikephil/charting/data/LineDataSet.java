// Stand-in for MPAndroidChart's LineDataSet: the points of one line (see DataSet), with the colour
// of the circles drawn on them.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    private Integer circleColor;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    /** The line's own colour until one is set. */
    public int getCircleColor() {
        return circleColor == null ? getColor(0) : circleColor;
    }
}

// Stand-in for MPAndroidChart's PieDataSet: the slices of a pie (see DataSet), with where the slice
// labels go and the colour of the lines leading to labels placed outside.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    /** Where slice labels are drawn; with none set they are drawn inside the slice. */
    public enum ValuePosition { OUTSIDE_SLICE }

    private int valueLineColor = Color.BLACK;
    private ValuePosition xValuePosition;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    public void setValueLineColor(int color) {
        valueLineColor = color;
    }

    public void setXValuePosition(ValuePosition position) {
        xValuePosition = position;
    }

    public int getValueLineColor() {
        return valueLineColor;
    }

    /** null: inside the slice. */
    public ValuePosition getXValuePosition() {
        return xValuePosition;
    }
}

// Stand-in for MPAndroidChart's data sets: the part bar, line and pie sets share. It holds the
// entries, the label, the colours, the value-text settings and the value formatter it is given.
// The getters are what the stand-in chart views read to draw it.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {

    /** Used when no formatter is set: "1234", "12.5". */
    private static final IValueFormatter PLAIN = (value, entry, dataSetIndex, viewPortHandler) ->
            new DecimalFormat("0.##").format(value);

    private final List<T> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private int highLightColor = Color.rgb(255, 187, 115);
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 9f;
    private boolean highlightEnabled = true;
    private boolean drawValues = true;
    private IValueFormatter valueFormatter;

    public DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<T>() : entries;
        this.label = label;
        colors.add(Color.rgb(64, 89, 128));
    }

    public void setColors(int... colors) {
        this.colors = new ArrayList<>();
        for (int c : colors) {
            this.colors.add(c);
        }
    }

    public void setColors(List<Integer> colors) {
        this.colors = new ArrayList<>(colors);
    }

    public void setColor(int color) {
        setColors(color);
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    /** In dp, as the callers give it. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public List<T> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /** The colour of the entry at index; the colours repeat when there are fewer than entries. */
    public int getColor(int index) {
        return colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size());
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter == null ? PLAIN : valueFormatter;
    }
}

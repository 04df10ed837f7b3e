// Stand-in for MPAndroidChart's IndexAxisValueFormatter: labels x value i with the i-th string
// given (the value rounded to the nearest index), and with "" where there is none.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IndexAxisValueFormatter implements IAxisValueFormatter {

    private final List<String> values;

    public IndexAxisValueFormatter(Collection<String> values) {
        this.values = new ArrayList<>(values);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = Math.round(value);
        if (index < 0 || index >= values.size() || values.get(index) == null) {
            return "";
        }
        return values.get(index);
    }
}

// Stand-in for MPAndroidChart's OnChartValueSelectedListener: told which entry a tap on a chart
// selected, or that it selected none.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}

// Stand-in for MPAndroidChart's LineData: the lines one line chart shows.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData extends ChartData<LineDataSet> {

    public LineData(List<ILineDataSet> sets) {
        super(asLineDataSets(sets));
    }

    /** LineDataSet is the only ILineDataSet there is. */
    private static List<LineDataSet> asLineDataSets(List<ILineDataSet> sets) {
        List<LineDataSet> out = new ArrayList<>();
        for (ILineDataSet set : sets) {
            out.add((LineDataSet) set);
        }
        return out;
    }
}

// Stand-in for MPAndroidChart's PieData: the one slice set a pie chart shows.
package com.github.mikephil.charting.data;

import java.util.Collections;

public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet set) {
        super(Collections.singletonList(set));
    }
}

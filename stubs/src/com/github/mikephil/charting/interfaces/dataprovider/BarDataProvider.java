// Stand-in for MPAndroidChart's BarDataProvider: a chart that holds bar data (BarChart), as handed
// to a BarChartRenderer.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.BarData;

public interface BarDataProvider {

    BarData getBarData();
}

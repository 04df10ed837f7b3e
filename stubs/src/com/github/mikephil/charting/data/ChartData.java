// Stand-in for MPAndroidChart's chart data: the data sets one chart shows. The setters here apply
// to every set it holds.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<S extends DataSet<? extends Entry>> {

    private final List<S> dataSets = new ArrayList<>();

    ChartData(List<? extends S> sets) {
        dataSets.addAll(sets);
    }

    public void setDrawValues(boolean enabled) {
        for (S set : dataSets) {
            set.setDrawValues(enabled);
        }
    }

    public void setHighlightEnabled(boolean enabled) {
        for (S set : dataSets) {
            set.setHighlightEnabled(enabled);
        }
    }

    public void setValueTextSize(float size) {
        for (S set : dataSets) {
            set.setValueTextSize(size);
        }
    }

    public List<S> getDataSets() {
        return dataSets;
    }
}

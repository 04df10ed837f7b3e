// Stand-in for MPAndroidChart's ILineDataSet: the type a list of line sets is declared with
// (LineDataSet implements it).
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}

// Stand-in for MPAndroidChart's YAxis: the value axis at the left or right of a bar or line chart.
// The space left above the highest value is a percentage of the value range (10 until set).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private float spaceTop = 10f;

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }
}

// Stand-in for MPAndroidChart's XAxis: the axis under a bar or line chart, one label per x value,
// turned by the label rotation angle (degrees).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /** The stand-in draws x labels at the bottom. */
    public enum XAxisPosition { BOTTOM }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private float labelRotationAngle;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }
}

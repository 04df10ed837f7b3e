// Stand-in for MPAndroidChart's Highlight: which value of a chart is highlighted, by its x.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float x;

    public Highlight(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }
}

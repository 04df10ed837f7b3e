// Stand-in for MPAndroidChart's ColorTemplate: a ready set of distinct colours for chart series.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] COLORFUL_COLORS = {
            Color.rgb(46, 115, 212),  // blue
            Color.rgb(230, 126, 34),  // orange
            Color.rgb(39, 174, 96),   // green
            Color.rgb(192, 57, 43),   // red
            Color.rgb(142, 68, 173)   // purple
    };
}

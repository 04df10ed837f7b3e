// Stand-in for MPAndroidChart's ChartAnimator: the handle a chart gives its renderer. The stand-in
// charts draw at once, without animation, so it holds nothing.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
}

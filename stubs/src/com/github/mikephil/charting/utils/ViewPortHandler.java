// Stand-in for MPAndroidChart's ViewPortHandler: the handle on a chart's drawing area that is
// passed to renderers and value formatters. The stand-in charts neither zoom nor scroll, so it
// holds nothing.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}

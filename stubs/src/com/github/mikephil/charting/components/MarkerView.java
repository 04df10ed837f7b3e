// Stand-in for MPAndroidChart's MarkerView: a box a chart draws over the value that is highlighted.
// The constructor inflates the given layout into it (so a subclass finds its views from field
// initialisers on); the chart calls refreshContent with the entry before it draws the box.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends FrameLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Subclasses put the entry's figures into their views here. */
    public void refreshContent(Entry e, Highlight highlight) {
    }
}

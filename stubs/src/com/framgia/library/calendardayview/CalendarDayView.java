// Stand-in for framgia's CalendarDayView (no registry serves the library): a scrolling day
// timetable. One row per hour from the start to the end hour of setLimitTime, each with its hour
// label, and over them one EventView per IEvent given to setEvents, placed by its start and end time
// of day (events outside the hours are cut to them). Taps on the event boxes go to the listener set
// on the decoration (getDecoration()).
package com.framgia.library.calendardayview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.framgia.library.calendardayview.data.IEvent;
import com.framgia.library.calendardayview.decoration.CdvDecorationDefault;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CalendarDayView extends ScrollView {

    private final CdvDecorationDefault decoration = new CdvDecorationDefault();
    private final FrameLayout content;
    private final List<IEvent> events = new ArrayList<>();
    private int startHour = 0;
    private int endHour = 24;

    public CalendarDayView(Context context) {
        this(context, null);
    }

    public CalendarDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new FrameLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rebuild();
    }

    /** The first and last hour shown (0 to 24). */
    public void setLimitTime(int startHour, int endHour) {
        this.startHour = Math.max(0, Math.min(startHour, 24));
        this.endHour = Math.max(this.startHour + 1, Math.min(endHour, 24));
        rebuild();
    }

    public void setEvents(List<? extends IEvent> events) {
        this.events.clear();
        this.events.addAll(events);
        rebuild();
    }

    public CdvDecorationDefault getDecoration() {
        return decoration;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private void rebuild() {
        content.removeAllViews();
        int hourHeight = dp(60);
        int labelWidth = dp(48);
        for (int h = startHour; h <= endHour; h++) {
            int top = (h - startHour) * hourHeight;
            View line = new View(getContext());
            line.setBackgroundColor(Color.LTGRAY);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
            lp.topMargin = top;
            lp.leftMargin = labelWidth;
            content.addView(line, lp);

            TextView label = new TextView(getContext());
            label.setText(String.format(Locale.US, "%02d:00", h));
            label.setTextColor(Color.DKGRAY);
            FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(labelWidth, LayoutParams.WRAP_CONTENT);
            llp.topMargin = top;
            content.addView(label, llp);
        }
        View spacer = new View(getContext());
        content.addView(spacer, new FrameLayout.LayoutParams(1, (endHour - startHour) * hourHeight + dp(24)));

        for (IEvent event : events) {
            float start = Math.max(minutes(event.getStartTime()), startHour * 60);
            float end = Math.min(minutes(event.getEndTime()), endHour * 60);
            if (end <= start) {
                end = Math.min(start + 30, endHour * 60);
            }
            EventView view = new EventView(getContext(), event, new Forward());
            FrameLayout.LayoutParams elp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    Math.max(dp(20), (int) ((end - start) / 60 * hourHeight)));
            elp.topMargin = (int) ((start - startHour * 60) / 60 * hourHeight);
            elp.leftMargin = labelWidth + dp(4);
            elp.rightMargin = dp(4);
            content.addView(view, elp);
        }
    }

    private static float minutes(Calendar time) {
        return time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE);
    }

    /** Passes taps to whatever listener the decoration holds at the time of the tap. */
    private class Forward implements EventView.OnEventClickListener {
        @Override
        public void onEventClick(EventView view, IEvent data) {
            if (decoration.getOnEventClickListener() != null) {
                decoration.getOnEventClickListener().onEventClick(view, data);
            }
        }

        @Override
        public void onEventViewClick(View view, EventView eventView, IEvent data) {
            if (decoration.getOnEventClickListener() != null) {
                decoration.getOnEventClickListener().onEventViewClick(view, eventView, data);
            }
        }
    }
}

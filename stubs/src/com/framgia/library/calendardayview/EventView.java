// Stand-in for framgia's CalendarDayView EventView: the box a CalendarDayView shows for one event,
// in the event's colour with its name. A tap on it tells the day view's OnEventClickListener twice
// over: onEventClick(this box, event), then onEventViewClick(tapped view, this box, event).
package com.framgia.library.calendardayview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.framgia.library.calendardayview.data.IEvent;

public class EventView extends TextView {

    public interface OnEventClickListener {
        void onEventClick(EventView view, IEvent data);

        void onEventViewClick(View view, EventView eventView, IEvent data);
    }

    EventView(Context context, final IEvent event, final OnEventClickListener listener) {
        super(context);
        setText(event.getName());
        setBackgroundColor(event.getColor());
        setTextColor(Color.BLACK);
        int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onEventClick(this, event);
                listener.onEventViewClick(v, this, event);
            }
        });
    }
}

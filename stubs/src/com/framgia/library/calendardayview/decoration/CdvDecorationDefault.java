// Stand-in for framgia's CalendarDayView CdvDecorationDefault: the day view's decoration, which
// here only holds the listener that the day view's event boxes report taps to.
package com.framgia.library.calendardayview.decoration;

import com.framgia.library.calendardayview.EventView;

public class CdvDecorationDefault {

    private EventView.OnEventClickListener listener;

    public void setOnEventClickListener(EventView.OnEventClickListener listener) {
        this.listener = listener;
    }

    /** Read by the day view when it makes the event boxes. */
    public EventView.OnEventClickListener getOnEventClickListener() {
        return listener;
    }
}

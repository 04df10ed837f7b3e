// Stand-in for framgia's CalendarDayView IEvent (no registry serves the library): what the day
// view needs to lay an event out, its start and end time (only the time of day counts), the name
// shown in it and its colour.
package com.framgia.library.calendardayview.data;

import java.util.Calendar;

public interface IEvent {

    Calendar getStartTime();

    Calendar getEndTime();

    String getName();

    int getColor();
}

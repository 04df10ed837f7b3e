package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import com.framgia.library.calendardayview.data.IEvent;

import java.util.Calendar;

/**
 * An event as the day view lays it out: its start and end time, name and colour, with the
 * server's event id (eid) to open it by.
 */
public class MyEvent implements IEvent {
    int id;
    Calendar startTime;
    Calendar endTime;
    String name;
    String location;
    int color;
    String eid;

    public MyEvent(int id, Calendar startTime, Calendar endTime, String name, String location, int color, String eid) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.name = name;
        this.location = location;
        this.color = color;
        this.eid = eid;
    }

    @Override
    public Calendar getStartTime() {
        return startTime;
    }

    @Override
    public Calendar getEndTime() {
        return endTime;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getColor() {
        return color;
    }

    public String getEid() {
        return eid;
    }
}

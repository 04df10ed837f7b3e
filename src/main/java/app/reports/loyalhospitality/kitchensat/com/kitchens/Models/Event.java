/*
 * Holds one calendar event as server strings plus the list of people it is assigned to. The two
 * main constructors differ only in location, which stays an empty string when the shorter one is
 * used. The copy constructor chains through the longer one. setEvent_date is the only setter, so a
 * copy can be re-dated to another day while every other field keeps the values of the event it
 * came from.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One calendar event of the payroll calendar (get_event_list / get_event_list_details): its dates
 * (yyyy-MM-dd), times (HH:mm:ss), place and the people it is assigned to.
 */
public class Event implements Serializable {
    String event_id;
    String event_name;
    String event_description;
    String event_date;
    String event_finish_date;
    /**
     * Defaults to "" rather than null, so getLocation returns a string even when the
     * eight-argument constructor built the event.
     */
    String location = "";
    ArrayList<KeyVal> event_assigned_to;
    String start_time;
    String end_time;

    public Event(String event_id, String event_name, String event_description, String event_date, String event_finish_date, ArrayList<KeyVal> event_assigned_to, String start_time, String end_time) {
        this.event_id = event_id;
        this.event_name = event_name;
        this.event_description = event_description;
        this.event_date = event_date;
        this.event_finish_date = event_finish_date;
        this.event_assigned_to = event_assigned_to;
        this.start_time = start_time;
        this.end_time = end_time;
    }

    public Event(String event_id, String event_name, String event_description, String event_date, String event_finish_date, String location, ArrayList<KeyVal> event_assigned_to, String start_time, String end_time) {
        // Chains to the eight-argument constructor first, then overwrites the "" default with the
        // given location.
        this(event_id, event_name, event_description, event_date, event_finish_date, event_assigned_to, start_time, end_time);
        this.location = location;
    }

    /** A copy, so one event can stand on each day it spans. */
    public Event(Event event) {
        // The copy receives the same assignee list object, not a new list, so a change to the list
        // through one event is seen by every copy made from it.
        this(event.event_id, event.event_name, event.event_description, event.event_date, event.event_finish_date, event.location, event.event_assigned_to, event.start_time, event.end_time);
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getEvent_name() {
        return event_name;
    }

    public String getEvent_description() {
        return event_description;
    }

    public String getEvent_date() {
        return event_date;
    }

    /**
     * Only the start date can change; event_finish_date keeps its value, so a re-dated copy can
     * carry a start date later than the span's first day.
     */
    public void setEvent_date(String event_date) {
        this.event_date = event_date;
    }

    public String getEvent_finish_date() {
        return event_finish_date;
    }

    public String getLocation() {
        return location;
    }

    public ArrayList<KeyVal> getEvent_assigned_to() {
        return event_assigned_to;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}

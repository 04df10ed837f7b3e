package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model;

import org.json.JSONObject;

/**
 * An event another user asks this one to join (get_request_event), with the request's whole JSON
 * object, which goes back to the server when it is accepted or rejected.
 */
public class EventRequest {
    String request_id;
    String event_name;
    String event_description;
    String event_date;
    String event_start_time;
    String event_end_time;
    JSONObject json;

    public EventRequest(String request_id, String event_name, String event_description, String event_date, String event_start_time, String event_end_time, JSONObject json) {
        this.request_id = request_id;
        this.event_name = event_name;
        this.event_description = event_description;
        this.event_date = event_date;
        this.event_start_time = event_start_time;
        this.event_end_time = event_end_time;
        this.json = json;
    }

    public String getRequest_id() {
        return request_id;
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

    public String getEvent_start_time() {
        return event_start_time;
    }

    public String getEvent_end_time() {
        return event_end_time;
    }

    public JSONObject getJson() {
        return json;
    }
}

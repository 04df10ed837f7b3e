package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One step of an onboarding roadmap: when and by whom the department's level was done, whether it is completed, and the aggregators still pending (a JSON object as text).
 */
public class RoadMapData implements Serializable {
    String datetime;
    String user;
    String department;
    boolean is_completed;
    String pending_aggr;

    public RoadMapData(String datetime, String user, String department, boolean is_completed, String pending_aggr) {
        this.datetime = datetime;
        this.user = user;
        this.department = department;
        this.is_completed = is_completed;
        this.pending_aggr = pending_aggr;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getUser() {
        return user;
    }

    public String getDepartment() {
        return department;
    }

    public boolean isIs_completed() {
        return is_completed;
    }

    public String getPending_aggr() {
        return pending_aggr;
    }
}

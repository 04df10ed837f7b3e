package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One step of a merchant's offboarding road map: when, by whom, in which department, and the
 * colours the department and status are shown in.
 */
public class OffBoardRoadMapData implements Serializable {
    String datetime;
    String user;
    String department;
    String department_color;
    String status_color;

    public OffBoardRoadMapData(String datetime, String user, String department, String department_color, String status_color) {
        this.datetime = datetime;
        this.user = user;
        this.department = department;
        this.department_color = department_color;
        this.status_color = status_color;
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

    public String getDepartment_color() {
        return department_color;
    }

    public String getStatus_color() {
        return status_color;
    }
}

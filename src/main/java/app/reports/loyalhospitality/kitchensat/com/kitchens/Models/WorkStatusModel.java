package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One work in the work status report: its start and end dates, category, vendor, name, status,
 * days taken, alert text and the colour its row is shown in.
 */
public class WorkStatusModel implements Serializable {
    String id;
    String startdate;
    String enddate;
    String categoey;
    String vendor;
    String workName;
    String status;
    String days;
    String alert;
    String color;

    public WorkStatusModel(String id, String startdate, String enddate, String categoey, String vendor, String workName, String status, String days, String alert, String color) {
        this.id = id;
        this.startdate = startdate;
        this.enddate = enddate;
        this.categoey = categoey;
        this.vendor = vendor;
        this.workName = workName;
        this.status = status;
        this.days = days;
        this.alert = alert;
        this.color = color;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getCategoey() {
        return categoey;
    }

    public String getVendor() {
        return vendor;
    }

    public String getWorkName() {
        return workName;
    }

    public String getAlert() {
        return alert;
    }

    public String getColor() {
        return color;
    }
}

package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One chitti (daily sales sheet) sent earlier: its date, outlet, total sale and status code (0
 * pending, 1 accepted, 2 rejected).
 */
public class salesHisotry implements Serializable {
    String id;
    String date;
    String outlet;
    String sale;
    String status;

    public salesHisotry(String id, String date, String outlet, String sale, String status) {
        this.id = id;
        this.date = date;
        this.outlet = outlet;
        this.sale = sale;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getOutlet() {
        return outlet;
    }

    public String getSale() {
        return sale;
    }

    public String getStatus() {
        return status;
    }
}

package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One attendance day of an employee: date, check-in and check-out time, and the hours between.
 */
public class EmpwiseAttLevel implements Serializable {
    String date;
    String checkin;
    String checkout;
    String total_time;

    public EmpwiseAttLevel(String date, String checkin, String checkout, String total_time) {
        this.date = date;
        this.checkin = checkin;
        this.checkout = checkout;
        this.total_time = total_time;
    }

    public String getDate() {
        return date;
    }

    public String getCheckin() {
        return checkin;
    }

    public String getCheckout() {
        return checkout;
    }

    public String getTotal_time() {
        return total_time;
    }
}

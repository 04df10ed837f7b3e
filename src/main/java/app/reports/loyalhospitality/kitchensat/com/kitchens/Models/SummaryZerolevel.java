package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One day of the bill-wise report's first level: date, order count and gross total, for the outlet and brand asked.
 */
public class SummaryZerolevel implements Serializable {
    String date;
    double count;
    double total;
    String outlet;
    String brand;

    public SummaryZerolevel(String date, double count, double total, String outlet, String brand) {
        this.date = date;
        this.count = count;
        this.total = total;
        this.outlet = outlet;
        this.brand = brand;
    }

    public String getDate() {
        return date;
    }

    public double getCount() {
        return count;
    }

    public double getTotal() {
        return total;
    }

    public String getOutlet() {
        return outlet;
    }

    public String getBrand() {
        return brand;
    }
}

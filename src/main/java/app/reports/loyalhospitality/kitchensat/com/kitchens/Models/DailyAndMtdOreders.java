/*
 * Holds one row of per-outlet order figures as seven strings, all filled by the constructor and
 * each readable and replaceable through its own getter and setter. No value is parsed, checked or
 * computed here, so numeric text such as mtd_orders, mtd_gmv or aov reaches callers exactly as it
 * was passed in, null or empty strings included, and any arithmetic needs the caller to parse it
 * first.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class DailyAndMtdOreders {
    String outlet_id;
    String outlet_name;
    String mtd_orders;
    String mtd_gmv;
    String day_orders;
    String aov;
    String day_avg_orders;

    /**
     * Arguments are assigned by position in field order; every parameter is a String, so swapping
     * two of them compiles without complaint and silently puts a value in the wrong column.
     */
    public DailyAndMtdOreders(String outlet_id, String outlet_name, String mtd_orders, String mtd_gmv, String day_orders, String aov, String day_avg_orders) {
        this.outlet_id = outlet_id;
        this.outlet_name = outlet_name;
        this.mtd_orders = mtd_orders;
        this.mtd_gmv = mtd_gmv;
        this.day_orders = day_orders;
        this.aov = aov;
        this.day_avg_orders = day_avg_orders;
    }

    public String getOutlet_id() {
        return outlet_id;
    }

    public void setOutlet_id(String outlet_id) {
        this.outlet_id = outlet_id;
    }

    public String getOutlet_name() {
        return outlet_name;
    }

    public void setOutlet_name(String outlet_name) {
        this.outlet_name = outlet_name;
    }

    public String getMtd_orders() {
        return mtd_orders;
    }

    public void setMtd_orders(String mtd_orders) {
        this.mtd_orders = mtd_orders;
    }

    public String getMtd_gmv() {
        return mtd_gmv;
    }

    public void setMtd_gmv(String mtd_gmv) {
        this.mtd_gmv = mtd_gmv;
    }

    public String getDay_orders() {
        return day_orders;
    }

    public void setDay_orders(String day_orders) {
        this.day_orders = day_orders;
    }

    public String getAov() {
        return aov;
    }

    public void setAov(String aov) {
        this.aov = aov;
    }

    public String getDay_avg_orders() {
        return day_avg_orders;
    }

    public void setDay_avg_orders(String day_avg_orders) {
        this.day_avg_orders = day_avg_orders;
    }
}

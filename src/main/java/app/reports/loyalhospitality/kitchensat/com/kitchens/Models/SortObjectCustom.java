/*
 * Groups five strings: ro, date, ro_cost, normal and normal_cost. Despite the class name, it
 * defines no comparison or ordering of its own and only stores and returns the values.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class SortObjectCustom {
    String ro;
    /**
     * Kept as a string. Nothing here parses it, so any date ordering needs parsing outside this
     * class.
     */
    String date;
    String ro_cost;
    String normal;
    String normal_cost;

    /**
     * Sets all five fields with no conversion or checks.
     */
    public SortObjectCustom(String ro, String date, String ro_cost, String normal, String normal_cost) {
        this.ro = ro;
        this.date = date;
        this.ro_cost = ro_cost;
        this.normal = normal;
        this.normal_cost = normal_cost;
    }

    public String getRo() {
        return ro;
    }

    public void setRo(String ro) {
        this.ro = ro;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRo_cost() {
        return ro_cost;
    }

    public void setRo_cost(String ro_cost) {
        this.ro_cost = ro_cost;
    }

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public String getNormal_cost() {
        return normal_cost;
    }

    public void setNormal_cost(String normal_cost) {
        this.normal_cost = normal_cost;
    }
}

/*
 * Holds one report row: an outlet name, an outlet_id, a count kept as text and a type. The fields
 * are public as well as having accessors, so code can change them without passing through the
 * setters.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class FreezedReport {
    public String outlet;
    public String count;
    public String type;
    public String outlet_id;

    /**
     * Argument order is outlet, count, outlet_id, type, unlike the field order; new
     * FreezedReport("A", "3", "7", "x") gives outlet_id "7" and type "x".
     */
    public FreezedReport(String outlet, String count,String outlet_id,String type) {
        this.outlet = outlet;
        this.count = count;
        this.type = type;
        this.outlet_id = outlet_id;
    }

    public String getOutlet_id() {
        return outlet_id;
    }

    public void setOutlet_id(String outlet_id) {
        this.outlet_id = outlet_id;
    }

    public String getOutlet() {
        return outlet;
    }

    public void setOutlet(String outlet) {
        this.outlet = outlet;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

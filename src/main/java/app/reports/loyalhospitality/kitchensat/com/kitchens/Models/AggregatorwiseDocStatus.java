/*
 * Groups five text values, brand, counter, outlet, sqft and assignId, into one object. The
 * constructor fills them and the accessors read or replace one field at a time, with no checks.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class AggregatorwiseDocStatus {
    /**
     * sqft is held as text, so any numeric comparison or sum needs parsing by the caller. Package
     * access also allows direct field use within this package.
     */
    String brand,counter,outlet,sqft,assignId;

    public AggregatorwiseDocStatus(String brand, String counter, String outlet, String sqft, String assignId) {
        this.brand = brand;
        this.counter = counter;
        this.outlet = outlet;
        this.sqft = sqft;
        this.assignId = assignId;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCounter() {
        return counter;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }

    public String getOutlet() {
        return outlet;
    }

    public void setOutlet(String outlet) {
        this.outlet = outlet;
    }

    public String getSqft() {
        return sqft;
    }

    public void setSqft(String sqft) {
        this.sqft = sqft;
    }

    public String getAssignId() {
        return assignId;
    }

    public void setAssignId(String assignId) {
        this.assignId = assignId;
    }
}

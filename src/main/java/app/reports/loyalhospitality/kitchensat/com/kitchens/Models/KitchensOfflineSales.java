/*
 * Holds one offline sales row as seven strings fixed in the constructor and read through getters.
 * orders and gmv stay as text, so totals across rows need the caller to parse them. A blank or
 * non-numeric value is not caught here.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One row of the kitchens' offline sales report: kitchen (outlet), brand, counter, date, orders and GMV.
 */
public class KitchensOfflineSales implements Serializable {
    /**
     * Row identifier, readable through getId; like every field here it has no setter.
     */
    String id;
    String outlet;
    String brand;
    String counter;
    String date;
    /**
     * Kept as text, with no count or currency check.
     */
    String orders;
    String gmv;

    public KitchensOfflineSales(String id, String outlet, String brand, String counter, String date, String orders, String gmv) {
        this.id = id;
        this.outlet = outlet;
        this.brand = brand;
        this.counter = counter;
        this.date = date;
        this.orders = orders;
        this.gmv = gmv;
    }

    public String getId() {
        return id;
    }

    public String getOutlet() {
        return outlet;
    }

    public String getBrand() {
        return brand;
    }

    public String getCounter() {
        return counter;
    }

    public String getDate() {
        return date;
    }

    public String getOrders() {
        return orders;
    }

    public String getGmv() {
        return gmv;
    }
}

/*
 * Stores one pending work-order row as eight strings fixed by the constructor and read back
 * through getters; none is parsed, so dates, quantity and colour arrive and leave in the text form
 * the caller gave.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One pending work-order item: ordered and delivery dates, PO number, item, vendor, quantity and
 * the colour its row is shown in.
 */
public class WorkItemPendingModel implements Serializable {
    String id;
    String orderd;
    String dlvr;
    String pono;
    String itemname;
    String vendor;
    String qty;
    String color;

    /**
     * Argument order matters since every parameter is a String: ordered date comes before delivery
     * date, then PO number, item, vendor, quantity and colour.
     */
    public WorkItemPendingModel(String id, String orderd, String dlvr, String pono, String itemname, String vendor, String qty, String color) {
        this.id = id;
        this.orderd = orderd;
        this.dlvr = dlvr;
        this.pono = pono;
        this.itemname = itemname;
        this.vendor = vendor;
        this.qty = qty;
        this.color = color;
    }

    public String getOrderd() {
        return orderd;
    }

    public String getDlvr() {
        return dlvr;
    }

    public String getPono() {
        return pono;
    }

    public String getItemname() {
        return itemname;
    }

    public String getVendor() {
        return vendor;
    }

    public String getQty() {
        return qty;
    }

    public String getColor() {
        return color;
    }
}

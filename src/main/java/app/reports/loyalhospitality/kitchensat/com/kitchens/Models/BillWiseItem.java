package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One item line of a bill: item name, quantity and rounded amount.
 */
public class BillWiseItem implements Serializable {
    String itemname;
    String itemqty;
    String total;

    public BillWiseItem(String itemname, String itemqty, String total) {
        this.itemname = itemname;
        this.itemqty = itemqty;
        this.total = total;
    }

    public String getItemname() {
        return itemname;
    }

    public String getItemqty() {
        return itemqty;
    }

    public String getTotal() {
        return total;
    }
}

/*
 * Holds one order line as seven strings fixed at construction and read through getters. total, tax
 * and gTotal are stored as received rather than derived from price and qty, so no arithmetic or
 * consistency check happens here. A caller that needs numbers must parse them itself.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One line item of a purchase or work order: item, price, quantity, total, tax and gross total.
 */
public class POWODetail implements Serializable {
    String id;
    String item;
    String price;
    String qty;
    String total;
    String tax;
    String gTotal;

    public POWODetail(String id, String item, String price, String qty, String total, String tax, String gTotal) {
        this.id = id;
        this.item = item;
        this.price = price;
        this.qty = qty;
        this.total = total;
        this.tax = tax;
        this.gTotal = gTotal;
    }

    public String getId() {
        return id;
    }

    public String getItem() {
        return item;
    }

    public String getPrice() {
        return price;
    }

    public String getQty() {
        return qty;
    }

    public String getTotal() {
        return total;
    }

    public String getTax() {
        return tax;
    }

    public String getgTotal() {
        return gTotal;
    }
}

/*
 * Keeps the three strings given to the constructor unchanged and exposes each through a getter;
 * nothing is parsed, so quantity and amount stay in whatever text form the caller supplied.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * The closing stock of one date: total quantity and amount.
 */
public class ViewClosingStock implements Serializable {
    String date;
    String qty;
    String amount;

    public ViewClosingStock(String date, String qty, String amount) {
        this.date = date;
        this.qty = qty;
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public String getQty() {
        return qty;
    }

    public String getAmount() {
        return amount;
    }
}

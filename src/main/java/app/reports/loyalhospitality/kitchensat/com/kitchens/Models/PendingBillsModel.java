package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One row of a pending-bills style list: an id, a date, a vendor (or item) name and an amount, all
 * as text.
 */
public class PendingBillsModel implements Serializable {
    String id;
    String date;
    String vendor;
    String amount;

    public PendingBillsModel(String id, String date, String vendor, String amount) {
        this.id = id;
        this.date = date;
        this.vendor = vendor;
        this.amount = amount;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getVendor() {
        return vendor;
    }

    public String getAmount() {
        return amount;
    }
}

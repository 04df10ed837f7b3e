/*
 * Holds one capex line of a vendor as order numbers, outlet and dates in strings, and its amounts
 * as ints. It is serializable so it can be passed between screens.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One purchase or work order of a vendor's capex (or one payment made to the vendor): order
 * numbers, outlet, dates and the amounts.
 */
public class Capex implements Serializable {
    String id;
    String poNo;
    String woNo;
    String outlet;
    String ordrdate;
    String dlvrDate;
    String vendor;
    /**
     * The amounts are ints, so they hold whole units only; any fraction must be dropped before
     * construction.
     */
    int total;
    int tax;
    int gross;
    int paid;
    int balance;

    /**
     * balance is stored as given and is not derived from gross and paid, so gross 1000 with paid
     * 400 shows 600 only if the caller passes 600.
     */
    public Capex(String id, String poNo, String woNo, String outlet, String ordrdate, String dlvrDate, String vendor, int total, int tax, int gross, int paid, int balance) {
        this.id = id;
        this.poNo = poNo;
        this.woNo = woNo;
        this.outlet = outlet;
        this.ordrdate = ordrdate;
        this.dlvrDate = dlvrDate;
        this.vendor = vendor;
        this.total = total;
        this.tax = tax;
        this.gross = gross;
        this.paid = paid;
        this.balance = balance;
    }

    public String getId() {
        return id;
    }

    public String getPoNo() {
        return poNo;
    }

    public String getWoNo() {
        return woNo;
    }

    public String getOutlet() {
        return outlet;
    }

    public String getOrdrdate() {
        return ordrdate;
    }

    public String getDlvrDate() {
        return dlvrDate;
    }

    public String getVendor() {
        return vendor;
    }

    public int getTotal() {
        return total;
    }

    public int getTax() {
        return tax;
    }

    public int getGross() {
        return gross;
    }

    public int getPaid() {
        return paid;
    }

    public int getBalance() {
        return balance;
    }
}

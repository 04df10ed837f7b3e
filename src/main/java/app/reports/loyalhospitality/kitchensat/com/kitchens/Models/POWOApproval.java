/*
 * Holds one order summary row as eight strings fixed in the constructor and read through getters.
 * total, paid and bal are three separate strings taken as given. Nothing here computes bal from
 * total and paid or checks that they agree, so a caller gets exactly the text supplied.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * A purchase or work order with its vendor, total, paid and balance amounts and the colour its status is shown in.
 */
public class POWOApproval implements Serializable {
    String id;
    String poNo;
    String poName;
    String vendorName;
    String total;
    String paid;
    String bal;
    /**
     * Colour value as text, passed through unparsed.
     */
    String color;

    public POWOApproval(String id, String poNo, String poName, String vendorName, String total, String paid, String bal, String color) {
        this.id = id;
        this.poNo = poNo;
        this.poName = poName;
        this.vendorName = vendorName;
        this.total = total;
        this.paid = paid;
        this.bal = bal;
        this.color = color;
    }

    public String getId() {
        return id;
    }

    public String getPoNo() {
        return poNo;
    }

    public String getPoName() {
        return poName;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getTotal() {
        return total;
    }

    public String getPaid() {
        return paid;
    }

    public String getBal() {
        return bal;
    }

    public String getColor() {
        return color;
    }
}

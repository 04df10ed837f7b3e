/*
 * Holds one pending off-boarding row as six strings fixed in the constructor. brand and outlet
 * have no getters, so only code in this package can read them, as fields.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * A merchant off-boarding awaiting approval; type is "pending" (off-boarding approval) or "exit" (final exit approval).
 */
public class OffBoardMerchantApproval implements Serializable {
    String id;
    String date;
    String detalis;
    String brand;
    String outlet;
    /**
     * Any string is accepted here; nothing in this class limits it to particular values.
     */
    String type;

    public OffBoardMerchantApproval(String id, String date, String detalis, String brand, String outlet, String type) {
        this.id = id;
        this.date = date;
        this.detalis = detalis;
        this.brand = brand;
        this.outlet = outlet;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getDetalis() {
        return detalis;
    }

    public String getType() {
        return type;
    }
}

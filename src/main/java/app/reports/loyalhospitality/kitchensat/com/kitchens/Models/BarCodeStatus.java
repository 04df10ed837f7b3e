package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One step in a barcode's road map: when it happened and what happened (who moved the item where).
 */
public class BarCodeStatus implements Serializable {
    String datetime;
    String user;

    public BarCodeStatus(String datetime, String user) {
        this.datetime = datetime;
        this.user = user;
    }

    public String getUser() {
        return user;
    }

    public String getDatetime() {
        return datetime;
    }
}

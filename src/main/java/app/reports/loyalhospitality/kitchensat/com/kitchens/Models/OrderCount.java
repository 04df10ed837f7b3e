package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One brand's order count at an outlet on a day (count kept as the server's text).
 */
public class OrderCount implements Serializable {
    String id;
    String brandName;
    String count;
    String outlet_name;

    public OrderCount(String id, String brandName, String count, String outlet_name) {
        this.id = id;
        this.brandName = brandName;
        this.count = count;
        this.outlet_name = outlet_name;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCount() {
        return count;
    }

    public String getOutlet_name() {
        return outlet_name;
    }
}

package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One row of the discount report (company, hub or brand level): GMV with GST, discount and discount percentage as display strings; parent rows open the next level.
 */
public class Discount implements Serializable {
    String id;
    String brand;
    String gmv_w_gst;
    String discount;
    String disc_perc;
    boolean parent;
    String level;

    public Discount(String id, String brand, String gmv_w_gst, String discount, String disc_perc, boolean parent, String level) {
        this.id = id;
        this.brand = brand;
        this.gmv_w_gst = gmv_w_gst;
        this.discount = discount;
        this.disc_perc = disc_perc;
        this.parent = parent;
        this.level = level;
    }

    public String getId() {
        return id;
    }

    public String getBrand() {
        return brand;
    }

    public String getGmv_w_gst() {
        return gmv_w_gst;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDisc_perc() {
        return disc_perc;
    }

    public boolean isParent() {
        return parent;
    }

    public String getLevel() {
        return level;
    }
}

package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One item of the bottom sales list: dish id, name, quantity sold, percentage of sales, and whether it is marked to be frozen.
 */
public class ItemBottom implements Serializable {
    String id;
    String item_name;
    String count;
    java.math.BigDecimal persentage;
    boolean freezed;

    public ItemBottom(String id, String item_name, String count, java.math.BigDecimal persentage, boolean freezed) {
        this.id = id;
        this.item_name = item_name;
        this.count = count;
        this.persentage = persentage;
        this.freezed = freezed;
    }

    public String getId() {
        return id;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getCount() {
        return count;
    }

    public java.math.BigDecimal getPersentage() {
        return persentage;
    }

    public boolean isFreezed() {
        return freezed;
    }

    public void setFreezed(boolean freezed) {
        this.freezed = freezed;
    }
}

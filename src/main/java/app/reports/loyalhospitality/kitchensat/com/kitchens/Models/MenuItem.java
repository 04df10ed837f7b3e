/*
 * Holds a menu item's id, name and two prices as BigDecimal, plus an isEdited flag. Only setEdited
 * changes that flag, and the constructor leaves it false.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.math.BigDecimal;

public class MenuItem {
     String id;
     String name;
     /**
      * BigDecimal keeps decimal prices exact. Compare them with compareTo, because equals treats
      * 2.0 and 2.00 as different.
      */
     BigDecimal hd_price;
     BigDecimal ta_price;
     /**
      * The price and name setters do not touch this flag; it changes only through setEdited.
      */
     boolean isEdited = false;

    public MenuItem(String id, String name, BigDecimal hd_price, BigDecimal ta_price) {
        this.id = id;
        this.name = name;
        this.hd_price = hd_price;
        this.ta_price = ta_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getHd_price() {
        return hd_price;
    }

    public void setHd_price(BigDecimal hd_price) {
        this.hd_price = hd_price;
    }

    public BigDecimal getTa_price() {
        return ta_price;
    }

    public void setTa_price(BigDecimal ta_price) {
        this.ta_price = ta_price;
    }

    public boolean isEdited() {
        return isEdited;
    }

    public void setEdited(boolean edited) {
        isEdited = edited;
    }
}

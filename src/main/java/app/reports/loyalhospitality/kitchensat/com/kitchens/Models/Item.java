/*
 * Carries one item's identity and sales figures: text for the id, name, category and sugg_price,
 * BigDecimal totals for sales_amt and contribution, and int counts. It implements Serializable for
 * Java serialization. The no-arg constructor leaves references null, isVegg false and the ints
 * zero, so callers using it must fill values through setters before reading them.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;
import java.math.BigDecimal;

public class Item implements Serializable {
    String itemid;
    boolean isVegg;
    String name,cat_name,sugg_price;
    BigDecimal sales_amt;
    int sales_qty,days;
    BigDecimal contribution;

    public Item() {
    }

    /**
     * Takes every field at once; BigDecimal arguments are stored as the given references, which is
     * harmless because BigDecimal is immutable.
     */
    public Item(String itemid, boolean isVegg, String name, String cat_name, String sugg_price, BigDecimal sales_amt, int sales_qty, int days, BigDecimal contribution) {
        this.itemid = itemid;
        this.isVegg = isVegg;
        this.name = name;
        this.cat_name = cat_name;
        this.sugg_price = sugg_price;
        this.sales_amt = sales_amt;
        this.sales_qty = sales_qty;
        this.days = days;
        this.contribution = contribution;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    /**
     * The boolean accessors follow the isX and setX form, so the property name seen by bean tools
     * is vegg, not isVegg.
     */
    public boolean isVegg() {
        return isVegg;
    }

    public void setVegg(boolean veg) {
        isVegg = veg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getSugg_price() {
        return sugg_price;
    }

    public void setSugg_price(String sugg_price) {
        this.sugg_price = sugg_price;
    }

    public BigDecimal getSales_amt() {
        return sales_amt;
    }

    public void setSales_amt(BigDecimal sales_amt) {
        this.sales_amt = sales_amt;
    }

    public int getSales_qty() {
        return sales_qty;
    }

    public void setSales_qty(int sales_qty) {
        this.sales_qty = sales_qty;
    }

    /**
     * The days field is read and written only through getDescription and setDescription, which
     * take and return that int count.
     */
    public int getDescription() {
        return days;
    }

    public void setDescription(int days) {
        this.days = days;
    }

    public BigDecimal getContribution() {
        return contribution;
    }

    public void setContribution(BigDecimal contribution) {
        this.contribution = contribution;
    }
}

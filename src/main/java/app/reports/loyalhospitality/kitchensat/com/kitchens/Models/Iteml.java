/*
 * Holds one named entry with BigDecimal sales for today, yesterday and the week, plus an int
 * brand_id, and implements Serializable for Java serialization.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;
import java.math.BigDecimal;

public class Iteml implements Serializable {
    /**
     * Neither constructor sets brand_id, so it stays 0 until setBrand_id is called.
     */
    int brand_id;

    /**
     * The empty-string default survives only the no-arg constructor; the four-argument constructor
     * overwrites it, with null if null is passed.
     */
    String name="";
    BigDecimal sales_today;
    BigDecimal sale_yestrday;
    BigDecimal sale_week;

    /**
     * Leaves the three BigDecimal fields null, so any sum over them must check before adding.
     */
    public Iteml() {
    }

    public Iteml(String name, BigDecimal sales_today, BigDecimal sale_yestrday, BigDecimal sale_week) {
        this.name = name;
        this.sales_today = sales_today;
        this.sale_yestrday = sale_yestrday;
        this.sale_week = sale_week;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getSales_today() {
        return sales_today;
    }

    public void setSales_today(BigDecimal sales_today) {
        this.sales_today = sales_today;
    }

    public BigDecimal getSale_yestrday() {
        return sale_yestrday;
    }

    public void setSale_yestrday(BigDecimal sale_yestrday) {
        this.sale_yestrday = sale_yestrday;
    }

    public BigDecimal getSale_week() {
        return sale_week;
    }

    public void setSale_week(BigDecimal sale_week) {
        this.sale_week = sale_week;
    }
}

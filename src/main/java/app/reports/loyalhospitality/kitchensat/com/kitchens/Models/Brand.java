/*
 * Holds one brand's sales figures in a mutable bean, with a no-argument constructor, one that
 * fills every field, and a getter and setter per field. It implements Serializable, so an instance
 * can be written with standard Java serialization; this works because its String, BigDecimal and
 * int fields are all serializable too.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;
import java.math.BigDecimal;

public class Brand implements Serializable {
    /**
     * Starts as an empty string, so a Brand made with the no-argument constructor returns "" from
     * getName rather than null, while the three BigDecimal sales fields stay null until set.
     */
    String name = "";
    BigDecimal sales_today;
    BigDecimal sale_yestrday;
    BigDecimal sale_week;
    int brand_id;
    int aov;

    public Brand() {
    }

    public Brand(String name, BigDecimal sales_today, BigDecimal sale_yestrday, BigDecimal sale_week, int brand_id, int aov) {
        this.name = name;
        this.sales_today = sales_today;
        this.sale_yestrday = sale_yestrday;
        this.sale_week = sale_week;
        this.brand_id = brand_id;
        this.aov = aov;
    }

    public int getAov() {
        return aov;
    }

    public void setAov(int aov) {
        this.aov = aov;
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

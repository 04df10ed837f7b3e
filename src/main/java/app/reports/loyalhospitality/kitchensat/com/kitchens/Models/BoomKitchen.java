/*
 * Pairs two float figures, sales and gmv, with brand, counter and brand_id strings. The
 * constructor sets them together, and the accessors read or replace them one at a time.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class BoomKitchen {
    /**
     * As floats, integers above 16777216 cannot all be held exactly: 16777217 is stored as
     * 16777216, so large totals can lose their last units.
     */
    float sales,gmv;
    String brand,counter,brand_id;

    public BoomKitchen(float sales, float gmv, String brand, String counter, String brand_id) {
        this.sales = sales;
        this.gmv = gmv;
        this.brand = brand;
        this.counter = counter;
        this.brand_id = brand_id;
    }

    public float getSales() {
        return sales;
    }

    public void setSales(float sales) {
        this.sales = sales;
    }

    public float getGmv() {
        return gmv;
    }

    public void setGmv(float gmv) {
        this.gmv = gmv;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCounter() {
        return counter;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }
}

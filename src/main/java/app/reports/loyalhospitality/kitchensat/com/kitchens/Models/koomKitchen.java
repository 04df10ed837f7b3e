/*
 * Groups one brand's counter with its list of KoomAggregatorwise rows. The only constructor sets
 * every field, and the list is kept by reference rather than copied.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.util.ArrayList;

public class koomKitchen {
    String brand, counter, brand_id;
    /**
     * The only constructor replaces this initial empty list with its argument, so the field holds
     * the caller's list, or null if null is passed.
     */
    ArrayList<KoomAggregatorwise> list = new ArrayList<KoomAggregatorwise>();


    public koomKitchen(String brand, String counter, String brand_id, ArrayList<KoomAggregatorwise> list) {
        this.brand = brand;
        this.counter = counter;
        this.brand_id = brand_id;
        this.list = list;
    }

    public ArrayList<KoomAggregatorwise> getList() {
        return list;
    }

    public void setList(ArrayList<KoomAggregatorwise> list) {
        this.list = list;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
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


}

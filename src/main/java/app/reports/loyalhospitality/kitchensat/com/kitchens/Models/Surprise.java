/*
 * Holds an item with an id, a name and five boxed Float price and discount values. Its natural
 * ordering compares the item's name against a plain String. No price value is computed here. Each
 * one is stored exactly as supplied.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import androidx.annotation.NonNull;

public class Surprise implements Comparable<String>{
    String id;
    String name;
    /**
     * Boxed Float, so it can be null. Unboxing a null value in arithmetic throws a
     * NullPointerException.
     */
    Float actual_price;
    Float max_disc_pers;
    Float min_discperc;
    Float final_price;
    Float given_disc;

    /**
     * Accepts boxed Floats, so any of the five numbers may be null.
     */
    public Surprise(String id, String name, Float actual_price, Float max_disc_pers, Float min_discperc, Float final_price, Float given_disc) {
        this.id = id;
        this.name = name;
        this.actual_price = actual_price;
        this.max_disc_pers = max_disc_pers;
        this.min_discperc = min_discperc;
        this.final_price = final_price;
        this.given_disc = given_disc;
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

    public Float getActual_price() {
        return actual_price;
    }

    public void setActual_price(Float actual_price) {
        this.actual_price = actual_price;
    }

    public Float getMax_disc_pers() {
        return max_disc_pers;
    }

    public void setMax_disc_pers(Float max_disc_pers) {
        this.max_disc_pers = max_disc_pers;
    }

    public Float getMin_discperc() {
        return min_discperc;
    }

    public void setMin_discperc(Float min_discperc) {
        this.min_discperc = min_discperc;
    }

    public Float getFinal_price() {
        return final_price;
    }

    public void setFinal_price(Float final_price) {
        this.final_price = final_price;
    }

    public Float getGiven_disc() {
        return given_disc;
    }

    public void setGiven_disc(Float given_disc) {
        this.given_disc = given_disc;
    }

    @Override
    public int compareTo(@NonNull String s) {
        return getName().compareTo(s);
    }
}

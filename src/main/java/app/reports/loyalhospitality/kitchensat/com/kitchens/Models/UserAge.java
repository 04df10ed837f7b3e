/*
 * Holds one age slab's headcounts as strings, fixed by the constructor and read through getters;
 * values are kept as passed, so any number formatting comes from whoever builds the object.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * Employees of one age slab: male, female and total counts.
 */
public class UserAge implements Serializable {
    String name;
    String male;
    String female;
    String total;
    String other;

    public UserAge(String name, String male, String female, String total, String other) {
        this.name = name;
        this.male = male;
        this.female = female;
        this.total = total;
        this.other = other;
    }

    public String getName() {
        return name;
    }

    public String getMale() {
        return male;
    }

    public String getFemale() {
        return female;
    }

    public String getTotal() {
        return total;
    }
}

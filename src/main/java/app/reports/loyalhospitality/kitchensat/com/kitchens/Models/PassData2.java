/*
 * Pairs a list of MenuItem objects with a search key so both can be passed together. The list is
 * stored and returned by reference.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.util.ArrayList;
import java.util.List;

public class PassData2 {
    List<MenuItem> surprises;
    String searchkey;
    public PassData2(List<MenuItem> surprises, String searchkey) {
        this.surprises = surprises;
        this.searchkey = searchkey;
    }
    public List<MenuItem> getSurprises() {
        return surprises;
    }
    /**
     * Only accepts an ArrayList, even though the field and the constructor take any List.
     */
    public void setSurprises(ArrayList<MenuItem> surprises) {
        this.surprises = surprises;
    }
    public String getSearchkey() {
        return searchkey;
    }
    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
    }
}

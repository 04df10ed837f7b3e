/*
 * Pairs a list of Surprise objects with a search key string so both can be handed on as one
 * object. The list is stored by reference and is not copied.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.util.ArrayList;

public class PassData {
    ArrayList<Surprise> surprises;
    String searchkey;
    public PassData(ArrayList<Surprise> surprises, String searchkey) {
        this.surprises = surprises;
        this.searchkey = searchkey;
    }
    public ArrayList<Surprise> getSurprises() {
        return surprises;
    }
    public void setSurprises(ArrayList<Surprise> surprises) {
        this.surprises = surprises;
    }
    public String getSearchkey() {
        return searchkey;
    }
    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
    }
}

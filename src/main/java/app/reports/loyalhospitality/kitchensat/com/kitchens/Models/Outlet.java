/*
 * Holds one outlet's details as plain fields. Three constructors each fill a different subset of
 * them, and anything a constructor leaves out keeps its field default. The three lists start as
 * empty lists, the strings start as null and hub_pause starts as false. The getters hand back the
 * stored list objects themselves, so changes a caller makes to a returned list show up in this
 * outlet.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.util.ArrayList;
import java.util.List;

public class Outlet {
    String outlet_id;
    String outlet_name;
    String outlet_count;
    /**
     * Starts as an empty list, so the constructors that take no categories leave it non-null. The
     * third constructor replaces it with the caller's list, which may be null.
     */
    ArrayList<Category> categories = new ArrayList<>();
    String outlet_startDate;
    String outlet_endDate;
    /**
     * Also starts empty. Only the third constructor replaces it, so the first two leave it as an
     * empty list.
     */
    List<SubCategory> subcat_list = new ArrayList<>();
    /**
     * Also starts empty. Only the first constructor replaces it with the argument list.
     */
    List<Counter> counter_list = new ArrayList<>();
    String last_updated;
    /**
     * Stays false when the third constructor is used, because that constructor does not set it.
     */
    boolean hub_pause;

    /**
     * Takes counters but no categories or sub-categories, so categories and subcat_list remain the
     * empty lists from their initialisers.
     */
    public Outlet(String outlet_id, String outlet_name, String outlet_count, String outlet_startDate,
                  String outlet_endDate, ArrayList<Counter> counter_list, String last_updated, boolean hub_pause) {
        this.outlet_id = outlet_id;
        this.outlet_name = outlet_name;
        this.outlet_count = outlet_count;
        this.outlet_startDate = outlet_startDate;
        this.outlet_endDate = outlet_endDate;
        this.counter_list = counter_list;
        this.last_updated = last_updated;
        this.hub_pause = hub_pause;
    }

    /**
     * Takes categories, last-updated and pause values. counter_list and subcat_list remain empty.
     */
    public Outlet(String outlet_id, String outlet_name, String outlet_count, ArrayList<Category> categories,
                  String outlet_startDate, String outlet_endDate,String last_updated, boolean hub_pause) {
        this.outlet_id = outlet_id;
        this.outlet_name = outlet_name;
        this.outlet_count = outlet_count;
        this.categories = categories;
        this.outlet_startDate = outlet_startDate;
        this.outlet_endDate = outlet_endDate;
        this.last_updated= last_updated;
        this.hub_pause = hub_pause;
    }

    /**
     * Takes sub-categories but neither last_updated nor hub_pause, so those stay null and false.
     */
    public Outlet(String outlet_id, String outlet_name, String outlet_count, ArrayList<Category> categories,
                  String outlet_startDate, String outlet_endDate, ArrayList<SubCategory> subcat_list) {
        this.outlet_id = outlet_id;
        this.outlet_name = outlet_name;
        this.outlet_count = outlet_count;
        this.categories = categories;
        this.outlet_startDate = outlet_startDate;
        this.outlet_endDate = outlet_endDate;
        this.subcat_list = subcat_list;
    }

    public String getOutlet_id() {
        return outlet_id;
    }

    public void setOutlet_id(String outlet_id) {
        this.outlet_id = outlet_id;
    }

    public String getOutlet_name() {
        return outlet_name;
    }

    public void setOutlet_name(String outlet_name) {
        this.outlet_name = outlet_name;
    }

    public String getOutlet_count() {
        return outlet_count;
    }

    public void setOutlet_count(String outlet_count) {
        this.outlet_count = outlet_count;
    }

    /**
     * Returns the stored list itself. Adding to or removing from the result changes this outlet's
     * categories.
     */
    public ArrayList<Category> getCategories() {
        return categories;
    }

    /**
     * Accepts only an ArrayList, while the sub-category and counter setters accept any List.
     */
    public void setCategories(ArrayList<Category> categories) {
        this.categories = categories;
    }

    public String getOutlet_startDate() {
        return outlet_startDate;
    }

    public void setOutlet_startDate(String outlet_startDate) {
        this.outlet_startDate = outlet_startDate;
    }

    public String getOutlet_endDate() {
        return outlet_endDate;
    }

    public void setOutlet_endDate(String outlet_endDate) {
        this.outlet_endDate = outlet_endDate;
    }

    public List<SubCategory> getSubcat_list() {
        return subcat_list;
    }

    public void setSubcat_list(List<SubCategory> subcat_list) {
        this.subcat_list = subcat_list;
    }

    public List<Counter> getCounter_list() {
        return counter_list;
    }

    public void setCounter_list(List<Counter> counter_list) {
        this.counter_list = counter_list;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(String last_updated) {
        this.last_updated = last_updated;
    }

    public boolean isHub_pause() {
        return hub_pause;
    }

    public void setHub_pause(boolean hub_pause) {
        this.hub_pause = hub_pause;
    }
}

/*
 * Holds a sub-category with an id, a name, a completion percentage, started and required flags,
 * and the counters it covers. All values are set by the single constructor. The counter list is
 * stored and returned by reference.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.util.ArrayList;

public class SubCategory {
    String id;
    String name;
    /**
     * An int with no range check, so values below 0 or above 100 are stored unchanged.
     */
    int completed_perc;
    /**
     * The accessors drop the "is" prefix, so they are named isStarted and setStarted.
     */
    boolean isStarted;
    boolean isRequired;
    /**
     * Has no default. It is null whenever the constructor receives null.
     */
    ArrayList<Counter> counters_list;


    /**
     * Stores the given counter list itself, so later changes to that list are visible through this
     * object.
     */
    public SubCategory(String id, String name,int completed_perc,boolean isStarted,boolean isRequired,ArrayList<Counter> counters_list) {
        this.id = id;
        this.name = name;
        this.completed_perc = completed_perc;
        this.isStarted = isStarted;
        this.isRequired = isRequired;
        this.counters_list = counters_list;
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

    public int getCompleted_perc() {
        return completed_perc;
    }

    public void setCompleted_perc(int completed_perc) {
        this.completed_perc = completed_perc;
    }

    public boolean isStarted() {
        return isStarted;
    }

    public void setStarted(boolean started) {
        isStarted = started;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public ArrayList<Counter> getCounters_list() {
        return counters_list;
    }

    public void setCounters_list(ArrayList<Counter> counters_list) {
        this.counters_list = counters_list;
    }
}

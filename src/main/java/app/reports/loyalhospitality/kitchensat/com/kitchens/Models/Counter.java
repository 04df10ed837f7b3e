/*
 * Describes one counter's progress: id, name, an integer completion percentage, started and
 * required flags, a work id, dates, a pause flag and a list of Category entries. The two
 * constructors fill different subsets, so which fields are null depends on how the object was
 * built. The ten-argument form sets everything except catagory_list, which keeps its empty initial
 * list; the six-argument form sets the list but leaves name, work_id, started_ago and
 * category_finish_date null and hub_pause false.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.util.ArrayList;

public class Counter {
    String id;
    String name;
    /**
     * Stored as given; nothing here limits it to the range 0 to 100.
     */
    int completed_perc;
    boolean isStarted;
    boolean isRequired;
    String work_id;
    String counter_date;
    String started_ago;
    String category_finish_date;

    public Counter(String id, String name, int completed_perc, boolean isStarted, boolean isRequired, String work_id, String counter_date, String started_ago, String category_finish_date, boolean hub_pause) {
        this.id = id;
        this.name = name;
        this.completed_perc = completed_perc;
        this.isStarted = isStarted;
        this.isRequired = isRequired;
        this.work_id = work_id;
        this.counter_date = counter_date;
        this.started_ago = started_ago;
        this.category_finish_date = category_finish_date;
        this.hub_pause = hub_pause;
    }

    boolean hub_pause;
    /**
     * Stays this empty list under the ten-argument constructor, while the six-argument one swaps
     * in its argument, which may be null.
     */
    ArrayList<Category> catagory_list = new ArrayList<>();

    /**
     * The second parameter here is the counter date, while in the ten-argument constructor it is
     * the name, and since both are Strings a mix-up is easy to miss.
     */
    public Counter(String id, String counter_date, int completed_perc, boolean isStarted, boolean isRequired, ArrayList<Category> catagory_list) {
        this.id = id;
        this.counter_date = counter_date;
        this.completed_perc = completed_perc;
        this.isStarted = isStarted;
        this.isRequired = isRequired;
        this.catagory_list = catagory_list;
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

    public String getWork_id() {
        return work_id;
    }

    public void setWork_id(String work_id) {
        this.work_id = work_id;
    }

    public String getCounter_date() {
        return counter_date;
    }

    public void setCounter_date(String counter_date) {
        this.counter_date = counter_date;
    }

    public String getStarted_ago() {
        return started_ago;
    }

    public void setStarted_ago(String started_ago) {
        this.started_ago = started_ago;
    }

    public String getCategory_finish_date() {
        return category_finish_date;
    }

    public void setCategory_finish_date(String category_finish_date) {
        this.category_finish_date = category_finish_date;
    }

    public ArrayList<Category> getCatagory_list() {
        return catagory_list;
    }

    public void setCatagory_list(ArrayList<Category> catagory_list) {
        this.catagory_list = catagory_list;
    }

    public boolean isHub_pause() {
        return hub_pause;
    }

    public void setHub_pause(boolean hub_pause) {
        this.hub_pause = hub_pause;
    }
}

/*
 * Groups a category's id, name and count with its list of Works, and can also carry contractor and
 * subcontractor details, start and end times, counts, an added date, a history count and a list of
 * SubCategory entries. The short constructor fills only the first four values, while the long one
 * fills all fourteen. Lists are stored by reference, so changes a caller makes to the list it
 * passed show through getWorks and getSubcat_list, and the reverse.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.util.ArrayList;

public class Category {
    String category_id;
    String category_name;
    String category_count;
    /**
     * The empty-list initializer runs before either constructor body, but both constructors then
     * assign the works argument, so passing null leaves works null.
     */
    ArrayList<Works> works = new ArrayList<>();
    String contactor_id;
    String contactor;
    String subcontactor_id;
    String subcontactor;
    /**
     * Start and end times are plain strings, and nothing here relates or validates them.
     */
    String work_startTime;
    String work_endTime;
    String word_count;
    String adddedDate;
    String history_count;

    /**
     * Only the short constructor keeps this empty list, so there subcat_list is never null; the
     * long constructor replaces it with its argument, which may be null.
     */
    ArrayList<SubCategory> subcat_list = new ArrayList<>();

    /**
     * Leaves the contractor, time, count, date and history strings null.
     */
    public Category(String category_id, String category_name, String category_count, ArrayList<Works> works) {
        this.category_id = category_id;
        this.category_name = category_name;
        this.category_count = category_count;
        this.works = works;
    }

    /**
     * Parameters mirror the field declaration order; the nine between works and subcat_list are
     * all Strings, so swapping two of them still compiles.
     */
    public Category(String category_id, String category_name, String category_count, ArrayList<Works> works, String contactor_id, String contactor, String subcontactor_id, String subcontactor, String work_startTime, String work_endTime, String word_count, String adddedDate, String history_count, ArrayList<SubCategory> subcat_list) {
        this.category_id = category_id;
        this.category_name = category_name;
        this.category_count = category_count;
        this.works = works;
        this.contactor_id = contactor_id;
        this.contactor = contactor;
        this.subcontactor_id = subcontactor_id;
        this.subcontactor = subcontactor;
        this.work_startTime = work_startTime;
        this.work_endTime = work_endTime;
        this.word_count = word_count;
        this.adddedDate = adddedDate;
        this.history_count = history_count;
        this.subcat_list = subcat_list;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_count() {
        return category_count;
    }

    public void setCategory_count(String category_count) {
        this.category_count = category_count;
    }

    public ArrayList<Works> getWorks() {
        return works;
    }

    /**
     * Stores the given list itself rather than a copy, replacing the list held so far.
     */
    public void setWorks(ArrayList<Works> works) {
        this.works = works;
    }

    public String getContactor_id() {
        return contactor_id;
    }

    public void setContactor_id(String contactor_id) {
        this.contactor_id = contactor_id;
    }

    public String getContactor() {
        return contactor;
    }

    public void setContactor(String contactor) {
        this.contactor = contactor;
    }

    public String getSubcontactor_id() {
        return subcontactor_id;
    }

    public void setSubcontactor_id(String subcontactor_id) {
        this.subcontactor_id = subcontactor_id;
    }

    public String getSubcontactor() {
        return subcontactor;
    }

    public void setSubcontactor(String subcontactor) {
        this.subcontactor = subcontactor;
    }

    public String getWork_startTime() {
        return work_startTime;
    }

    public void setWork_startTime(String work_startTime) {
        this.work_startTime = work_startTime;
    }

    public String getWork_endTime() {
        return work_endTime;
    }

    public void setWork_endTime(String work_endTime) {
        this.work_endTime = work_endTime;
    }

    public String getWord_count() {
        return word_count;
    }

    public void setWord_count(String word_count) {
        this.word_count = word_count;
    }

    public String getAdddedDate() {
        return adddedDate;
    }

    public void setAdddedDate(String adddedDate) {
        this.adddedDate = adddedDate;
    }

    public String getHistory_count() {
        return history_count;
    }

    public void setHistory_count(String history_count) {
        this.history_count = history_count;
    }

    public ArrayList<SubCategory> getSubcat_list() {
        return subcat_list;
    }

    public void setSubcat_list(ArrayList<SubCategory> subcat_list) {
        this.subcat_list = subcat_list;
    }
}

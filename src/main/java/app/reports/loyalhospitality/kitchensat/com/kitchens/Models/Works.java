/*
 * Holds one work item for a task checklist, with two constructors that fill different sets of
 * fields. The first sets the id, name, start and end times, the count string and the details id,
 * and leaves the percentage and sub-category null and all three flags false. The second sets the
 * id, percentage, sub-category and the three flags, and leaves the times, count and details id
 * null. Callers must use the getters that match the constructor they used.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class Works {
    /**
     * All values are strings, including times and the percentage. No parsing or range checking
     * happens here.
     */
    String work_id, work_name, work_startTime, work_endTime, word_count, details_id, work_percentage, sub_category_name;
    boolean isrequired;
    boolean isStarted;
    boolean hub_pause;

    /**
     * Suited to list rows. The flags stay at their default false until a setter changes them.
     */
    public Works(String work_id, String work_name, String work_startTime, String work_endTime, String word_count, String details_id) {
        this.work_id = work_id;
        this.work_name = work_name;
        this.work_startTime = work_startTime;
        this.work_endTime = work_endTime;
        this.word_count = word_count;
        this.details_id = details_id;
    }

    /**
     * The parameter order puts isStarted before isrequired, unlike the field order. For example,
     * new Works("7", "40", "Prep", true, false, false) sets isStarted true, isrequired false and
     * hub_pause false.
     */
    public Works(String work_id, String work_percentage, String sub_category_name, boolean isStarted, boolean isrequired, boolean hub_pause) {
        this.work_id = work_id;
        this.work_name = work_name;
        this.work_percentage = work_percentage;
        this.sub_category_name = sub_category_name;
        this.isrequired = isrequired;
        this.isStarted = isStarted;
        this.hub_pause = hub_pause;
    }

    public String getWork_id() {
        return work_id;
    }

    public void setWork_id(String work_id) {
        this.work_id = work_id;
    }

    public String getWork_name() {
        return work_name;
    }

    public void setWork_name(String work_name) {
        this.work_name = work_name;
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

    public String getDetails_id() {
        return details_id;
    }

    public void setDetails_id(String details_id) {
        this.details_id = details_id;
    }

    public String getWork_percentage() {
        return work_percentage;
    }

    public void setWork_percentage(String work_percentage) {
        this.work_percentage = work_percentage;
    }

    public String getSub_category_name() {
        return sub_category_name;
    }

    public void setSub_category_name(String sub_category_name) {
        this.sub_category_name = sub_category_name;
    }

    public boolean isStarted() {
        return isStarted;
    }

    public void setStarted(boolean started) {
        isStarted = started;
    }

    /**
     * The doubled prefix comes from the field name isrequired under the JavaBean is rule.
     */
    public boolean isIsrequired() {
        return isrequired;
    }

    public void setIsrequired(boolean isrequired) {
        this.isrequired = isrequired;
    }

    public boolean isHub_pause() {
        return hub_pause;
    }

    public void setHub_pause(boolean hub_pause) {
        this.hub_pause = hub_pause;
    }
}

/*
 * Builds a tree of rows: each node carries a name, worked and alloated text and a sublist of child
 * nodes of the same type, so a report can nest levels to any depth. The has_next_level flag and
 * sublist are independent; a node can report a next level while its sublist is null or empty, so
 * code walking the tree should test the list itself. Six constructors each fill a different subset
 * of fields and leave the rest null or false, so which getters return data depends on which
 * constructor built the node.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.util.List;

public class EmpCheckinHubwise {
    String total_time;
    String name;
    String worked;
    String alloated;
    /**
     * The caller's list reference is stored, not copied, so later changes to that list show up in
     * this node; a null argument leaves the node with no children.
     */
    List<EmpCheckinHubwise> sublist;
    /**
     * Set only by the five- and six-argument constructors and by setWeekoff_x; it is a separate
     * field from week_off below, which other constructors fill.
     */
    String weekoff_x;
    /**
     * Filled from attendance_status by the first constructor or from attendance_value by the
     * six-argument one; otherwise it stays null until setAttendance is called.
     */
    String attendance;
    /**
     * Only the first constructor and the eleven-argument one set lv_type; every other form leaves
     * it null.
     */
    String lv_type;
    /**
     * Stays false with the three constructors whose fifth argument is a String, since only the
     * boolean-taking forms assign it.
     */
    boolean has_next_level;
    String ext_val;

    /**
     * These four are set only by the boolean-taking constructors: worked_days by all three of
     * them, the other three by the ten- and eleven-argument forms alone.
     */
    String worked_days;
    String week_off;
    String totalnofdays;
    String totalsal;

    /**
     * Sets only name, worked, alloated, sublist, lv_type, total_time and attendance. Every other
     * field keeps its default of null or false.
     */
    public EmpCheckinHubwise(String name,
                             String worked,
                             String alloated,
                             List<EmpCheckinHubwise> sublist,
                             String lv_type,
                             String total_time,
                             String attendance_status) {
        this.name = name;
        this.worked = worked;
        this.alloated = alloated;
        this.sublist = sublist;
        this.lv_type = lv_type;
        this.total_time = total_time;
        this.attendance = attendance_status;
    }

    /**
     * Fills the four shared fields plus weekoff_x; attendance, lv_type, total_time and the day and
     * salary fields stay null, and has_next_level stays false.
     */
    public EmpCheckinHubwise(String name,
                             String worked,
                             String alloated,
                             List<EmpCheckinHubwise> sublist,
                             String weekoff_x) {
        this.name = name;
        this.worked = worked;
        this.alloated = alloated;
        this.sublist = sublist;
        this.weekoff_x = weekoff_x;
    }

    /**
     * Same as the five-argument form with attendance added, so weekoff_x and attendance are both
     * set while lv_type and total_time stay null.
     */
    public EmpCheckinHubwise(String name,
                             String worked,
                             String alloated,
                             List<EmpCheckinHubwise> sublist,
                             String weekoff_x,
                             String attendance_value) {
        this.name = name;
        this.worked = worked;
        this.alloated = alloated;
        this.sublist = sublist;
        this.weekoff_x = weekoff_x;
        this.attendance = attendance_value;
    }

    /**
     * This overload and the first constructor both take seven arguments; the type of the fifth
     * picks between them. A boolean such as true selects this form, which sets worked_days, while
     * a String or a null literal selects the first form, since null cannot convert to boolean, and
     * that form sets lv_type and total_time instead.
     */
    public EmpCheckinHubwise(String name,
                             String worked,
                             String alloated,
                             List<EmpCheckinHubwise> sublist,
                             boolean has_next_level,
                             String ext_val,
                             String worked_days) {
        this.name = name;
        this.worked = worked;
        this.alloated = alloated;
        this.sublist = sublist;
        this.has_next_level = has_next_level;
        this.ext_val = ext_val;
        this.worked_days = worked_days;
    }

    /**
     * Adds week_off, totalnofdays and totalsal to the seven-argument boolean form; lv_type is
     * still left null, which only the eleven-argument form fills.
     */
    public EmpCheckinHubwise(String name,
                             String worked,
                             String alloated,
                             List<EmpCheckinHubwise> sublist,
                             boolean has_next_level,
                             String ext_val,
                             String worked_days,
                             String week_off,
                             String totalnofdays,
                             String totalsal) {
        this.name = name;
        this.worked = worked;
        this.alloated = alloated;
        this.sublist = sublist;
        this.has_next_level = has_next_level;
        this.ext_val = ext_val;
        this.worked_days = worked_days;
        this.week_off = week_off;
        this.totalnofdays = totalnofdays;
        this.totalsal = totalsal;
    }

    /**
     * This is the fullest form, yet it still leaves total_time, weekoff_x and attendance unset.
     * With this form those can only be filled through setters.
     */
    public EmpCheckinHubwise(String name,
                             String worked,
                             String alloated,
                             List<EmpCheckinHubwise> sublist,
                             boolean has_next_level,
                             String ext_val,
                             String worked_days,
                             String week_off,
                             String totalnofdays,
                             String totalsal,
                             String lv_type) {
        this.name = name;
        this.worked = worked;
        this.alloated = alloated;
        this.sublist = sublist;
        this.has_next_level = has_next_level;
        this.ext_val = ext_val;
        this.worked_days = worked_days;
        this.week_off = week_off;
        this.totalnofdays = totalnofdays;
        this.totalsal = totalsal;
        this.lv_type = lv_type;
    }

    public String getExt_val() {
        return ext_val;
    }

    public void setExt_val(String ext_val) {
        this.ext_val = ext_val;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWorked() {
        return worked;
    }

    public void setWorked(String worked) {
        this.worked = worked;
    }

    public String getAlloated() {
        return alloated;
    }

    public void setAlloated(String alloated) {
        this.alloated = alloated;
    }

    public List<EmpCheckinHubwise> getSublist() {
        return sublist;
    }

    /**
     * Replaces the child list without touching has_next_level, so the two can disagree after this
     * call.
     */
    public void setSublist(List<EmpCheckinHubwise> sublist) {
        this.sublist = sublist;
    }

    public String getTotal_time() {
        return total_time;
    }

    /**
     * Only the seven-argument String constructor and this setter set total_time.
     */
    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    /**
     * Reports only the stored flag; it does not look at sublist.
     */
    public boolean isHas_next_level() {
        return has_next_level;
    }

    public String getWorked_days() {
        return worked_days;
    }

    public void setWorked_days(String worked_days) {
        this.worked_days = worked_days;
    }

    public String getWeek_off() {
        return week_off;
    }

    public void setWeek_off(String week_off) {
        this.week_off = week_off;
    }

    public String getTotalnofdays() {
        return totalnofdays;
    }

    public void setTotalnofdays(String totalnofdays) {
        this.totalnofdays = totalnofdays;
    }

    public String getTotalsal() {
        return totalsal;
    }

    public void setTotalsal(String totalsal) {
        this.totalsal = totalsal;
    }

    public void setHas_next_level(boolean has_next_level) {
        this.has_next_level = has_next_level;
    }

    public String getWeekoff_x() {
        return weekoff_x;
    }

    public void setWeekoff_x(String weekoff_x) {
        this.weekoff_x = weekoff_x;
    }

    public String getAttendance() {
        return attendance;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    public String getLv_type() {
        return lv_type;
    }

    public void setLv_type(String lv_type) {
        this.lv_type = lv_type;
    }
}

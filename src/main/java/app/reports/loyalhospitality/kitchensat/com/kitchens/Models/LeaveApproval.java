/*
 * Holds one employee's leave row for a date: name and id, day name, allocated and taken leave,
 * joining date, off type and day, and two leave-master values. The constructor sets eleven of the
 * thirteen fields. leave_type_id and leave_type_name change only through their setters, so a new
 * object keeps their initial values until a caller sets them.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class LeaveApproval {
    String emp_id;
    String date;
    String dayname;
    String emp_name;
    /**
     * Leave counts are strings. Comparing leave_taken with leave_alloated needs parsing by the
     * caller, which must also handle null or non-numeric text.
     */
    String leave_alloated;
    String leave_taken;
    String join_date;
    String off_type;
    String off_day;
    /**
     * The available and not-available values are two independent fields; nothing keeps them
     * consistent with each other.
     */
    String leave_master_available;
    String leave_master_not_available;
    /**
     * Starts as an empty string while leave_type_name starts as null. A check for an unset type
     * therefore tests for empty on the id but for null on the name.
     */
    String leave_type_id = "";
    String leave_type_name;

    /**
     * Eleven positional String arguments; the two leave-type fields are not among them and keep
     * their initial values.
     */
    public LeaveApproval(String emp_id, String date, String dayname, String emp_name, String leave_alloated, String leave_taken, String join_date, String off_type, String off_day, String leave_master_available, String leave_master_not_available) {
        this.emp_id = emp_id;
        this.date = date;
        this.dayname = dayname;
        this.emp_name = emp_name;
        this.leave_alloated = leave_alloated;
        this.leave_taken = leave_taken;
        this.join_date = join_date;
        this.off_type = off_type;
        this.off_day = off_day;
        this.leave_master_available = leave_master_available;
        this.leave_master_not_available = leave_master_not_available;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDayname() {
        return dayname;
    }

    public void setDayname(String dayname) {
        this.dayname = dayname;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public String getLeave_alloated() {
        return leave_alloated;
    }

    public void setLeave_alloated(String leave_alloated) {
        this.leave_alloated = leave_alloated;
    }

    public String getLeave_taken() {
        return leave_taken;
    }

    public void setLeave_taken(String leave_taken) {
        this.leave_taken = leave_taken;
    }

    public String getJoin_date() {
        return join_date;
    }

    public void setJoin_date(String join_date) {
        this.join_date = join_date;
    }

    public String getOff_type() {
        return off_type;
    }

    public void setOff_type(String off_type) {
        this.off_type = off_type;
    }

    public String getOff_day() {
        return off_day;
    }

    public void setOff_day(String off_day) {
        this.off_day = off_day;
    }

    public String getLeave_master_available() {
        return leave_master_available;
    }

    public void setLeave_master_available(String leave_master_available) {
        this.leave_master_available = leave_master_available;
    }

    public String getLeave_master_not_available() {
        return leave_master_not_available;
    }

    public void setLeave_master_not_available(String leave_master_not_available) {
        this.leave_master_not_available = leave_master_not_available;
    }

    public String getLeave_type_id() {
        return leave_type_id;
    }

    /**
     * Setting the id does not update leave_type_name, so callers set both to keep them matched.
     */
    public void setLeave_type_id(String leave_type_id) {
        this.leave_type_id = leave_type_id;
    }

    public String getLeave_type_name() {
        return leave_type_name;
    }

    public void setLeave_type_name(String leave_type_name) {
        this.leave_type_name = leave_type_name;
    }
}

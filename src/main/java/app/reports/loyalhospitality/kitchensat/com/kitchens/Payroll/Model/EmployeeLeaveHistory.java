/*
 * Carries one employee's leave summary together with a list of SalaryDetails. Leave counts, total
 * and dates are Strings, so no arithmetic or validation happens here and callers must parse them.
 * Every field has a plain getter and setter, and the single constructor fills all of them at once.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model;

import java.util.ArrayList;

public class EmployeeLeaveHistory {
    String id;
    String name;
    /**
     * lop, annual_leave, weekly_off, sick_leave and total are independent strings. Nothing here
     * checks that total matches any sum of the others.
     */
    String lop;
    String annual_leave;
    String weekly_off;
    String sick_leave;
    String join_date;
    String designation;

    /**
     * Holds the dates as one String, so any splitting into separate dates is left to callers.
     */
    String leave_dates;

    String total;
    String leave_types;
    String deatilsType;
    /**
     * The constructor always replaces this initial list with its argument. Passing null therefore
     * leaves getList returning null.
     */
    ArrayList<SalaryDetails> list = new ArrayList<>();

    /**
     * Twelve String parameters come before the list, so swapped arguments still compile. Callers
     * must match this exact order.
     */
    public EmployeeLeaveHistory(String id, String name,
                                String lop, String annual_leave, String weekly_off, String sick_leave,
                                String join_date, String designation,
                                String leave_dates, String total,
                                String leave_types, String deatilsType, ArrayList<SalaryDetails> list) {

        this.id = id;
        this.name = name;
        this.lop = lop;
        this.annual_leave = annual_leave;
        this.weekly_off = weekly_off;
        this.sick_leave = sick_leave;
        this.join_date = join_date;
        this.designation = designation;
        this.leave_dates = leave_dates;
        this.total = total;
        this.leave_types = leave_types;
        this.deatilsType = deatilsType;
        this.list = list;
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

    public String getLop() {
        return lop;
    }

    public void setLop(String lop) {
        this.lop = lop;
    }

    public String getAnnual_leave() {
        return annual_leave;
    }

    public void setAnnual_leave(String annual_leave) {
        this.annual_leave = annual_leave;
    }

    public String getWeekly_off() {
        return weekly_off;
    }

    public void setWeekly_off(String weekly_off) {
        this.weekly_off = weekly_off;
    }

    public String getSick_leave() {
        return sick_leave;
    }

    public void setSick_leave(String sick_leave) {
        this.sick_leave = sick_leave;
    }

    public String getJoin_date() {
        return join_date;
    }

    public void setJoin_date(String join_date) {
        this.join_date = join_date;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getLeave_dates() {
        return leave_dates;
    }

    public void setLeave_dates(String leave_dates) {
        this.leave_dates = leave_dates;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getLeave_types() {
        return leave_types;
    }

    public void setLeave_types(String leave_types) {
        this.leave_types = leave_types;
    }

    public String getDeatilsType() {
        return deatilsType;
    }

    public void setDeatilsType(String deatilsType) {
        this.deatilsType = deatilsType;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to it changes this object's
     * contents.
     */
    public ArrayList<SalaryDetails> getList() {
        return list;
    }

    public void setList(ArrayList<SalaryDetails> list) {
        this.list = list;
    }
}

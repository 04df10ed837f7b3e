/*
 * Collects one user's check-in summary: name, total days, a per-hub list of CheckinHubwise
 * entries, a count and an employee id, with optional week-off and join-date strings. The
 * five-argument constructor leaves weekoffs and join_date null, while the seven-argument one fills
 * them as well.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.util.ArrayList;

public class CheckInUserWise {
    String name;
    String totaldays;
    /**
     * Both constructors overwrite this initial empty list with their argument, so it becomes null
     * if null is passed, and the list is kept by reference.
     */
    ArrayList<CheckinHubwise> list = new ArrayList<>();
    String tcount;
    String emp_id;

    public CheckInUserWise(String name, String totaldays, ArrayList<CheckinHubwise> list, String tcount, String emp_id) {
        this.name = name;
        this.totaldays = totaldays;
        this.list = list;
        this.tcount = tcount;
        this.emp_id = emp_id;
    }

    public CheckInUserWise(String name, String totaldays, ArrayList<CheckinHubwise> list, String tcount, String emp_id, String weekoffs, String join_date) {
        this.name = name;
        this.totaldays = totaldays;
        this.list = list;
        this.tcount = tcount;
        this.emp_id = emp_id;
        this.weekoffs = weekoffs;
        this.join_date = join_date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotaldays() {
        return totaldays;
    }

    public void setTotaldays(String totaldays) {
        this.totaldays = totaldays;
    }

    public ArrayList<CheckinHubwise> getList() {
        return list;
    }

    public void setList(ArrayList<CheckinHubwise> list) {
        this.list = list;
    }

    public String getTcount() {
        return tcount;
    }

    public void setTcount(String tcount) {
        this.tcount = tcount;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    /**
     * Declared among the methods but still an ordinary instance field; it and join_date are set
     * only by the longer constructor or by their setters.
     */
    String weekoffs;

    public String getWeekoffs() {
        return weekoffs;
    }

    public void setWeekoffs(String weekoffs) {
        this.weekoffs = weekoffs;
    }

    public String getJoin_date() {
        return join_date;
    }

    public void setJoin_date(String join_date) {
        this.join_date = join_date;
    }

    String join_date;
}

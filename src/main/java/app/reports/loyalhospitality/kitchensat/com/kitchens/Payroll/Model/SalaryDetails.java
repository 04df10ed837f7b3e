package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model;

import java.io.Serializable;

/**
 * One month of an employee's salary: the days worked and the amount; date is the company the row belongs to.
 */
public class SalaryDetails implements Serializable {
    String id;
    String workdays;
    String month;
    String salary;
    String date;

    public SalaryDetails(String id, String workdays, String month, String salary, String date) {
        this.id = id;
        this.workdays = workdays;
        this.month = month;
        this.salary = salary;
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public String getWorkdays() {
        return workdays;
    }

    public String getMonth() {
        return month;
    }

    public String getSalary() {
        return salary;
    }

    public String getDate() {
        return date;
    }
}

/*
 * Holds one increment request as nine strings. SalaryIncApprAdapter shows them on a row, and on
 * approval it passes the id, employee id, previous and incremented salary to the fragment.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model;

import java.io.Serializable;

/**
 * A salary increment waiting for approval.
 */
public class SalaryIncApproval implements Serializable {
    String id;
    String name;
    String emp_id;
    /**
     * previous and incremented are the salaries before and after the increment, kept as text and
     * shown and passed on without parsing.
     */
    String previous;
    String incremented;
    String entry_date;
    String entry_by;
    String company;
    String designation;

    /**
     * name comes before emp_id in this parameter order. Every parameter is a String, so a swapped
     * pair still compiles.
     */
    public SalaryIncApproval(String id, String name, String emp_id, String previous, String incremented, String entry_date, String entry_by, String company, String designation) {
        this.id = id;
        this.name = name;
        this.emp_id = emp_id;
        this.previous = previous;
        this.incremented = incremented;
        this.entry_date = entry_date;
        this.entry_by = entry_by;
        this.company = company;
        this.designation = designation;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public String getPrevious() {
        return previous;
    }

    public String getIncremented() {
        return incremented;
    }

    public String getEntry_date() {
        return entry_date;
    }

    public String getEntry_by() {
        return entry_by;
    }

    public String getCompany() {
        return company;
    }

    public String getDesignation() {
        return designation;
    }
}

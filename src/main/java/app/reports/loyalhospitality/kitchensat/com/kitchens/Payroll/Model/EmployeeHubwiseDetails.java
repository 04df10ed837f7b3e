/*
 * Holds an employee id, name and salary as strings, set by the constructor and returned unchanged
 * by the getters.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model;

import java.io.Serializable;

/**
 * An employee of a hub with the fixed salary.
 */
public class EmployeeHubwiseDetails implements Serializable {
    String employee_id;
    String employee_name;
    /**
     * The salary stays text, so parse it before any sum or comparison.
     */
    String salary;

    public EmployeeHubwiseDetails(String employee_id, String employee_name, String salary) {
        this.employee_id = employee_id;
        this.employee_name = employee_name;
        this.salary = salary;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public String getSalary() {
        return salary;
    }
}

/*
 * Carries one employee's details as nine strings, set once by the constructor and read through
 * getters. The class has no setters, so a changed value means building a new object.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model;

import java.io.Serializable;

/**
 * An employee with salary, leave left, today's login and logout, hub and whether they are frozen.
 */
public class EmployeeDetails implements Serializable {
    String emp_id;
    String emp_name;
    String designation;
    String basic_salary;
    String leave_available;
    /**
     * Login and logout times are plain strings, and no time format is checked here.
     */
    String login_time;
    String logout_time;
    String hub;
    /**
     * Kept as text; this class does not turn it into a boolean.
     */
    String employee_freeze;

    /**
     * Takes nine string parameters in field order. They all share a type, so a swapped pair such
     * as login and logout time compiles without error.
     */
    public EmployeeDetails(String emp_id, String emp_name, String designation, String basic_salary, String leave_available, String login_time, String logout_time, String hub, String employee_freeze) {
        this.emp_id = emp_id;
        this.emp_name = emp_name;
        this.designation = designation;
        this.basic_salary = basic_salary;
        this.leave_available = leave_available;
        this.login_time = login_time;
        this.logout_time = logout_time;
        this.hub = hub;
        this.employee_freeze = employee_freeze;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getBasic_salary() {
        return basic_salary;
    }

    public String getLeave_available() {
        return leave_available;
    }

    public String getLogin_time() {
        return login_time;
    }

    public String getLogout_time() {
        return logout_time;
    }

    public String getHub() {
        return hub;
    }

    public String getEmployee_freeze() {
        return employee_freeze;
    }
}

/*
 * Holds an employee's id, name, official designation and company name as strings. The constructor
 * sets them once, and the getters return them as given.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model;

import java.io.Serializable;

/**
 * An employee whose exit waits for approval.
 */
public class ExitEmployee implements Serializable {
    String employee_id;
    String employee_name;
    String official_designation_name;
    String company_name;

    /**
     * All four parameters are Strings, so callers must keep the order id, name, designation,
     * company; a swapped pair still compiles.
     */
    public ExitEmployee(String employee_id, String employee_name, String official_designation_name, String company_name) {
        this.employee_id = employee_id;
        this.employee_name = employee_name;
        this.official_designation_name = official_designation_name;
        this.company_name = company_name;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public String getOfficial_designation_name() {
        return official_designation_name;
    }

    public String getCompany_name() {
        return company_name;
    }
}

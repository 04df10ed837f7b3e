/*
 * Holds one compensation record as plain strings. The constructor sets all five fields, and
 * getters return the id, employee name and leave days.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model;

import java.io.Serializable;

/**
 * A leave compensation waiting for approval: the employee and the leave days to compensate.
 */
public class ApproveCompensation implements Serializable {
    String id;
    String emp_id;
    String emp_name;
    /**
     * Kept as text, so any arithmetic on the day count needs parsing first.
     */
    String leave_days;
    String status;

    public ApproveCompensation(String id, String emp_id, String emp_name, String leave_days, String status) {
        this.id = id;
        this.emp_id = emp_id;
        this.emp_name = emp_name;
        this.leave_days = leave_days;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public String getLeave_days() {
        return leave_days;
    }
}

/*
 * Holds either a full leave request or a short status row, depending on which constructor built
 * it. Fields the chosen constructor does not set stay null, and their getters return null. Every
 * value is a String, kept exactly as given.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model;

import java.io.Serializable;

/**
 * A leave request of an employee, or, from the leave status report, its approval level and status.
 */
public class EmpLeaveRequest implements Serializable {
    String id;
    String emp_id;
    String emp_name;
    String join_date;
    String from_date;
    String reason;
    String to_date;
    String leave_days;
    String entry_by;
    String entry_time;
    String leave_alotted;
    String leave_taken;
    String designation;
    /**
     * level and status are set only by the five-argument status constructor.
     */
    String level;
    String status;

    /**
     * The full request takes thirteen strings in positional order and leaves level and status
     * null. All parameters share one type, so swapping two arguments still compiles; keep the
     * order as listed.
     */
    public EmpLeaveRequest(String id, String emp_id, String emp_name, String join_date, String from_date, String reason, String to_date, String leave_days, String entry_by, String entry_time, String leave_alotted, String leave_taken, String designation) {
        this.id = id;
        this.emp_id = emp_id;
        this.emp_name = emp_name;
        this.join_date = join_date;
        this.from_date = from_date;
        this.reason = reason;
        this.to_date = to_date;
        this.leave_days = leave_days;
        this.entry_by = entry_by;
        this.entry_time = entry_time;
        this.leave_alotted = leave_alotted;
        this.leave_taken = leave_taken;
        this.designation = designation;
    }

    /**
     * In the status-report form, id, emp_id, join date, reason, leave counts, entry fields and
     * designation stay null. Only name, the two dates, level and status are filled.
     */
    public EmpLeaveRequest(String emp_name, String from_date, String to_date, String level, String status) {
        this.emp_name = emp_name;
        this.from_date = from_date;
        this.to_date = to_date;
        this.level = level;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public String getJoin_date() {
        return join_date;
    }

    public String getFrom_date() {
        return from_date;
    }

    public String getReason() {
        return reason;
    }

    public String getTo_date() {
        return to_date;
    }

    public String getLeave_days() {
        return leave_days;
    }

    public String getLeave_alotted() {
        return leave_alotted;
    }

    public String getLeave_taken() {
        return leave_taken;
    }

    public String getDesignation() {
        return designation;
    }

    public String getLevel() {
        return level;
    }

    public String getStatus() {
        return status;
    }
}

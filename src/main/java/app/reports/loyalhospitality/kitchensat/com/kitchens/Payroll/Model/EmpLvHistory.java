/*
 * Holds one leave entry as three Strings, each with a getter and setter: a date, a leave name and
 * who approved it.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Model;

public class EmpLvHistory {
    String date;
    String leave_name;
    String approved_by;

    /**
     * The date is stored unparsed, so its format is whatever the caller supplies.
     */
    public EmpLvHistory(String date, String leave_name, String approved_by) {
        this.date = date;
        this.leave_name = leave_name;
        this.approved_by = approved_by;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLeave_name() {
        return leave_name;
    }

    public void setLeave_name(String leave_name) {
        this.leave_name = leave_name;
    }

    public String getApproved_by() {
        return approved_by;
    }

    public void setApproved_by(String approved_by) {
        this.approved_by = approved_by;
    }
}

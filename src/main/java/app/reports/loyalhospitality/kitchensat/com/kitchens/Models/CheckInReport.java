/*
 * Holds one attendance row of an employee as strings received from the server, serializable so it
 * can be passed between screens. Every field is fixed by the constructor except type, which
 * setType overwrites once the row's display colour is decided.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One attendance day of an employee. status and designation hold how check-in and check-out were
 * made ("Auto" or "Manual") where the report has them; type is the row's colour once shown.
 */
public class CheckInReport implements Serializable {
    String date;
    String name;
    String designation;
    String checkin;
    String checkout;
    String status;
    String leave_applyed;
    String checked_in;
    /**
     * The only field with a setter; starts as whatever the constructor was given and changes when
     * the row is coloured.
     */
    String type;
    String designationName;
    String department;
    String emp_id;

    /**
     * Twelve String parameters in a row: a call that swaps checkin and checkout still compiles, so
     * callers must keep the declared order.
     */
    public CheckInReport(String date, String name, String designation, String checkin, String checkout, String status, String leave_applyed, String checked_in, String type, String designationName, String department, String emp_id) {
        this.date = date;
        this.name = name;
        this.designation = designation;
        this.checkin = checkin;
        this.checkout = checkout;
        this.status = status;
        this.leave_applyed = leave_applyed;
        this.checked_in = checked_in;
        this.type = type;
        this.designationName = designationName;
        this.department = department;
        this.emp_id = emp_id;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getCheckin() {
        return checkin;
    }

    public String getCheckout() {
        return checkout;
    }

    public String getStatus() {
        return status;
    }

    public String getLeave_applyed() {
        return leave_applyed;
    }

    public String getChecked_in() {
        return checked_in;
    }

    public String getType() {
        return type;
    }

    public String getDesignationName() {
        return designationName;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setType(String type) {
        this.type = type;
    }
}

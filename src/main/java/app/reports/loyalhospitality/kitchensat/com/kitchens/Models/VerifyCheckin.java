package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * A temporary employee's attendance of one day (check-in and check-out as yyyy-MM-dd HH:mm:ss, "" when missing), the hub (outlet_id) it is for, whether it is ticked for approval, and whether it may still be verified.
 */
public class VerifyCheckin implements Serializable {
    String id;
    String name;
    String outlet_id;
    boolean approved;
    String checkin;
    String checkout;
    String designation;
    boolean enable_verify;

    public VerifyCheckin(String id, String name, String outlet_id, boolean approved, String checkin, String checkout, String designation, boolean enable_verify) {
        this.id = id;
        this.name = name;
        this.outlet_id = outlet_id;
        this.approved = approved;
        this.checkin = checkin;
        this.checkout = checkout;
        this.designation = designation;
        this.enable_verify = enable_verify;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOutlet_id() {
        return outlet_id;
    }

    public boolean isApproved() {
        return approved;
    }

    public String getCheckin() {
        return checkin;
    }

    public String getCheckout() {
        return checkout;
    }

    public String getDesignation() {
        return designation;
    }

    public boolean isEnable_verify() {
        return enable_verify;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }
}

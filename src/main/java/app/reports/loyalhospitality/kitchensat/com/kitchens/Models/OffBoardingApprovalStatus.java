package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One offboarding approval in the status report: its date, hub and brand.
 */
public class OffBoardingApprovalStatus implements Serializable {
    String date;
    String hub;
    String brand;

    public OffBoardingApprovalStatus(String date, String hub, String brand) {
        this.date = date;
        this.hub = hub;
        this.brand = brand;
    }

    public String getDate() {
        return date;
    }

    public String getHub() {
        return hub;
    }

    public String getBrand() {
        return brand;
    }
}

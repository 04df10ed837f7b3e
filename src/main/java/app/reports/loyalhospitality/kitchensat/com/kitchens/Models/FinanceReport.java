/*
 * Holds one finance-pending merchant row as six strings set in the constructor and exposed by
 * getters only, with no setters. color arrives as a separate string next to status. Nothing here
 * derives it from status, checks it or parses it, so its format is whatever the caller supplies.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One merchant pending with finance: brand, hub (outlet), entity, counter, status and the status colour.
 */
public class FinanceReport implements Serializable {
    String brand;
    String hub;
    String entity;
    String counter;
    String status;
    String color;

    public FinanceReport(String brand, String hub, String entity, String counter, String status, String color) {
        this.brand = brand;
        this.hub = hub;
        this.entity = entity;
        this.counter = counter;
        this.status = status;
        this.color = color;
    }

    public String getBrand() {
        return brand;
    }

    public String getHub() {
        return hub;
    }

    public String getEntity() {
        return entity;
    }

    public String getCounter() {
        return counter;
    }

    public String getStatus() {
        return status;
    }

    public String getColor() {
        return color;
    }
}

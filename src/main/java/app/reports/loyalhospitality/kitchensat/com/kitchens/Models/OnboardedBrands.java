/*
 * Holds one live brand row as five strings fixed in the constructor and read through getters, with
 * no setters. date is kept as the text received, so sorting or filtering by live date needs the
 * caller to parse it first.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One brand that went live: brand, hub, entity, counter number and live date.
 */
public class OnboardedBrands implements Serializable {
    String brand;
    String hub;
    String entity;
    String counter;
    String date;

    public OnboardedBrands(String brand, String hub, String entity, String counter, String date) {
        this.brand = brand;
        this.hub = hub;
        this.entity = entity;
        this.counter = counter;
        this.date = date;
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

    public String getDate() {
        return date;
    }
}

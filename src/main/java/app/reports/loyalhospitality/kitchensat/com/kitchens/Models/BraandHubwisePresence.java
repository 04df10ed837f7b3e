package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One brand at one outlet in a brand-by-hub table: the cell's text (type) and colour, with the outlet's status, its aggregators (JSON text) and the company it belongs to.
 */
public class BraandHubwisePresence implements Serializable {
    String brand;
    String type;
    String color;
    String outlet;
    String status;
    String aggregator;
    String company;

    public BraandHubwisePresence(String brand, String type, String color, String outlet, String status, String aggregator, String company) {
        this.brand = brand;
        this.type = type;
        this.color = color;
        this.outlet = outlet;
        this.status = status;
        this.aggregator = aggregator;
        this.company = company;
    }

    public String getBrand() {
        return brand;
    }

    public String getType() {
        return type;
    }

    public String getColor() {
        return color;
    }

    public String getOutlet() {
        return outlet;
    }

    public String getStatus() {
        return status;
    }

    public String getAggregator() {
        return aggregator;
    }

    public String getCompany() {
        return company;
    }
}

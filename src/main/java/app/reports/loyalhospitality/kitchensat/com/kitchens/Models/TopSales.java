package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One item of the top sales report: proposed price (empty until an increment is entered), name, price, percentage of sales and sales total.
 */
public class TopSales implements Serializable {
    String suggested_price;
    String name;
    String item_price;
    String contribution;
    double total;

    public TopSales(String suggested_price, String name, String item_price, String contribution, double total) {
        this.suggested_price = suggested_price;
        this.name = name;
        this.item_price = item_price;
        this.contribution = contribution;
        this.total = total;
    }

    public String getSuggested_price() {
        return suggested_price;
    }

    public String getName() {
        return name;
    }

    public String getItem_price() {
        return item_price;
    }

    public String getContribution() {
        return contribution;
    }

    public double getTotal() {
        return total;
    }

    public void setSuggested_price(String suggested_price) {
        this.suggested_price = suggested_price;
    }
}

/*
 * Holds one item row with its name, quantity, contribution value and total price, all kept as
 * strings and set together by the single constructor.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class Contribution {
    String irem_name;
    /**
     * Quantity, contribution and total price are text, so any sum or percentage must parse them
     * and handle blank or non-numeric values.
     */
    String quantity;
    String contribution;
    String total_price;

    public Contribution(String irem_name, String quantity, String contribution, String total_price) {
        this.irem_name = irem_name;
        this.quantity = quantity;
        this.contribution = contribution;
        this.total_price = total_price;
    }

    public String getIrem_name() {
        return irem_name;
    }

    public void setIrem_name(String irem_name) {
        this.irem_name = irem_name;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getContribution() {
        return contribution;
    }

    public void setContribution(String contribution) {
        this.contribution = contribution;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
}

/*
 * Holds one gas expense row as six strings passed to the constructor and read or replaced through
 * plain getters and setters. Nothing is parsed or validated, so numeric-looking values such as
 * reading, amount and cons_kg stay as text, and nulls pass through unchanged.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class GasExpense {
    /**
     * The fields are package-private, so other classes in this package can read or write them
     * directly without the setters; nothing here keeps amount, reading and cons_kg consistent with
     * each other.
     */
    String counter, brand, reading, amount, brand_ids, cons_kg;

    public GasExpense(String counter, String brand, String reading, String amount, String brand_ids, String cons_kg) {
        this.counter = counter;
        this.brand = brand;
        this.reading = reading;
        this.amount = amount;
        this.brand_ids = brand_ids;
        this.cons_kg = cons_kg;
    }

    public String getCounter() {
        return counter;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getReading() {
        return reading;
    }

    public void setReading(String reading) {
        this.reading = reading;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBrand_ids() {
        return brand_ids;
    }

    public void setBrand_ids(String brand_ids) {
        this.brand_ids = brand_ids;
    }

    public String getCons_kg() {
        return cons_kg;
    }

    public void setCons_kg(String cons_kg) {
        this.cons_kg = cons_kg;
    }
}

/*
 * Holds one brand's summary row: an id, the brand name, ta and hd counts and sales, an aov value
 * and a type, all as strings. The single constructor sets each field, and the class performs no
 * calculation.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class SummaryDetail {
    String br_id;
    String brand_name;
    /**
     * The counts are kept as strings, so totals across rows need parsing.
     */
    String ta_count;
    String hd_count;
    String ta_sale;
    String hd_sale;
    /**
     * Stored as given. This class does not compute it from the sale and count fields.
     */
    String aov;
    /**
     * Free-form string with no fixed set of values enforced here.
     */
    String type;

    /**
     * Sets all eight fields with no conversion.
     */
    public SummaryDetail(String br_id, String brand_name, String ta_count, String hd_count, String ta_sale, String hd_sale, String aov, String type) {
        this.br_id = br_id;
        this.brand_name = brand_name;
        this.ta_count = ta_count;
        this.hd_count = hd_count;
        this.ta_sale = ta_sale;
        this.hd_sale = hd_sale;
        this.aov = aov;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBr_id() {
        return br_id;
    }

    public void setBr_id(String br_id) {
        this.br_id = br_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getTa_count() {
        return ta_count;
    }

    public void setTa_count(String ta_count) {
        this.ta_count = ta_count;
    }

    public String getHd_count() {
        return hd_count;
    }

    public void setHd_count(String hd_count) {
        this.hd_count = hd_count;
    }

    public String getTa_sale() {
        return ta_sale;
    }

    public void setTa_sale(String ta_sale) {
        this.ta_sale = ta_sale;
    }

    public String getHd_sale() {
        return hd_sale;
    }

    public void setHd_sale(String hd_sale) {
        this.hd_sale = hd_sale;
    }

    public String getAov() {
        return aov;
    }

    public void setAov(String aov) {
        this.aov = aov;
    }
}

/*
 * Carries five float amounts for one aggregator and brand, plus three identifying strings. The
 * constructor fills all eight fields, and getter and setter pairs expose them. The class does no
 * arithmetic, so any total or difference between the amounts is computed by callers.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class KoomAggregatorwise {
    /**
     * A float keeps about seven significant digits, so 12345678.9 is stored as 12345679.0, and
     * sums over many rows lose precision in the same way.
     */
    float sales;
    float gmv;
    float discount;
    float tatal_tax;
    float charges;
    String aggregator;
    String brandid;
    String brandName ;

    /**
     * Arguments are positional: five floats, then aggregator, brandid and brandName. Swapping two
     * of the strings still compiles.
     */
    public KoomAggregatorwise(float sales, float gmv, float discount, float tatal_tax, float charges, String aggregator, String brandid, String brandName) {
        this.sales = sales;
        this.gmv = gmv;
        this.discount = discount;
        this.tatal_tax = tatal_tax;
        this.charges = charges;
        this.aggregator = aggregator;
        this.brandid = brandid;
        this.brandName = brandName;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getAggregator() {
        return aggregator;
    }

    public void setAggregator(String aggregator) {
        this.aggregator = aggregator;
    }

    public float getSales() {
        return sales;
    }

    public void setSales(float sales) {
        this.sales = sales;
    }

    public float getGmv() {
        return gmv;
    }

    public void setGmv(float gmv) {
        this.gmv = gmv;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public float getTatal_tax() {
        return tatal_tax;
    }

    public void setTatal_tax(float tatal_tax) {
        this.tatal_tax = tatal_tax;
    }

    public float getCharges() {
        return charges;
    }

    public void setCharges(float charges) {
        this.charges = charges;
    }
}

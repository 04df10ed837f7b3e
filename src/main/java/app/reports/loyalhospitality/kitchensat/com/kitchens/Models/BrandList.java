/*
 * Holds one offer row as fourteen strings: its id, outlet, brand, date range, text, area, time
 * type, take-away value, entry date, order and discount limits, first-order value and
 * percentage-or-amount value. Every value, dates and money limits included, stays as raw text, so
 * callers parse and compare them themselves. The single constructor sets all fourteen fields in
 * one call, after which the setters change them one at a time.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class BrandList {
    String offerId;
    String outletName;
    String brand_name;
    /**
     * fromDate and toDate are plain strings, so ordering or range checks depend on whatever format
     * the caller supplies, and nothing here checks that fromDate comes before toDate.
     */
    String fromDate;
    String toDate;
    String offerText;
    String area;
    String timeType;
    String take_away;
    String entry_date;
    /**
     * The order and discount limits are strings too, so any arithmetic on them must first parse
     * them and deal with empty or non-numeric text.
     */
    String minimum_order_value;
    String maximum_discount;
    String applicable_first_order;

    /**
     * Parameters follow field order with perc_or_amount last; since all fourteen are Strings, the
     * compiler cannot catch two swapped arguments.
     */
    public BrandList(String offerId, String outletName, String brand_name, String fromDate, String toDate, String offerText, String area, String timeType, String take_away, String entry_date, String minimum_order_value, String maximum_discount, String applicable_first_order, String perc_or_amount) {
        this.offerId = offerId;
        this.outletName = outletName;
        this.brand_name = brand_name;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.offerText = offerText;
        this.area = area;
        this.timeType = timeType;
        this.take_away = take_away;
        this.entry_date = entry_date;
        this.minimum_order_value = minimum_order_value;
        this.maximum_discount = maximum_discount;
        this.applicable_first_order = applicable_first_order;
        this.perc_or_amount = perc_or_amount;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getOfferText() {
        return offerText;
    }

    public void setOfferText(String offerText) {
        this.offerText = offerText;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getTake_away() {
        return take_away;
    }

    public void setTake_away(String take_away) {
        this.take_away = take_away;
    }

    public String getEntry_date() {
        return entry_date;
    }

    public void setEntry_date(String entry_date) {
        this.entry_date = entry_date;
    }

    public String getMinimum_order_value() {
        return minimum_order_value;
    }

    public void setMinimum_order_value(String minimum_order_value) {
        this.minimum_order_value = minimum_order_value;
    }

    public String getMaximum_discount() {
        return maximum_discount;
    }

    public void setMaximum_discount(String maximum_discount) {
        this.maximum_discount = maximum_discount;
    }

    public String getApplicable_first_order() {
        return applicable_first_order;
    }

    public void setApplicable_first_order(String applicable_first_order) {
        this.applicable_first_order = applicable_first_order;
    }

    public String getPerc_or_amount() {
        return perc_or_amount;
    }

    public void setPerc_or_amount(String perc_or_amount) {
        this.perc_or_amount = perc_or_amount;
    }

    /**
     * Declared after the accessors but still an ordinary instance field, set from the
     * constructor's last argument like the others.
     */
    String perc_or_amount;
}

/*
 * Carries one brand assignment row as seven strings, including the freeze value, with a getter and
 * setter for each. The only constructor takes all seven, so an instance is built in one call and
 * afterwards changed field by field through the setters.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class BrandFreeze {
    String assign_id;
    String store_id;
    String brandName;
    String companyName;
    String counterName;
    /**
     * Kept as a String rather than a boolean, so callers compare its text, and nothing in this
     * class checks or normalizes the value.
     */
    String freeze;
    String outlet_name;

    /**
     * The argument order differs from the getter order: outlet_name comes last, after freeze, so
     * positional callers must follow this list, and being all Strings a swap compiles silently.
     */
    public BrandFreeze(String assign_id, String store_id, String brandName, String companyName, String counterName, String freeze, String outlet_name) {
        this.assign_id = assign_id;
        this.store_id = store_id;
        this.brandName = brandName;
        this.companyName = companyName;
        this.counterName = counterName;
        this.freeze = freeze;
        this.outlet_name = outlet_name;
    }

    public String getOutlet_name() {
        return outlet_name;
    }

    public void setOutlet_name(String outlet_name) {
        this.outlet_name = outlet_name;
    }

    public String getAssign_id() {
        return assign_id;
    }

    public void setAssign_id(String assign_id) {
        this.assign_id = assign_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCounterName() {
        return counterName;
    }

    public void setCounterName(String counterName) {
        this.counterName = counterName;
    }

    public String getFreeze() {
        return freeze;
    }

    public void setFreeze(String freeze) {
        this.freeze = freeze;
    }
}

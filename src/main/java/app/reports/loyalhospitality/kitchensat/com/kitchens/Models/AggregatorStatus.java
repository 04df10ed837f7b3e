/*
 * Carries one outlet-and-brand record of ten string values: identifiers and a brand name, three
 * is_ flags and four status strings. The constructor fills every field in one call, and the
 * accessors then read or overwrite single values. No value is checked, converted or derived here,
 * so flags such as is_zomato keep whatever text the caller passed.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class AggregatorStatus {
    /**
     * Package-level access lets same-package code touch these fields directly, bypassing the
     * setters.
     */
    String outlet_id,brand_id,brand_name,is_zomato,is_swiggy,is_dunzo,
            dunzo_store_status,swiggy_brand_status,zomato_brand_status,takeaway_app_status;

    /**
     * All ten parameters are String, so the compiler cannot catch two arguments passed in swapped
     * positions. Callers must follow this exact order, which ends with takeaway_app_status even
     * though its accessors come first in the class.
     */
    public AggregatorStatus(String outlet_id, String brand_id, String brand_name, String is_zomato, String is_swiggy, String is_dunzo, String dunzo_store_status, String swiggy_brand_status, String zomato_brand_status, String takeaway_app_status) {
        this.outlet_id = outlet_id;
        this.brand_id = brand_id;
        this.brand_name = brand_name;
        this.is_zomato = is_zomato;
        this.is_swiggy = is_swiggy;
        this.is_dunzo = is_dunzo;
        this.dunzo_store_status = dunzo_store_status;
        this.swiggy_brand_status = swiggy_brand_status;
        this.zomato_brand_status = zomato_brand_status;
        this.takeaway_app_status = takeaway_app_status;
    }

    /**
     * Like every getter here, returns the stored reference as is, including null when the
     * constructor was given null.
     */
    public String getTakeaway_app_status() {
        return takeaway_app_status;
    }

    public void setTakeaway_app_status(String takeaway_app_status) {
        this.takeaway_app_status = takeaway_app_status;
    }

    public String getOutlet_id() {
        return outlet_id;
    }
    public void setOutlet_id(String outlet_id) {
        this.outlet_id = outlet_id;
    }
    public String getBrand_id() {
        return brand_id;
    }
    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }
    public String getBrand_name() {
        return brand_name;
    }
    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }
    public String getIs_zomato() {
        return is_zomato;
    }
    public void setIs_zomato(String is_zomato) {
        this.is_zomato = is_zomato;
    }
    public String getIs_swiggy() {
        return is_swiggy;
    }
    public void setIs_swiggy(String is_swiggy) {
        this.is_swiggy = is_swiggy;
    }
    public String getIs_dunzo() {
        return is_dunzo;
    }
    public void setIs_dunzo(String is_dunzo) {
        this.is_dunzo = is_dunzo;
    }
    public String getDunzo_store_status() {
        return dunzo_store_status;
    }
    public void setDunzo_store_status(String dunzo_store_status) {
        this.dunzo_store_status = dunzo_store_status;
    }
    public String getSwiggy_brand_status() {
        return swiggy_brand_status;
    }
    public void setSwiggy_brand_status(String swiggy_brand_status) {
        this.swiggy_brand_status = swiggy_brand_status;
    }
    public String getZomato_brand_status() {
        return zomato_brand_status;
    }
    public void setZomato_brand_status(String zomato_brand_status) {
        this.zomato_brand_status = zomato_brand_status;
    }
}

/*
 * Holds one row per merchant, brand, hub and counter with display type, comment count, status
 * strings and a token, through two constructors that differ in whether the three platform fields
 * are filled. Objects from the shorter constructor leave zomato, swiggy and dunzo null, so code
 * reading them must allow for null. Every field has a plain getter and setter, and no value is
 * checked or converted.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class CamwiseReport {
    String merchant_id;
    String brand;
    String hub;
    String counterno;
    String disp_type;

    /**
     * Leaves zomato, swiggy and dunzo null; in this parameter list status comes before rem_status.
     */
    public CamwiseReport(String merchant_id, String brand, String hub, String counterno, String disp_type, String comment_count, String status, String rem_status, String fcm_token) {
        this.merchant_id = merchant_id;
        this.brand = brand;
        this.hub = hub;
        this.counterno = counterno;
        this.disp_type = disp_type;
        this.comment_count = comment_count;
        this.status = status;
        this.rem_status = rem_status;
        this.fcm_token = fcm_token;
    }

    /**
     * Adds the three platform values right after counterno; here rem_status comes before status,
     * the reverse of the shorter constructor, and since every parameter is a String a swapped pair
     * still compiles.
     */
    public CamwiseReport(String merchant_id, String brand, String hub, String counterno, String zomato, String swiggy, String dunzo, String disp_type, String comment_count, String rem_status, String status, String fcm_token) {
        this.merchant_id = merchant_id;
        this.brand = brand;
        this.hub = hub;
        this.counterno = counterno;
        this.zomato = zomato;
        this.swiggy = swiggy;
        this.dunzo = dunzo;
        this.disp_type = disp_type;
        this.comment_count = comment_count;
        this.rem_status = rem_status;
        this.status = status;
        this.fcm_token = fcm_token;
    }

    /**
     * comment_count is text, so any numeric use needs the caller to parse it.
     */
    String comment_count;
    String status;
    String rem_status;
    String fcm_token;
    /**
     * These three platform fields are set only by the longer constructor or by their setters.
     */
    String zomato;
    String swiggy;
    String dunzo;

    public String getFcm_token() {
        return fcm_token;
    }

    public void setFcm_token(String fcm_token) {
        this.fcm_token = fcm_token;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getHub() {
        return hub;
    }

    public void setHub(String hub) {
        this.hub = hub;
    }

    public String getCounterno() {
        return counterno;
    }

    public void setCounterno(String counterno) {
        this.counterno = counterno;
    }

    public String getZomato() {
        return zomato;
    }

    public void setZomato(String zomato) {
        this.zomato = zomato;
    }

    public String getSwiggy() {
        return swiggy;
    }

    public void setSwiggy(String swiggy) {
        this.swiggy = swiggy;
    }

    public String getDunzo() {
        return dunzo;
    }

    public void setDunzo(String dunzo) {
        this.dunzo = dunzo;
    }

    public String getDisp_type() {
        return disp_type;
    }

    public void setDisp_type(String disp_type) {
        this.disp_type = disp_type;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRem_status() {
        return rem_status;
    }

    public void setRem_status(String rem_status) {
        this.rem_status = rem_status;
    }
}

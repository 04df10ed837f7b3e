/*
 * Records one onboarding assignment (assign_id, merchant_brand, outlet_name, assign_counter and
 * assign_sqft, all as strings) together with a list of status strings. It implements Serializable,
 * so instances can go through Java serialization. This works because the String fields and an
 * ArrayList of Strings are serializable too.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;
import java.util.ArrayList;

public class OnboardingStatus implements Serializable {

    String assign_id="";
    String merchant_brand="";
    String outlet_name="";
    String assign_counter="";
    String assign_sqft="";
    ArrayList<String> status_list;

    /**
     * The status argument is stored as status_list by reference, not copied. The caller and this
     * object therefore share one list, and edits on either side are visible to both; a null list
     * stays null.
     */
    public OnboardingStatus(String assign_id, String merchant_brand, String outlet_name, String assign_counter, String assign_sqft, ArrayList<String> status) {
        this.assign_id = assign_id;
        this.merchant_brand = merchant_brand;
        this.outlet_name = outlet_name;
        this.assign_counter = assign_counter;
        this.assign_sqft = assign_sqft;
        this.status_list = status;
    }

    public String getAssign_id() {
        return assign_id;
    }

    public void setAssign_id(String assign_id) {
        this.assign_id = assign_id;
    }

    public String getMerchant_brand() {
        return merchant_brand;
    }

    public void setMerchant_brand(String merchant_brand) {
        this.merchant_brand = merchant_brand;
    }

    public String getOutlet_name() {
        return outlet_name;
    }

    public void setOutlet_name(String outlet_name) {
        this.outlet_name = outlet_name;
    }

    public String getAssign_counter() {
        return assign_counter;
    }

    public void setAssign_counter(String assign_counter) {
        this.assign_counter = assign_counter;
    }

    public String getAssign_sqft() {
        return assign_sqft;
    }

    public void setAssign_sqft(String assign_sqft) {
        this.assign_sqft = assign_sqft;
    }

    public ArrayList<String> getStatus_list() {
        return status_list;
    }

    public void setStatus_list(ArrayList<String> status_list) {
        this.status_list = status_list;
    }
}

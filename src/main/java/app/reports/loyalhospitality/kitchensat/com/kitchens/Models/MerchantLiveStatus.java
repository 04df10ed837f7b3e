/*
 * Stores one outlet's live occupancy snapshot as strings: kitchen and brand counts sit alongside
 * square-foot figures, and several of those figures have a matching _perc or Per value. The single
 * constructor takes all twenty-five values in a fixed order. Each accessor pair then reads or
 * replaces one field without parsing or checking it. Nothing here derives one value from another,
 * so a caller that changes a square-foot figure must update its paired share field itself.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class MerchantLiveStatus {


    /**
     * outlet_id and pm_outlet_id are filled from separate constructor arguments and nothing here
     * links them, so a row can carry one identifier without the other.
     */
    String outlet_id="";
    String outlet_name="";
    /**
     * The class stores these counts exactly as given and does no arithmetic. For example,
     * occupied, onboarding and empty_kitchen are never checked to add up to total_counter, and
     * kitchens_in_operation plus kitchens_not_in_operation is not compared with anything.
     */
    String total_counter="";
    String unique_brands="";
    String unique_entity="";
    String kitchens_in_operation="";
    String brands_in_operation="";
    String occupied="";
    String onboarding="";
    String empty_kitchen="";
    String pm_outlet_id="";
    String kitchens_not_in_operation="";
    /**
     * txt_ttlsqft has no share field of its own, while txt_total_occupied is followed by
     * txt_occupancy_perc. Each later square-foot figure is followed by its own share field. The
     * accessors keep every pair separate, so setting one value leaves its partner untouched.
     */
    String txt_ttlsqft="";
    String txt_total_occupied="";
    String txt_occupancy_perc="";
    String non_OccupiedSqft="";
    String non_occupied_sqft_perc="";
    String kitchnesInOpprSqft="";
    String kitchnesinOprInSqftPer="";
    String kitchnesNOTInOpprSqft="";
    String kitchnesNotinOprInSqftPer="";
    String onboarding_sqft="";
    String onboarding_sqft_perc="";



    /**
     * The offboarding pair is declared apart from the other fields but is filled by the last two
     * constructor arguments, straight after the onboarding pair.
     */
    String offboarding_sqft="";
    String offboarding_sqft_perc="";

    /**
     * Every argument is a String and all twenty-five are positional, so callers must match this
     * exact order. Swapping, say, kitchnesInOpprSqft and kitchnesNOTInOpprSqft compiles and
     * silently exchanges the two values. Field initializers run before this body, so passing null
     * leaves a field null instead of empty.
     */
    public MerchantLiveStatus(String outlet_id, String outlet_name, String total_counter, String unique_brands, String unique_entity, String kitchens_in_operation, String brands_in_operation, String occupied, String onboarding, String empty_kitchen, String pm_outlet_id, String kitchens_not_in_operation, String txt_ttlsqft, String txt_total_occupied, String txt_occupancy_perc, String non_OccupiedSqft, String non_occupied_sqft_perc, String kitchnesInOpprSqft, String kitchnesinOprInSqftPer, String kitchnesNOTInOpprSqft, String kitchnesNotinOprInSqftPer, String onboarding_sqft, String onboarding_sqft_perc, String offboarding_sqft, String offboarding_sqft_perc) {
        this.outlet_id = outlet_id;
        this.outlet_name = outlet_name;
        this.total_counter = total_counter;
        this.unique_brands = unique_brands;
        this.unique_entity = unique_entity;
        this.kitchens_in_operation = kitchens_in_operation;
        this.brands_in_operation = brands_in_operation;
        this.occupied = occupied;
        this.onboarding = onboarding;
        this.empty_kitchen = empty_kitchen;
        this.pm_outlet_id = pm_outlet_id;
        this.kitchens_not_in_operation = kitchens_not_in_operation;
        this.txt_ttlsqft = txt_ttlsqft;
        this.txt_total_occupied = txt_total_occupied;
        this.txt_occupancy_perc = txt_occupancy_perc;
        this.non_OccupiedSqft = non_OccupiedSqft;
        this.non_occupied_sqft_perc = non_occupied_sqft_perc;
        this.kitchnesInOpprSqft = kitchnesInOpprSqft;
        this.kitchnesinOprInSqftPer = kitchnesinOprInSqftPer;
        this.kitchnesNOTInOpprSqft = kitchnesNOTInOpprSqft;
        this.kitchnesNotinOprInSqftPer = kitchnesNotinOprInSqftPer;
        this.onboarding_sqft = onboarding_sqft;
        this.onboarding_sqft_perc = onboarding_sqft_perc;
        this.offboarding_sqft = offboarding_sqft;
        this.offboarding_sqft_perc = offboarding_sqft_perc;
    }


    /**
     * Each getter and setter from here on touches only its own field. None of them parses the
     * text, so a value comes back exactly as it was stored, including any formatting or
     * surrounding spaces.
     */
    public String getOffboarding_sqft() {
        return offboarding_sqft;
    }

    public void setOffboarding_sqft(String offboarding_sqft) {
        this.offboarding_sqft = offboarding_sqft;
    }

    public String getOffboarding_sqft_perc() {
        return offboarding_sqft_perc;
    }

    public void setOffboarding_sqft_perc(String offboarding_sqft_perc) {
        this.offboarding_sqft_perc = offboarding_sqft_perc;
    }

    public String getNon_occupied_sqft_perc() {
        return non_occupied_sqft_perc;
    }

    public void setNon_occupied_sqft_perc(String non_occupied_sqft_perc) {
        this.non_occupied_sqft_perc = non_occupied_sqft_perc;
    }

    public String getKitchnesNOTInOpprSqft() {
        return kitchnesNOTInOpprSqft;
    }

    public void setKitchnesNOTInOpprSqft(String kitchnesNOTInOpprSqft) {
        this.kitchnesNOTInOpprSqft = kitchnesNOTInOpprSqft;
    }

    public String getKitchnesNotinOprInSqftPer() {
        return kitchnesNotinOprInSqftPer;
    }

    public void setKitchnesNotinOprInSqftPer(String kitchnesNotinOprInSqftPer) {
        this.kitchnesNotinOprInSqftPer = kitchnesNotinOprInSqftPer;
    }

    public String getOnboarding_sqft() {
        return onboarding_sqft;
    }

    public void setOnboarding_sqft(String onboarding_sqft) {
        this.onboarding_sqft = onboarding_sqft;
    }

    public String getOnboarding_sqft_perc() {
        return onboarding_sqft_perc;
    }

    public void setOnboarding_sqft_perc(String onboarding_sqft_perc) {
        this.onboarding_sqft_perc = onboarding_sqft_perc;
    }

    public String getNon_OccupiedSqft() {
        return non_OccupiedSqft;
    }

    public void setNon_OccupiedSqft(String non_OccupiedSqft) {
        this.non_OccupiedSqft = non_OccupiedSqft;
    }

    public String getKitchnesInOpprSqft() {
        return kitchnesInOpprSqft;
    }

    public void setKitchnesInOpprSqft(String kitchnesInOpprSqft) {
        this.kitchnesInOpprSqft = kitchnesInOpprSqft;
    }

    public String getKitchnesinOprInSqftPer() {
        return kitchnesinOprInSqftPer;
    }

    public void setKitchnesinOprInSqftPer(String kitchnesinOprInSqftPer) {
        this.kitchnesinOprInSqftPer = kitchnesinOprInSqftPer;
    }

    /**
     * pm_outlet_id can be replaced independently of outlet_id, so code that changes one identifier
     * must decide for itself whether the other still applies.
     */
    public String getPm_outlet_id() {
        return pm_outlet_id;
    }

    public void setPm_outlet_id(String pm_outlet_id) {
        this.pm_outlet_id = pm_outlet_id;
    }





    public String getOutlet_id() {
        return outlet_id;
    }

    public void setOutlet_id(String outlet_id) {
        this.outlet_id = outlet_id;
    }

    public String getOutlet_name() {
        return outlet_name;
    }

    public void setOutlet_name(String outlet_name) {
        this.outlet_name = outlet_name;
    }

    public String getTotal_counter() {
        return total_counter;
    }

    public void setTotal_counter(String total_counter) {
        this.total_counter = total_counter;
    }

    public String getUnique_brands() {
        return unique_brands;
    }

    public void setUnique_brands(String unique_brands) {
        this.unique_brands = unique_brands;
    }

    public String getUnique_entity() {
        return unique_entity;
    }

    public void setUnique_entity(String unique_entity) {
        this.unique_entity = unique_entity;
    }

    public String getKitchens_in_operation() {
        return kitchens_in_operation;
    }

    public void setKitchens_in_operation(String kitchens_in_operation) {
        this.kitchens_in_operation = kitchens_in_operation;
    }

    public String getBrands_in_operation() {
        return brands_in_operation;
    }

    public void setBrands_in_operation(String brands_in_operation) {
        this.brands_in_operation = brands_in_operation;
    }

    public String getOccupied() {
        return occupied;
    }

    public void setOccupied(String occupied) {
        this.occupied = occupied;
    }

    public String getOnboarding() {
        return onboarding;
    }

    public void setOnboarding(String onboarding) {
        this.onboarding = onboarding;
    }

    public String getEmpty_kitchen() {
        return empty_kitchen;
    }

    public void setEmpty_kitchen(String empty_kitchen) {
        this.empty_kitchen = empty_kitchen;
    }

    public String getKitchens_not_in_operation() {
        return kitchens_not_in_operation;
    }

    public void setKitchens_not_in_operation(String kitchens_not_in_operation) {
        this.kitchens_not_in_operation = kitchens_not_in_operation;
    }

    public String getTxt_ttlsqft() {
        return txt_ttlsqft;
    }

    public void setTxt_ttlsqft(String txt_ttlsqft) {
        this.txt_ttlsqft = txt_ttlsqft;
    }

    public String getTxt_total_occupied() {
        return txt_total_occupied;
    }

    public void setTxt_total_occupied(String txt_total_occupied) {
        this.txt_total_occupied = txt_total_occupied;
    }

    /**
     * txt_occupancy_perc is kept as text like the other share fields. A caller that needs a number
     * must parse it and handle an empty or non-numeric string itself.
     */
    public String getTxt_occupancy_perc() {
        return txt_occupancy_perc;
    }

    public void setTxt_occupancy_perc(String txt_occupancy_perc) {
        this.txt_occupancy_perc = txt_occupancy_perc;
    }
}

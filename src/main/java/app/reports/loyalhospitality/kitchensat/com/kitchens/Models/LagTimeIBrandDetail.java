/*
 * Holds one brand's timing summary: an id, a name, a numeric avg_responce_time and three further
 * time values kept as strings. The constructor sets all six fields and each has a getter and
 * setter. Nothing converts between the numeric form and the text forms.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class LagTimeIBrandDetail {
    String brand_id;
    String brand_name;
    /**
     * This is the only time held as a double. The other three are strings, so comparing or
     * averaging them needs parsing first, and the caller must handle a null or non-numeric string.
     */
    double avg_responce_time;
    String avg_preperation_time;
    String avg_pickup_time;
    String vg_total_time;

    public String getBrand_id() {
        return brand_id;
    }

    /**
     * Arguments follow the field order, and all six are stored unchanged, nulls included.
     */
    public LagTimeIBrandDetail(String brand_id, String brand_name, double avg_responce_time, String avg_preperation_time, String avg_pickup_time, String vg_total_time) {
        this.brand_id = brand_id;
        this.brand_name = brand_name;
        this.avg_responce_time = avg_responce_time;
        this.avg_preperation_time = avg_preperation_time;
        this.avg_pickup_time = avg_pickup_time;
        this.vg_total_time = vg_total_time;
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

    public String getAvg_preperation_time() {
        return avg_preperation_time;
    }

    public void setAvg_preperation_time(String avg_preperation_time) {
        this.avg_preperation_time = avg_preperation_time;
    }

    public String getAvg_pickup_time() {
        return avg_pickup_time;
    }

    public void setAvg_pickup_time(String avg_pickup_time) {
        this.avg_pickup_time = avg_pickup_time;
    }

    public String getVg_total_time() {
        return vg_total_time;
    }

    public double getAvg_responce_time() {
        return avg_responce_time;
    }

    public void setAvg_responce_time(double avg_responce_time) {
        this.avg_responce_time = avg_responce_time;
    }

    public void setVg_total_time(String vg_total_time) {
        this.vg_total_time = vg_total_time;
    }
}

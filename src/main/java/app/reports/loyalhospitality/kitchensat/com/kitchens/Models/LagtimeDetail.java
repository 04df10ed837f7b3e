/*
 * Holds four timing figures as doubles and one string id, hdoid. The constructor takes them in the
 * order preperation_time, pickup_time, total_time, hdoid, responce_time, and each field has a
 * getter and setter.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class LagtimeDetail {
    double preperation_time;
    double pickup_time;
    /**
     * total_time is stored as passed, not computed from the other times, so it can differ from
     * preperation_time plus pickup_time.
     */
    double total_time;
    String hdoid;
    /**
     * responce_time comes last in the constructor, after the string hdoid, even though it is a
     * time figure like the first three.
     */
    double responce_time;


    public LagtimeDetail(double preperation_time, double pickup_time, double total_time, String hdoid, double responce_time) {
        this.preperation_time = preperation_time;
        this.pickup_time = pickup_time;
        this.total_time = total_time;
        this.hdoid = hdoid;
        this.responce_time = responce_time;
    }

    public double getPreperation_time() {
        return preperation_time;
    }

    public double getResponce_time() {
        return responce_time;
    }

    public void setResponce_time(double responce_time) {
        this.responce_time = responce_time;
    }

    public void setPreperation_time(double preperation_time) {
        this.preperation_time = preperation_time;
    }

    public double getPickup_time() {
        return pickup_time;
    }

    public void setPickup_time(double pickup_time) {
        this.pickup_time = pickup_time;
    }

    public double getTotal_time() {
        return total_time;
    }

    public void setTotal_time(double total_time) {
        this.total_time = total_time;
    }

    public String getHdoid() {
        return hdoid;
    }

    public void setHdoid(String hdoid) {
        this.hdoid = hdoid;
    }
}

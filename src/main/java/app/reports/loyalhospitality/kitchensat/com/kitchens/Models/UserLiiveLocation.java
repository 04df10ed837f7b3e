/*
 * Holds one user's reported position for an outlet as public fields with matching accessors. The
 * coordinates are doubles and the status and timestamp are plain strings. Nothing here validates
 * ranges or formats.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class UserLiiveLocation {
    public String outletId, userid;
    /**
     * Defaults to 0.0 until set, the same as the field that pairs with it.
     */
    public double locationlat;
    public String status, datetime;

    public String getOutletId() {
        return outletId;
    }

    public void setOutletId(String outletId) {
        this.outletId = outletId;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public double getLocationlat() {
        return locationlat;
    }

    public void setLocationlat(double locationlat) {
        this.locationlat = locationlat;
    }

    public double getLocationlng() {
        return locationlng;
    }

    public void setLocationlng(double locationlng) {
        this.locationlng = locationlng;
    }

    /**
     * Declared below its accessors, which Java allows because field order does not limit where
     * methods use a field.
     */
    public double locationlng;

    public String getStatus() {
        return status;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

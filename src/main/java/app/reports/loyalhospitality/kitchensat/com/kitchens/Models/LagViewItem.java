/*
 * Holds one row of a lag-time view as ten strings: outlet_id, a header, four time values,
 * total_deliverytime, a type, list_type and disp_date. The constructor sets all ten, and each
 * field has a plain getter and setter, listed in a different order from the fields. No value is
 * parsed, so times and the date stay in whatever text form the caller supplied.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class LagViewItem {
     String outlet_id;
     String header;
     String response_time;
     String preperation_time;
     String avg_pickuptime;
     String avg_ordertime;
     /**
      * type and list_type are separate fields; nothing here relates them, and each can be set on
      * its own.
      */
     String type;
    String total_deliverytime;
    String list_type;
    /**
     * disp_date is a String, so sorting rows by it orders text. That matches date order only if
     * every value uses the same fixed-width format.
     */
    String disp_date;

    /**
     * All ten parameters are Strings, so a misordered call compiles; type comes before
     * total_deliverytime and list_type in the argument list.
     */
    public LagViewItem(String outlet_id, String header, String response_time, String preperation_time, String avg_pickuptime, String avg_ordertime, String type, String total_deliverytime, String list_type, String disp_date) {
        this.outlet_id = outlet_id;
        this.header = header;
        this.response_time = response_time;
        this.preperation_time = preperation_time;
        this.avg_pickuptime = avg_pickuptime;
        this.avg_ordertime = avg_ordertime;
        this.type = type;
        this.total_deliverytime = total_deliverytime;
        this.list_type = list_type;
        this.disp_date = disp_date;
    }

    public String getList_type() {
        return list_type;
    }

    public void setList_type(String list_type) {
        this.list_type = list_type;
    }

    public String getTotal_deliverytime() {
        return total_deliverytime;
    }

    public void setTotal_deliverytime(String total_deliverytime) {
        this.total_deliverytime = total_deliverytime;
    }

    public String getOutlet_id() {
        return outlet_id;
    }

    public void setOutlet_id(String outlet_id) {
        this.outlet_id = outlet_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getResponse_time() {
        return response_time;
    }

    public void setResponse_time(String response_time) {
        this.response_time = response_time;
    }

    public String getPreperation_time() {
        return preperation_time;
    }

    public void setPreperation_time(String preperation_time) {
        this.preperation_time = preperation_time;
    }

    public String getAvg_pickuptime() {
        return avg_pickuptime;
    }

    public void setAvg_pickuptime(String avg_pickuptime) {
        this.avg_pickuptime = avg_pickuptime;
    }

    public String getAvg_ordertime() {
        return avg_ordertime;
    }

    public void setAvg_ordertime(String avg_ordertime) {
        this.avg_ordertime = avg_ordertime;
    }

    public String getDisp_date() {
        return disp_date;
    }

    public void setDisp_date(String disp_date) {
        this.disp_date = disp_date;
    }
}

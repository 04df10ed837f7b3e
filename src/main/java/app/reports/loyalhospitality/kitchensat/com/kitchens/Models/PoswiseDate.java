/*
 * Holds a row of strings named brname, hub, kitcno, aggr and live_date, plus an isoperational
 * flag. Every value comes from the one constructor and is stored without checks.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class PoswiseDate {
    String brname;
    String hub;
    String kitcno;
    String aggr;
    /**
     * Kept as a plain string. No date parsing or format check happens here.
     */
    String live_date;
    /**
     * Its getter is named isIsoperational, which follows the usual is-prefix pattern applied to a
     * field that already starts with "is".
     */
    boolean isoperational;

    /**
     * Sets all six fields. Nothing is validated, so null strings pass straight through.
     */
    public PoswiseDate(String brname, String hub, String kitcno, String aggr, String live_date, boolean isoperational) {
        this.brname = brname;
        this.hub = hub;
        this.kitcno = kitcno;
        this.aggr = aggr;
        this.live_date = live_date;
        this.isoperational = isoperational;
    }

    public String getBrname() {
        return brname;
    }

    public void setBrname(String brname) {
        this.brname = brname;
    }

    public String getHub() {
        return hub;
    }

    public void setHub(String hub) {
        this.hub = hub;
    }

    public String getKitcno() {
        return kitcno;
    }

    public void setKitcno(String kitcno) {
        this.kitcno = kitcno;
    }

    public String getAggr() {
        return aggr;
    }

    public void setAggr(String aggr) {
        this.aggr = aggr;
    }

    public String getLive_date() {
        return live_date;
    }

    public void setLive_date(String live_date) {
        this.live_date = live_date;
    }

    public boolean isIsoperational() {
        return isoperational;
    }

    public void setIsoperational(boolean isoperational) {
        this.isoperational = isoperational;
    }
}

/*
 * Holds one row of an hourly report keyed by hub, with one string per order column plus cokOrder,
 * gTotal and rejOrder, all set by the constructor and readable or replaceable through accessors.
 * Every value is text, so summing or sorting needs parsing by the caller.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class HourlywiseReport {
    /**
     * gTotal is stored exactly as passed and is never computed from the other columns, so after a
     * setter changes one column the total is not updated to match.
     */
    String hub, ta, zomato, dunzo, swiigy, amazon, cokOrder, gTotal, rejOrder;

    public HourlywiseReport(String hub, String ta, String zomato, String dunzo, String swiigy, String amazon, String cokOrder, String gTotal, String rejOrder) {
        this.hub = hub;
        this.ta = ta;
        this.zomato = zomato;
        this.dunzo = dunzo;
        this.swiigy = swiigy;
        this.amazon = amazon;
        this.cokOrder = cokOrder;
        this.gTotal = gTotal;
        this.rejOrder = rejOrder;
    }

    public String getHub() {
        return hub;
    }

    public void setHub(String hub) {
        this.hub = hub;
    }

    public String getTa() {
        return ta;
    }

    public void setTa(String ta) {
        this.ta = ta;
    }

    public String getZomato() {
        return zomato;
    }

    public void setZomato(String zomato) {
        this.zomato = zomato;
    }

    public String getDunzo() {
        return dunzo;
    }

    public void setDunzo(String dunzo) {
        this.dunzo = dunzo;
    }

    public String getSwiigy() {
        return swiigy;
    }

    public void setSwiigy(String swiigy) {
        this.swiigy = swiigy;
    }

    public String getAmazon() {
        return amazon;
    }

    public void setAmazon(String amazon) {
        this.amazon = amazon;
    }

    public String getCokOrder() {
        return cokOrder;
    }

    public void setCokOrder(String cokOrder) {
        this.cokOrder = cokOrder;
    }

    /**
     * The gTotal accessors are named getgTotal and setgTotal, with a lower-case g after get and
     * set, which any name-based property lookup must match.
     */
    public String getgTotal() {
        return gTotal;
    }

    public void setgTotal(String gTotal) {
        this.gTotal = gTotal;
    }

    public String getRejOrder() {
        return rejOrder;
    }

    public void setRejOrder(String rejOrder) {
        this.rejOrder = rejOrder;
    }
}

/*
 * Holds one outlet's capex row as six strings: an id, the outlet, po, wo, refund and gross. Every
 * value is stored exactly as given, with no parsing or arithmetic.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class OutletWiseCapexModel {
    String id;
    String outlet;
    String po;
    String wo;
    String refund;
    /**
     * Kept as a string, so a caller that needs arithmetic on it must parse it first.
     */
    String gross;

    public String getGross() {
        return gross;
    }

    public void setGross(String gross) {
        this.gross = gross;
    }

    /**
     * Sets all six fields at once. No value is checked or converted, so null or empty strings are
     * stored as they arrive.
     */
    public OutletWiseCapexModel(String id, String outlet, String po, String wo, String refund,String gross) {
        this.id = id;
        this.outlet = outlet;
        this.po = po;
        this.wo = wo;
        this.refund = refund;
        this.gross = gross;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOutlet() {
        return outlet;
    }

    public void setOutlet(String outlet) {
        this.outlet = outlet;
    }

    public String getPo() {
        return po;
    }

    public void setPo(String po) {
        this.po = po;
    }

    public String getWo() {
        return wo;
    }

    public void setWo(String wo) {
        this.wo = wo;
    }

    public String getRefund() {
        return refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }
}

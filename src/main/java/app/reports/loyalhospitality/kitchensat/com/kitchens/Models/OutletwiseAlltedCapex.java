/*
 * Holds one allotted-capex row of string values: id, counter number, entity, sqft, capex, total
 * and sublist. The constructor fills every field except sublist, which can only be set later
 * through its setter.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class OutletwiseAlltedCapex {
    String id;
    String counterNo;
    /**
     * The constructor never sets this, so it stays null until setSublist is called.
     */
    String sublist;

    public String getSublist() {
        return sublist;
    }

    public void setSublist(String sublist) {
        this.sublist = sublist;
    }

    /**
     * Declared after the sublist accessors, but still a plain field that the constructor fills.
     */
    String entity;
    String sqft;
    String capex;
    /**
     * Stored as given. This class does not work it out from sqft or capex.
     */
    String total;

    /**
     * Leaves sublist null. All other values are kept as unparsed strings.
     */
    public OutletwiseAlltedCapex(String id, String counterNo, String entity, String sqft, String capex, String total) {
        this.id = id;
        this.counterNo = counterNo;
        this.entity = entity;
        this.sqft = sqft;
        this.capex = capex;
        this.total = total;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCounterNo() {
        return counterNo;
    }

    public void setCounterNo(String counterNo) {
        this.counterNo = counterNo;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getSqft() {
        return sqft;
    }

    public void setSqft(String sqft) {
        this.sqft = sqft;
    }

    public String getCapex() {
        return capex;
    }

    public void setCapex(String capex) {
        this.capex = capex;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}

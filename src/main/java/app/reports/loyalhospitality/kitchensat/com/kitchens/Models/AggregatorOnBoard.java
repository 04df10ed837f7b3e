/*
 * Holds one row of six text values, an id, a kitchen name and four counts. The constructor sets
 * all six together, and paired getters and setters then read or replace them one at a time;
 * nothing is validated or parsed.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class AggregatorOnBoard {
    /**
     * Fields have package access, so classes in this package can read or write them without going
     * through the accessors. The counts stay as strings, so any arithmetic on them needs parsing
     * by the caller.
     */
    String id,kitchesname,kitchnesCount,zomatoCount,swiggyCount,dunzocount;

    public AggregatorOnBoard(String id, String kitchesname,String kitchnesCount, String zomatoCount, String swiggyCount, String dunzocount) {
        this.id = id;
        this.kitchesname = kitchesname;
        this.kitchnesCount = kitchnesCount;
        this.zomatoCount = zomatoCount;
        this.swiggyCount = swiggyCount;
        this.dunzocount = dunzocount;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getKitchesname() {
        return kitchesname;
    }
    public void setKitchesname(String kitchesname) {
        this.kitchesname = kitchesname;
    }
    public String getKitchnesCount() {
        return kitchnesCount;
    }
    public void setKitchnesCount(String kitchnesCount) {
        this.kitchnesCount = kitchnesCount;
    }
    public String getZomatoCount() {
        return zomatoCount;
    }
    public void setZomatoCount(String zomatoCount) {
        this.zomatoCount = zomatoCount;
    }
    public String getSwiggyCount() {
        return swiggyCount;
    }
    public void setSwiggyCount(String swiggyCount) {
        this.swiggyCount = swiggyCount;
    }
    public String getDunzocount() {
        return dunzocount;
    }
    public void setDunzocount(String dunzocount) {
        this.dunzocount = dunzocount;
    }
}

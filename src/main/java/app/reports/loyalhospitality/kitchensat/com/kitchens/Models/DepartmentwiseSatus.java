/*
 * Holds one row of eleven text values, led by a brand name, with every column filled in one
 * constructor call and exposed through a plain getter and setter pair. The class does no parsing
 * or totals, so any counts the columns carry stay as strings and callers must convert them, coping
 * with null or non-numeric text themselves.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class DepartmentwiseSatus {
    String brand;
    String pos;
    String hub;
    String counter;
    String zomoto;
    String dunzo;
    String swiggy;
    String amazon;
    String sqft;
    String rejected;
    String assign_id;

    /**
     * All eleven parameters are Strings bound purely by position in the order brand, pos, hub,
     * counter, zomoto, dunzo, swiggy, amazon, sqft, rejected, assign_id; a caller that drops or
     * shifts one argument compiles cleanly only if the count still matches, and then every later
     * value lands in the wrong column.
     */
    public DepartmentwiseSatus(String brand, String pos, String hub, String counter, String zomoto, String dunzo, String swiggy, String amazon, String sqft, String rejected, String assign_id) {
        this.brand = brand;
        this.pos = pos;
        this.hub = hub;
        this.counter = counter;
        this.zomoto = zomoto;
        this.dunzo = dunzo;
        this.swiggy = swiggy;
        this.amazon = amazon;
        this.sqft = sqft;
        this.rejected = rejected;
        this.assign_id = assign_id;
    }

    /**
     * The amazon, assign_id and rejected accessors come first here, but that has no effect; the
     * constructor order above is the one callers must follow.
     */
    public String getAmazon() {
        return amazon;
    }

    public void setAmazon(String amazon) {
        this.amazon = amazon;
    }

    public String getAssign_id() {
        return assign_id;
    }

    public void setAssign_id(String assign_id) {
        this.assign_id = assign_id;
    }

    public String getRejected() {
        return rejected;
    }

    public void setRejected(String rejected) {
        this.rejected = rejected;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getHub() {
        return hub;
    }

    public void setHub(String hub) {
        this.hub = hub;
    }

    public String getCounter() {
        return counter;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }

    public String getZomoto() {
        return zomoto;
    }

    public void setZomoto(String zomoto) {
        this.zomoto = zomoto;
    }

    public String getDunzo() {
        return dunzo;
    }

    public void setDunzo(String dunzo) {
        this.dunzo = dunzo;
    }

    public String getSwiggy() {
        return swiggy;
    }

    public void setSwiggy(String swiggy) {
        this.swiggy = swiggy;
    }

    public String getSqft() {
        return sqft;
    }

    public void setSqft(String sqft) {
        this.sqft = sqft;
    }
}

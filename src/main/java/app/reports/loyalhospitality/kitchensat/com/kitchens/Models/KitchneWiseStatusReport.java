/*
 * Holds one child row of KitchneWiseStatus: the same nine string fields without type or a nested
 * list, set by the constructor and read or replaced through accessors with no checks. Values such
 * as sqft and status are text, so any numeric totals or comparisons must be parsed by the caller.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class KitchneWiseStatusReport {
    /**
     * The fields are package-private, so code in the same package, including KitchneWiseStatus,
     * can write them directly; nothing here ties color or text to status.
     */
    String brand, sqft, kam, status, zomoto, dunzo, swiggy, color, text;

    /**
     * All arguments are Strings matched by position, so swapping two of them still compiles and
     * stores each value in the wrong field.
     */
    public KitchneWiseStatusReport(String brand, String sqft, String kam, String status, String zomoto, String dunzo, String swiggy, String color, String text) {
        this.brand = brand;
        this.sqft = sqft;
        this.kam = kam;
        this.status = status;
        this.zomoto = zomoto;
        this.dunzo = dunzo;
        this.swiggy = swiggy;
        this.color = color;
        this.text = text;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSqft() {
        return sqft;
    }

    public void setSqft(String sqft) {
        this.sqft = sqft;
    }

    public String getKam() {
        return kam;
    }

    public void setKam(String kam) {
        this.kam = kam;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

/*
 * Holds one brand's row of a kitchen-wise report as nine strings. The constructor sets all nine,
 * and each field can then be read or replaced on its own through its getter and setter. No field
 * is checked, parsed or converted, so every value comes back exactly as it was stored, null
 * included.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

/**
 * Equality comes from Object, so two rows with the same nine strings are still distinct entries in
 * a list or set.
 */
public class KitchnewiseBrandLevel {
    String brand;
    String sqft;
    String kam;
    String status;
    String zomoto;
    String dunzo;
    String swiggy;
    /**
     * color and text are plain strings next to the data fields; nothing here ties either one to
     * status or to the other.
     */
    String color;
    String text;

    public KitchnewiseBrandLevel(String brand, String sqft, String kam, String status, String zomoto, String dunzo, String swiggy, String color, String text) {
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

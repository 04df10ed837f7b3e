/*
 * Holds six strings for one report row: brand, hub, pos, color, text and kam. The constructor sets
 * all of them, and each has a plain getter and setter.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class PoswiseReport {
    String brand;
    String hub;
    String pos;
    /**
     * Stored as a string exactly as given. Nothing here checks or converts its format.
     */
    String color;
    String text;
    String kam;

    /**
     * Takes every field, so a new instance has no unset values unless null is passed.
     */
    public PoswiseReport(String brand, String hub, String pos, String color, String text, String kam) {
        this.brand = brand;
        this.hub = hub;
        this.pos = pos;
        this.color = color;
        this.text = text;
        this.kam = kam;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getHub() {
        return hub;
    }

    public void setHub(String hub) {
        this.hub = hub;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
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

    public String getKam() {
        return kam;
    }

    public void setKam(String kam) {
        this.kam = kam;
    }
}

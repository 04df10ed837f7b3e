/*
 * Holds one status row of ten strings plus a list of KitchneWiseStatusReport rows, which carry the
 * same string fields without type or a nested list, so the two classes form a two-level grouping.
 * All values are stored as given with no parsing, and color and text are plain strings this class
 * never interprets.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.util.ArrayList;
import java.util.List;

public class KitchneWiseStatus {
    String brand, sqft, kam, status, zomoto, dunzo, swiggy, color, text, type;
    /**
     * The only constructor assigns list, so this empty ArrayList is replaced on every
     * construction; a null argument leaves list null, and callers must not rely on this default.
     */
    List<KitchneWiseStatusReport> list = new ArrayList<>();

    /**
     * list comes before type at the end of the argument list, unlike the field order; the list is
     * kept by reference, not copied.
     */
    public KitchneWiseStatus(String brand, String sqft, String kam, String status, String zomoto, String dunzo, String swiggy, String color, String text, List<KitchneWiseStatusReport> list, String type) {
        this.brand = brand;
        this.sqft = sqft;
        this.kam = kam;
        this.status = status;
        this.zomoto = zomoto;
        this.dunzo = dunzo;
        this.swiggy = swiggy;
        this.color = color;
        this.text = text;
        this.list = list;
        this.type = type;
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

    public List<KitchneWiseStatusReport> getList() {
        return list;
    }

    public void setList(List<KitchneWiseStatusReport> list) {
        this.list = list;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

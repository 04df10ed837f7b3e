/*
 * Plain mutable holder for one report row of eight text fields: brand, hub, kam and entity, plus
 * one value each for zomoto, dunzo, swiggy and amazon. Values are stored exactly as given, with no
 * checks, and every field has a matching getter and setter.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

public class FullLiveReport {
    String brand,hub,kam,entity,zomoto,dunzo,swiggy,amazon;

    /**
     * Arguments fill the fields in declaration order, with amazon last. Because every parameter is
     * a String, swapping two arguments still compiles and silently stores values in the wrong
     * fields.
     */
    public FullLiveReport(String brand, String hub, String kam, String entity, String zomoto, String dunzo, String swiggy,String amazon) {
        this.brand = brand;
        this.hub = hub;
        this.kam = kam;
        this.entity = entity;
        this.zomoto = zomoto;
        this.dunzo = dunzo;
        this.swiggy = swiggy;
        this.amazon = amazon;
    }

    public String getAmazon() {
        return amazon;
    }

    public void setAmazon(String amazon) {
        this.amazon = amazon;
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

    public String getKam() {
        return kam;
    }

    public void setKam(String kam) {
        this.kam = kam;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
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
}

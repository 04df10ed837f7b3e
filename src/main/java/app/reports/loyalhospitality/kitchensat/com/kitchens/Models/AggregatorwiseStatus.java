/*
 * Holds one row of sixteen strings: brand, hub, cNo and kam, six per-channel values, and a
 * matching Color string for each of those six. The constructor sets every field at once, and each
 * accessor pair reads or replaces a single value. The class never computes a color from its value,
 * so whoever builds or updates the object must keep each pair in step.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class AggregatorwiseStatus {
    /**
     * Each value field pairs with one Color field by name, for example swiggy with swiggyColor and
     * zomoto with zomatoColor.
     */
    String brand,hub,cNo, kam,zomoto,dunzo,swiggy,amazon,dotpe,yumzy,
            zomatoColor,swiggyColor,dunzoColor,amazonColor,dotpeColor,yumzyColor;

    /**
     * The value arguments run zomoto, dunzo, swiggy, while the color arguments run zomatoColor,
     * swiggyColor, dunzoColor, so the dunzo and swiggy slots swap places between the two halves.
     * Because all sixteen are String, passing the colors in the value order still compiles and
     * silently mismatches them.
     */
    public AggregatorwiseStatus(String brand, String hub, String cNo, String kam, String zomoto, String dunzo, String swiggy, String amazon, String dotpe, String yumzy, String zomatoColor, String swiggyColor, String dunzoColor, String amazonColor, String dotpeColor, String yumzyColor) {
        this.brand = brand;
        this.hub = hub;
        this.cNo = cNo;
        this.kam = kam;
        this.zomoto = zomoto;
        this.dunzo = dunzo;
        this.swiggy = swiggy;
        this.amazon = amazon;
        this.dotpe = dotpe;
        this.yumzy = yumzy;
        this.zomatoColor = zomatoColor;
        this.swiggyColor = swiggyColor;
        this.dunzoColor = dunzoColor;
        this.amazonColor = amazonColor;
        this.dotpeColor = dotpeColor;
        this.yumzyColor = yumzyColor;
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

    public String getcNo() {
        return cNo;
    }

    public void setcNo(String cNo) {
        this.cNo = cNo;
    }

    public String getKam() {
        return kam;
    }

    public void setKam(String kam) {
        this.kam = kam;
    }

    /**
     * Returns the value for the zomoto slot. Its display color is kept separately in zomatoColor
     * and does not change when this field is set.
     */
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

    public String getAmazon() {
        return amazon;
    }

    public void setAmazon(String amazon) {
        this.amazon = amazon;
    }

    public String getDotpe() {
        return dotpe;
    }

    public void setDotpe(String dotpe) {
        this.dotpe = dotpe;
    }

    public String getYumzy() {
        return yumzy;
    }

    public void setYumzy(String yumzy) {
        this.yumzy = yumzy;
    }

    public String getZomatoColor() {
        return zomatoColor;
    }

    public void setZomatoColor(String zomatoColor) {
        this.zomatoColor = zomatoColor;
    }

    public String getSwiggyColor() {
        return swiggyColor;
    }

    public void setSwiggyColor(String swiggyColor) {
        this.swiggyColor = swiggyColor;
    }

    public String getDunzoColor() {
        return dunzoColor;
    }

    public void setDunzoColor(String dunzoColor) {
        this.dunzoColor = dunzoColor;
    }

    public String getAmazonColor() {
        return amazonColor;
    }

    public void setAmazonColor(String amazonColor) {
        this.amazonColor = amazonColor;
    }

    public String getDotpeColor() {
        return dotpeColor;
    }

    public void setDotpeColor(String dotpeColor) {
        this.dotpeColor = dotpeColor;
    }

    public String getYumzyColor() {
        return yumzyColor;
    }

    public void setYumzyColor(String yumzyColor) {
        this.yumzyColor = yumzyColor;
    }
}

/*
 * Holds one offboarding detail entry: a titile, a date, a pendind value, a status, a color and a
 * missing_item value. All are strings set by the constructor and changed individually by plain
 * setters with no checks.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class OffboardingDetails {

    String titile="";
    String date="";
    String pendind="";
    String status="";
    String color="";

    public OffboardingDetails(String titile, String date, String pendind, String status, String color, String missing_item) {
        this.titile = titile;
        this.date = date;
        this.pendind = pendind;
        this.status = status;
        this.color = color;
        this.missing_item = missing_item;
    }

    /**
     * This field is declared after the constructor but initialised before its body runs. The
     * missing_item argument therefore always replaces this empty default, and a null argument
     * leaves it null.
     */
    String missing_item="";

    public String getMissing_item() {
        return missing_item;
    }

    public void setMissing_item(String missing_item) {
        this.missing_item = missing_item;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTitile() {
        return titile;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPendind() {
        return pendind;
    }

    public void setPendind(String pendind) {
        this.pendind = pendind;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

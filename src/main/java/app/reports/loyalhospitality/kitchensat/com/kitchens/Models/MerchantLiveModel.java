/*
 * Carries one display row for a live merchant view: an id, an outlet, a counter, a percantage
 * string and two colour strings. All of them are set through the constructor and changed one at a
 * time by plain setters that do no checking.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class MerchantLiveModel {

    String id="";
    String outlet="";
    String counter="";
    String percantage="";
    String color="";

    public MerchantLiveModel(String id, String outlet, String counter, String percantage, String color, String txtcolor) {
        this.id = id;
        this.outlet = outlet;
        this.counter = counter;
        this.percantage = percantage;
        this.color = color;
        this.txtcolor = txtcolor;
    }

    /**
     * This field is declared after the constructor, but its initializer still runs before the
     * constructor body. The txtcolor argument therefore always replaces the empty default, and a
     * null argument leaves the field null.
     */
    String txtcolor="";

    public String getTxtcolor() {
        return txtcolor;
    }

    public void setTxtcolor(String txtcolor) {
        this.txtcolor = txtcolor;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getPercantage() {
        return percantage;
    }

    public void setPercantage(String percantage) {
        this.percantage = percantage;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOutlet() {
        return outlet;
    }

    public void setOutlet(String outlet) {
        this.outlet = outlet;
    }

    public String getCounter() {
        return counter;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }
}

/*
 * Holds one counter's meter data for a water consumption entry, with two separate reading pairs
 * (the Ro pair and the Normal pair), each with a yesterday and today value, plus unit labels.
 * Readings stay as strings and no consumption is computed here, so any arithmetic needs parsing by
 * the caller. Two booleans control editing: isEditable goes with the Ro side by naming and
 * isNormalEditable with the Normal side. The single constructor fills every field, so there is no
 * partly built state.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public  class WaterConsumption_New {
    String id;
    String counter_no;
    String counter_name;
    String ro_unit;
    String normal_unit;
    /**
     * The four reading fields start with a capital letter while their constructor parameters do
     * not. Because Java is case-sensitive, the constructor can assign them without this.
     */
    String Roreading_yesterday;
    String Roreading_today;
    String Normalreading_yesterday;
    String Normalreading_today;
    String kg_unit;
    /**
     * Both flags are set only by the constructor and their setters, and a screen must read each
     * one separately to lock either input.
     */
    boolean isEditable;
    boolean isNormalEditable;

    public WaterConsumption_New(String id, String counter_no, String counter_name, String ro_unit, String normal_unit, String roreading_yesterday, String roreading_today, String normalreading_yesterday, String normalreading_today, String kg_unit, boolean isEditable, boolean isNormalEditable) {
        this.id = id;
        this.counter_no = counter_no;
        this.counter_name = counter_name;
        this.ro_unit = ro_unit;
        this.normal_unit = normal_unit;
        Roreading_yesterday = roreading_yesterday;
        Roreading_today = roreading_today;
        Normalreading_yesterday = normalreading_yesterday;
        Normalreading_today = normalreading_today;
        this.kg_unit = kg_unit;
        this.isEditable = isEditable;
        this.isNormalEditable = isNormalEditable;
    }

    public boolean isNormalEditable() {
        return isNormalEditable;
    }

    /**
     * Named for the property normalEditable, following the JavaBean rule that a boolean getter
     * uses an is prefix.
     */
    public void setNormalEditable(boolean normalEditable) {
        isNormalEditable = normalEditable;
    }

    public String getNormalreading_yesterday() {
        return Normalreading_yesterday;
    }

    public void setNormalreading_yesterday(String normalreading_yesterday) {
        Normalreading_yesterday = normalreading_yesterday;
    }

    public String getNormalreading_today() {
        return Normalreading_today;
    }

    public void setNormalreading_today(String normalreading_today) {
        Normalreading_today = normalreading_today;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCounter_no() {
        return counter_no;
    }

    public void setCounter_no(String counter_no) {
        this.counter_no = counter_no;
    }

    public String getCounter_name() {
        return counter_name;
    }

    public void setCounter_name(String counter_name) {
        this.counter_name = counter_name;
    }

    public String getRo_unit() {
        return ro_unit;
    }

    public void setRo_unit(String ro_unit) {
        this.ro_unit = ro_unit;
    }

    public String getNormal_unit() {
        return normal_unit;
    }

    public void setNormal_unit(String normal_unit) {
        this.normal_unit = normal_unit;
    }

    public String getRoreading_yesterday() {
        return Roreading_yesterday;
    }

    public void setRoreading_yesterday(String roreading_yesterday) {
        Roreading_yesterday = roreading_yesterday;
    }

    public String getRoreading_today() {
        return Roreading_today;
    }

    public void setRoreading_today(String roreading_today) {
        Roreading_today = roreading_today;
    }

    public String getKg_unit() {
        return kg_unit;
    }

    public void setKg_unit(String kg_unit) {
        this.kg_unit = kg_unit;
    }

    public boolean isEditable() {
        return isEditable;
    }

    /**
     * Changes only the isEditable flag. The Normal side keeps its own flag untouched.
     */
    public void setEditable(boolean editable) {
        isEditable = editable;
    }
}

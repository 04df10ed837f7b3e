/*
 * Holds one counter's meter entry as text: counter number and name, a unit, yesterday's and
 * today's readings and kg_unit, plus an isEditable flag. Nothing here computes consumption; a
 * caller needing today minus yesterday must parse both readings, so "120.5" and "118.0" give 2.5,
 * and must handle null or non-numeric text. isEditable is only stored; no setter checks it, so
 * every field stays changeable whatever its value.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class GasConsumption {
    String id;
    String counter_no;
    String counter_name;
    String unit;
    String reading_yesterday;
    String reading_today;
    String kg_unit;
    boolean isEditable;

    /**
     * The two readings are adjacent String parameters, yesterday before today; swapping them
     * compiles and flips the sign of any difference a caller computes.
     */
    public GasConsumption(String id, String counter_no, String counter_name, String unit, String reading_yesterday, String reading_today, String kg_unit, boolean isEditable) {
        this.id = id;
        this.counter_no = counter_no;
        this.counter_name = counter_name;
        this.unit = unit;
        this.reading_yesterday = reading_yesterday;
        this.reading_today = reading_today;
        this.kg_unit = kg_unit;
        this.isEditable = isEditable;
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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getReading_yesterday() {
        return reading_yesterday;
    }

    public void setReading_yesterday(String reading_yesterday) {
        this.reading_yesterday = reading_yesterday;
    }

    public String getReading_today() {
        return reading_today;
    }

    public void setReading_today(String reading_today) {
        this.reading_today = reading_today;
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
     * Named setEditable to match the isEditable getter, so bean tools see the property as
     * editable.
     */
    public void setEditable(boolean editable) {
        isEditable = editable;
    }
}

/*
 * Pairs an item name with its preperation_time, both as unchecked strings. The constructor takes
 * the time first and the name second, and both are Strings, so a call with the two swapped still
 * compiles.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

public class LagTimeItemDetail {
    String preperation_time;
    String name;

    public LagTimeItemDetail(String preperation_time, String name) {
        this.preperation_time = preperation_time;
        this.name = name;
    }

    public String getPreperation_time() {
        return preperation_time;
    }

    public void setPreperation_time(String preperation_time) {
        this.preperation_time = preperation_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}

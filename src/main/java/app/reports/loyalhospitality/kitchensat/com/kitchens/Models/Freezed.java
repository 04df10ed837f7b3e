/*
 * Describes one item by id and item_name, with an isFreezed flag, a staus text and an
 * outlet_dishes_id. It implements Serializable, so default Java serialization writes every field,
 * and all field types here are String or boolean, which serialize directly.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

public class Freezed implements Serializable {
    String id;
    String item_name;
    boolean isFreezed;
    String staus;
    String outlet_dishes_id;

    /**
     * Leaves every String field null and isFreezed false, so each value must then come through a
     * setter.
     */
    public Freezed() {
    }

    /**
     * Takes item_name first and id second, the reverse of the four- and five-argument forms; both
     * are Strings, so a swap compiles and silently exchanges them.
     */
    public Freezed(String item_name, String id) {
        this.item_name = item_name;
        this.id = id;
    }

    public Freezed(String id, String item_name, boolean isFreezed, String staus) {
        this.id = id;
        this.item_name = item_name;
        this.isFreezed = isFreezed;
        this.staus = staus;
    }

    public Freezed(String id, String item_name, boolean isFreezed, String staus, String outlet_dishes_id) {
        this.id = id;
        this.item_name = item_name;
        this.isFreezed = isFreezed;
        this.staus = staus;
        this.outlet_dishes_id = outlet_dishes_id;
    }



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public boolean isFreezed() {
        return isFreezed;
    }

    /**
     * The is/set pair follows the JavaBeans boolean pattern, so the property name seen by bean
     * tools is freezed even though the field is isFreezed.
     */
    public void setFreezed(boolean freezed) {
        isFreezed = freezed;
    }

    public String getStaus() {
        return staus;
    }

    public void setStaus(String staus) {
        this.staus = staus;
    }

    public String getOutlet_dishes_id() {
        return outlet_dishes_id;
    }

    public void setOutlet_dishes_id(String outlet_dishes_id) {
        this.outlet_dishes_id = outlet_dishes_id;
    }
}

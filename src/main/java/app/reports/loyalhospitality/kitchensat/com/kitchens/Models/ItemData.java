package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * An id and a display name, as the pickers list them. Dishes also carry their category id, the
 * freezing type they were loaded under and whether they are frozen now.
 */
public class ItemData implements Serializable {
    String id;
    String name;
    String cat_id;
    String isFreezing;
    boolean freezed;

    public ItemData(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public ItemData(String id, String name, String cat_id, String isFreezing) {
        this.id = id;
        this.name = name;
        this.cat_id = cat_id;
        this.isFreezing = isFreezing;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getIsFreezing() {
        return isFreezing;
    }

    public boolean isFreezed() {
        return freezed;
    }

    public void setFreezed(boolean freezed) {
        this.freezed = freezed;
    }
}

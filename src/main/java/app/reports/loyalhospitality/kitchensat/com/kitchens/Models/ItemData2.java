package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * An id and a name with a checked state, as the checkable pickers list them.
 */
public class ItemData2 implements Serializable {
    String id;
    String name;
    boolean stat;

    public ItemData2(String id, String name, boolean stat) {
        this.id = id;
        this.name = name;
        this.stat = stat;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isStat() {
        return stat;
    }

    public void setStat(boolean stat) {
        this.stat = stat;
    }
}

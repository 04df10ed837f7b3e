package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * A group of agreements or allotments with its count; label_1 and label_2 are the captions the screen shows with it.
 */
public class LeaseManagment implements Serializable {
    String id;
    String name;
    String count;
    String label_1;
    String label_2;

    public LeaseManagment(String id, String name, String count, String label_1, String label_2) {
        this.id = id;
        this.name = name;
        this.count = count;
        this.label_1 = label_1;
        this.label_2 = label_2;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }
}

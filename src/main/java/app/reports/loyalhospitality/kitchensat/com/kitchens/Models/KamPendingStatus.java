package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One tile of the onboarding dashboard: a department, a pending document or an aggregator status, with its count; color is the tile colour (empty for departments and documents) and required the department label or whether the document is required.
 */
public class KamPendingStatus implements Serializable {
    String id;
    String name;
    String count;
    String color;
    String required;
    String type;

    public KamPendingStatus() {
    }

    public KamPendingStatus(String id, String name, String count, String color, String required, String type) {
        this.id = id;
        this.name = name;
        this.count = count;
        this.color = color;
        this.required = required;
        this.type = type;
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

    public String getColor() {
        return color;
    }

    public String getRequired() {
        return required;
    }

    public String getType() {
        return type;
    }
}

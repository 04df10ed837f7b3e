package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One row of the water expense report: id (brand or outlet), its name, water type, consumption, unit price (the brand id on outlet rows), total price, and the level it belongs to (brandwise, hubwise or datawise).
 */
public class WaterConsumption implements Serializable {
    String id;
    String brand;
    String type;
    String total_consumption;
    String unit_price;
    String total_price;
    String datawise;

    public WaterConsumption(String id, String brand, String type, String total_consumption, String unit_price, String total_price, String datawise) {
        this.id = id;
        this.brand = brand;
        this.type = type;
        this.total_consumption = total_consumption;
        this.unit_price = unit_price;
        this.total_price = total_price;
        this.datawise = datawise;
    }

    public String getId() {
        return id;
    }

    public String getBrand() {
        return brand;
    }

    public String getType() {
        return type;
    }

    public String getTotal_consumption() {
        return total_consumption;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getDatawise() {
        return datawise;
    }
}

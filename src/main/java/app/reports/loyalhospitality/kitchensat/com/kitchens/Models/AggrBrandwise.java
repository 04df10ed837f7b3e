package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;

/**
 * One brand's row of the aggregator-wise order report: its id, name and net total (amount or count).
 */
public class AggrBrandwise implements Serializable {
    String brand_id;
    String brand_name;
    String net_total;

    public AggrBrandwise(String brand_id, String brand_name, String net_total) {
        this.brand_id = brand_id;
        this.brand_name = brand_name;
        this.net_total = net_total;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getNet_total() {
        return net_total;
    }
}
